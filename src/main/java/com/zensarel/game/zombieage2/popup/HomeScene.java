/*
 * Builds and runs the free-rewards home screen: a title, a horizontal card carousel of reward
 * offers and a back button. The constructor assembles every FreeStuffData entry with its click
 * callback, trims the list in TV mode, binds it to the carousel through RewardListAdapter and
 * finally registers controller focus. onAttached and onHidden slide the title and back button in
 * and out. prepare refreshes the cards and may open the sign-in popup. The static pendingLink is
 * written by InstallOfferCallback and read by refreshLinkStatus, so an install started from a card
 * can be credited later.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.card.detail.BonusItemCard;
import com.zensarel.game.zombieage2.card.detail.FreeStuffCard;
import com.zensarel.game.zombieage2.data.FreeStuffData;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.DeviceUtils;
import com.zensarel.game.zombieage2.utils.PooledList;
import com.zensarel.game.zombieage2.utils.StateListener;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class HomeScene extends BaseScene implements HostProvider, ButtonIds
{
	private PooledList<FreeStuffCard> rewardList;
	private CardCarousel<FreeStuffCard> rewardScroller;
	private BonusItemCard bonusItem;
	private UncoloredSprite freeStuffSprite;
	private TouchButton backButton;

	/**
	 * On-screen resting Y of the back button, set in the constructor. It is the target of the
	 * slide-in and the start of the slide-out.
	 */
	private float backY;

	/**
	 * Package name of an offer whose app was not installed when tapped, or null.
	 * InstallOfferCallback sets and clears it; refreshLinkStatus only reads it.
	 */
	static String pendingLink;

	public HomeScene()
	{
		super(39);

		UncoloredSprite home_bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
		attachChild(home_bg);

		// The three click handlers are shared: every install offer reuses the same
		// InstallOfferCallback, and entries with a null callback get no handler.
		final Callback<FreeStuffData> giftCodeCallback = new GiftCodeCallback(this);
		final Callback<FreeStuffData> earnCashCallback = new EarnCashCallback(this);
		final Callback<FreeStuffData> installCallback = new InstallOfferCallback(this);

		Array<FreeStuffData> allRewardsRaw = new Array<>();
		allRewardsRaw.add(new FreeStuffData("Earn Cash", "i_more_games.png", "Install games and run to get cash",

				"", 0, true, -1, "b_get_it1.png", "b_obtained.png", earnCashCallback));

		allRewardsRaw.add(new FreeStuffData("Video Ads", "i_video.png", "Watch videos to receive",

				"", 0, true, -1, "b_watch.png", "b_watch1.png", null));

		allRewardsRaw.add(new FreeStuffData("Zombie Age", "i_za3.png", "Install and play to get",

				"com.zensarel.game.zombie3", 5, false, 2, "b_install1.png",

				"b_install2.png", installCallback));
		allRewardsRaw.add(new FreeStuffData("Epic Heroes", "i_heroes_reborn.png", "Install and play to get",

				"com.divmob.heroesinfinity", 2, false, 2, "b_install1.png",

				"b_install2.png", installCallback));

		allRewardsRaw.add(new FreeStuffData("Panda Run", "i_pandarun.png", "Install and play to get",
				"com.zensarel.game.pandarun", 2, false, 2, "b_install1.png",

				"b_install2.png", installCallback));

		allRewardsRaw.add(new FreeStuffData("Ninja", "i_ninja_revenge.png", "Install and play to get",

				"com.zensarel.game.ninja", 2, false, 2, "b_install1.png",

				"b_install2.png", installCallback));

		allRewardsRaw.add(new FreeStuffData("Pirates", "i_myth_of_pirates.png", "Install and play to get",

				"com.zensarel.game.gmop", 2, false, 2, "b_install1.png",

				"b_install2.png", installCallback));

		allRewardsRaw.add(new FreeStuffData("Panda Jump", "i_panda_jump.png", "Install and play to get",

				"com.zensarel.game.jump2", 2, false, 2, "b_install1.png",

				"b_install2.png", installCallback));

		allRewardsRaw.add(new FreeStuffData("Zombie Age", "z1_head1.png", "Like the game to receive",

				RGame.getContext().getFacebookLink("YOUR_FACEBOOK_PAGE_ID"), 500, true, -1,
				"b_like1.png", "b_like2.png", null));
		allRewardsRaw.add(new FreeStuffData("Studio", "i_zensarel.png", "Like us to recieve",

				RGame.getContext().getFacebookLink(GameConfig.facebookAppId), 500, true, 0,
				"b_like1.png", "b_like2.png", null));
		allRewardsRaw.add(new FreeStuffData("Rate Us", "i_rate_us.png", "Rate us to improve the game",

				RGame.getContext().getMarketLink(), 0, true, 1, "b_rate1.png",

				"b_rate2.png", null));
		allRewardsRaw.add(new FreeStuffData("Gift Code", "giftbox.png", "Enter code to get free cash or coin",

				"", 0, true, -1, "b_get_it1.png", "b_obtained.png", giftCodeCallback));

		// Decides whether the extra BonusItemCard is added to the pooled list; TV mode turns it
		// off.
		boolean isLeaveItemEnable = true;

		final int len = allRewardsRaw.size;
		FreeStuffData[] rewards;
		if (!DeviceUtils.isTvMode())
		{
			rewards = new FreeStuffData[len];
			// The outside of TV mode copies every entry in insertion order. The TV branch picks
			// entries 8 to 11 by index, so inserting or removing an entry above them shifts which
			// ones TV shows.
			for (int i = 0; i < rewards.length; i++)
			{
				rewards[i] = allRewardsRaw.get(i);
			}
		}
		else
		{
			// TV mode only shows the like, rate and gift code entries
			rewards = new FreeStuffData[] { allRewardsRaw.get(8),
					allRewardsRaw.get(9),
					allRewardsRaw.get(10),
					allRewardsRaw.get(11)
			};

			isLeaveItemEnable = false;
		}

		// The title is placed 10 * SCALE_FACTOR from the top and centred horizontally. onAttached
		// later animates it back to this same Y.
		freeStuffSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("h_freestuff.png"), RGame.vbo);
		freeStuffSprite.setX(RGame.CAMERA_WIDTH * 0.5f - freeStuffSprite.getWidth() * 0.5f);
		attachChild(freeStuffSprite);

		rewardList = new RewardListAdapter(this, rewards);
		// One prebuilt card is always added, plus the bonus card when enabled. setItemCount then
		// limits binding to the number of data entries, which must not exceed the rewards array,
		// because the adapter indexes it by position.
		rewardList.addItem(new FreeStuffCard());

		if (isLeaveItemEnable)
		{
			bonusItem = new BonusItemCard();
			rewardList.addItem(bonusItem);
		}

		rewardList.setItemCount(rewards.length);

		// setup carousel
		float w = 725 * RGame.SCALE_FACTOR;
		// The carousel is 725 * SCALE_FACTOR wide, and the next position call centres it. For
		// example, a camera width of 800 at scale 1 gives x = 400 - 362.5 = 37.5.
		rewardScroller = new RewardCarousel(this, w, 330 * RGame.SCALE_FACTOR,
				RGame.vbo);

		rewardScroller.setItemSource(rewardList);
		attachChild(rewardScroller);

		rewardScroller.setPosition(RGame.CAMERA_WIDTH * 0.5f - w / 2,
				RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR);
		// Gestures and touch are set up only after the item source is attached, so the carousel
		// already holds its cards.
		rewardScroller.initGestures(RGame.getContext());
		rewardScroller.registerTouch(this);

		// Each pooled card registers its own clickable areas with this scene, so taps on card
		// buttons reach the cards rather than only the carousel.
		int size = rewardScroller.getItemSource().size();
		for (int i = 0; i < size; i++)
		{
			rewardScroller.getItemSource().getItem(i).registerClickableAreas(this);
		}

		backButton = new TouchButton(0, 0, TextureCache.getRegion("b_back.png"), RGame.vbo);
		attachChild(backButton);
		registerTouchArea(backButton);
		backButton.setListener(new BackButtonListener(this));

		backY = RGame.CAMERA_HEIGHT - 64 * RGame.SCALE_FACTOR;
		// The button's right edge sits at centre + 362 * SCALE_FACTOR, which lines up with the
		// carousel's right edge at centre + 362.5 * SCALE_FACTOR.
		backButton.setPosition(RGame.CAMERA_WIDTH * 0.5f + 362 * RGame.SCALE_FACTOR - backButton.getWidth(), backY);

		// register controller
		getHost();
	}

	/**
	 * Each time the scene is attached, it resets the title above the screen and the back button
	 * below it, then slides both in over 0.5 s. It also scrolls the carousel back to the first
	 * card. Old modifiers are cleared first so that a slide-out still running does not fight the
	 * slide-in.
	 */
	@Override
	public void onAttached(Callback<Void> callback)
	{
		freeStuffSprite.setY(-freeStuffSprite.getHeight());
		freeStuffSprite.clearEntityModifiers();
		freeStuffSprite.registerEntityModifier(new MoveYModifier(0.5f, freeStuffSprite.getY(),
				10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));

		backButton.clearEntityModifiers();
		backButton.setY(RGame.CAMERA_HEIGHT);
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), backY, EaseQuartOut.getInstance()));
		rewardScroller.scrollToItem(null, 0);
	}

	/**
	 * Before showing, it reapplies each card's selection state, opens the sign-in popup when there
	 * is no network, refreshes the bonus card when present, requests a video, and then defers to
	 * BaseScene.prepare.
	 */
	@Override
	public void prepare(boolean animated, Callback<Void> callback)
	{
		int size = rewardList.size();
		for (int i = 0; i < size; i++)
		{
			rewardList.getItem(i).applySelection();
		}

		if (!GameUtils.isNetworkAvailable(RGame.getContext()))
		{
			// The popup gets a fresh HomeOpenCallback on every prepare. It is attached unless it
			// is already this scene's child scene, which avoids attaching it twice.
			final SignInPopup scene = SceneManager.findSceneByClass(SignInPopup.class);
			scene.setCallback(new HomeOpenCallback(this));

			if (hasChildScene())
			{
				if (getChildScene() != scene)
				{
					scene.attachTo(this, true, true, null);
				}
			}
			else
			{
				scene.attachTo(this, true, true, null);
			}
		}

		if (bonusItem != null)
		{
			bonusItem.refresh();
		}

		TapjoyUtils.showVideo((StateListener) null);

		super.prepare(true, callback);
	}

	/**
	 * The reverse of onAttached: the title and back button slide out over 0.5 s. The caller's
	 * callback goes to the carousel's scroll-to-end, so completion is signalled by the carousel,
	 * not by the sprite animations.
	 */
	@Override
	public void onHidden(Callback<Void> callback)
	{
		backButton.clearEntityModifiers();
		backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT,
				EaseQuartIn.getInstance()));

		freeStuffSprite.clearEntityModifiers();
		freeStuffSprite.registerEntityModifier(new MoveYModifier(0.5f, freeStuffSprite.getY(),
				-freeStuffSprite.getHeight(), EaseQuartIn.getInstance()));
		rewardScroller.scrollToEnd(callback);
	}

	@Override
	public void back()
	{
		// A running modifier count above zero means the button is mid-slide, so back presses
		// during transitions are dropped.
		if (backButton.getEntityModifierCount() <= 0)
		{
			SceneManager.showSceneById(getLayer(), true, null);
		}
	}

	/**
	 * Counts cards still available to claim, for the free button's badge. Returns 0 for an empty
	 * list.
	 */
	public int countAvailable()
	{
		int available = 0;
		final int size = rewardList.size();
		for (int i = 0; i < size; i++)
		{
			final FreeStuffCard free = rewardList.getItem(i);

			if (free.isAvailable())
			{
				available++;
			}
		}

		return available;
	}

	/**
	 * Called to credit installs started from a card. It does nothing unless a pending package is
	 * set and now installed, and then lets every card react to that package. pendingLink is not
	 * cleared here.
	 */
	public void refreshLinkStatus()
	{
		if (pendingLink != null && GameUtils.isAppInstalled(pendingLink, RGame.getContext()))
		{
			final int size = rewardList.size();
			for (int i = 0; i < size; i++)
			{
				final FreeStuffCard free = rewardList.getItem(i);
				free.refreshForLink(pendingLink);
			}
		}
	}

	@Override
	public SceneController getHost()
	{
		// The controller is bound to the carousel as its model. Its first and only group added
		// here holds the back button's hint, with CURRENT wrap mode. No item or target is
		// preselected, and that group becomes the root. The constructor calls this last because it
		// needs backButton and rewardScroller to exist.
		SceneController c = ControllerMapManager.getInstance().registerController(
				SceneController.forScene(this).bindModel(rewardScroller));
		HintIndicator backHint = HintIndicator.attach(backButton);
		c.addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT).addCursor(ItemCursor.create().addItem(backHint)));
		c.setTargetItem((HintIndicator) null);
		c.setTarget(null);
		c.setRoot(c.getGroup(0));
		return c;
	}
}
