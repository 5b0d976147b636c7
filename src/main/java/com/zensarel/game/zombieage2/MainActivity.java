/*
 * Main game activity on GSActivity. loadAssets fills the data, texture, font and sound caches,
 * creates the save, session and quest singletons, and registers the scene objects with
 * SceneManager, moving a ProgressTarget forward after each batch. It then starts the server time
 * request and wires the gamepad listeners. After loading, scene 11 is shown. Scene switches
 * reported to onSceneChanged choose a music track and decide whether to hide ads, show a banner or
 * full ad, or pay out a pending reward. Losing focus commits quests, saves and the session;
 * gaining focus refetches server time through the callback kept from loading.
 */
package com.zensarel.game.zombieage2;

import android.content.Intent;

import com.zensarel.game.controller.GameControllerView;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.fw.PromoListener;
import com.zensarel.game.fw.ads.AdManager;
import com.zensarel.game.fw.ads.TapjoyUtils;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FileLoader;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameSettings;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.ProgressTarget;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.actor.ActorDefaults;
import com.zensarel.game.zombieage2.actor.ActorRegistry;
import com.zensarel.game.zombieage2.actor.ActorState;
import com.zensarel.game.zombieage2.actor.GameConstants;
import com.zensarel.game.zombieage2.actor.OldManData;
import com.zensarel.game.zombieage2.animation.ZombieEntity;
import com.zensarel.game.zombieage2.billing.PurchaseManager;
import com.zensarel.game.zombieage2.config.ConfigData;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.KillEvent;
import com.zensarel.game.zombieage2.data.SessionManager;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.ClickableText;
import com.zensarel.game.zombieage2.pool.HandPool;
import com.zensarel.game.zombieage2.pool.ResourceReset;
import com.zensarel.game.zombieage2.popup.BasePopup;
import com.zensarel.game.zombieage2.popup.BuyDialog;
import com.zensarel.game.zombieage2.popup.CreditsScene;
import com.zensarel.game.zombieage2.popup.FirstPurchaseDialog;
import com.zensarel.game.zombieage2.popup.FreeCashDialog;
import com.zensarel.game.zombieage2.popup.GamepadHelpScene;
import com.zensarel.game.zombieage2.popup.GiftCodeScene;
import com.zensarel.game.zombieage2.popup.GoalScene;
import com.zensarel.game.zombieage2.popup.HomeScene;
import com.zensarel.game.zombieage2.popup.HudScene;
import com.zensarel.game.zombieage2.popup.ItemSelectScene;
import com.zensarel.game.zombieage2.popup.LevelUpDialog;
import com.zensarel.game.zombieage2.popup.LikeUsDialog;
import com.zensarel.game.zombieage2.popup.MainMenuScene;
import com.zensarel.game.zombieage2.popup.MainMenuScene2;
import com.zensarel.game.zombieage2.popup.MainMenuScene3;
import com.zensarel.game.zombieage2.popup.MapScene;
import com.zensarel.game.zombieage2.popup.MissionCompleteDialog;
import com.zensarel.game.zombieage2.popup.MissionCompleteScene;
import com.zensarel.game.zombieage2.popup.MissionFailedScene;
import com.zensarel.game.zombieage2.popup.NotEnoughScene;
import com.zensarel.game.zombieage2.popup.ParentScene;
import com.zensarel.game.zombieage2.popup.PauseScene;
import com.zensarel.game.zombieage2.popup.PrizesListPopup;
import com.zensarel.game.zombieage2.popup.RateUsDialog;
import com.zensarel.game.zombieage2.popup.ReadyScene;
import com.zensarel.game.zombieage2.popup.RestartDialog;
import com.zensarel.game.zombieage2.popup.SelectCharScene;
import com.zensarel.game.zombieage2.popup.SignInPopup;
import com.zensarel.game.zombieage2.popup.ShopScene;
import com.zensarel.game.zombieage2.popup.ShopScreen;
import com.zensarel.game.zombieage2.popup.SlidingPopup;
import com.zensarel.game.zombieage2.popup.SpecialDealDialog;
import com.zensarel.game.zombieage2.popup.SponsoredVideoDialog;
import com.zensarel.game.zombieage2.popup.UpgradePopup;
import com.zensarel.game.zombieage2.popup.WeaponPurchaseScene;
import com.zensarel.game.zombieage2.popup.WeaponSelectScene;
import com.zensarel.game.zombieage2.utils.AdColonyUtils;
import com.zensarel.game.zombieage2.utils.CheckInHouseAdsTask;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.HotDealManager;
import com.zensarel.game.zombieage2.utils.QuestManager;
import com.zensarel.game.zombieage2.utils.SaleOffManager;
import com.zensarel.game.zombieage2.utils.TimedCallbackTask;
import com.zensarel.game.zombieage2.utils.UnityAdsUtils;
import com.zensarel.game.zombieage2.map2.MapLayer;

import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class MainActivity extends GSActivity {
	/**
	 * Created once near the end of loadAssets and reused by onGainFocus. While it is still null,
	 * such as before loading has run, a focus gain makes no server time request.
	 */
	private Callback<Long> serverTimeCallback;

	/**
	 * The gamepad stick values and the held key code are package-private, so classes in this
	 * package can read and write them, including the joystick listener and update handler that are
	 * built with this activity. Of these, this class writes only heldKeyCode.
	 */
	float stickX;
	boolean stickIdle;
	float stickY;
	/**
	 * Starts false, so the first entry to scene 11 tries the promo and then the local ad.
	 */
	private boolean localAdShown;

	/**
	 * Set to -1 at the end of loadAssets, after the controller listener fields above exist but
	 * before the joystick listener and update handler are attached.
	 */
	int heldKeyCode;

	/**
	 * Returns the same PurchaseManager singleton that initServices initialises and
	 * onActivityResult consults first.
	 */
	@Override
	public PromoListener getGameHelper() {
		return PurchaseManager.getInstance();
	}

	/**
	 * Runs two independent switches on the target scene id. The first picks the music track and
	 * the second picks the ad or reward action. The controller map manager hears about the new id
	 * first, but only when its instance exists.
	 */
	@Override
	public void onSceneChanged(int pToId) {
		Logger.error("MainActivity::onChangeScene() pToId", pToId);
		if (ControllerMapManager.getInstance() != null) {
			ControllerMapManager.getInstance().onControllerMatched(pToId);
		}

		// CHANGE MUSIC
		switch (pToId) {
		// These seven ids fade in music 1, the track registered from ingame_theme.ogg in
		// loadAssets. Every other id fades in music 0, menu_theme.ogg, over the same 1f fade
		// value.
		case 16:
		case 15:
		case 34:
		case 32:
		case 35:
		case 14:
		case 10:
			SoundManager.playMusicWithFade(1, 1f, getEngine());
			break;
		default:
			SoundManager.playMusicWithFade(0, 1f, getEngine());
			break;
		}

		// ADS
		switch (pToId) {
		// Ids 0 to 2 pause music and then fall through to the hide-ads group. The music switch
		// above has already started track 0 for these ids, because none of them is in its list, so
		// they end up with music paused and no ads.
		case 0:
		case 1:
		case 2:
			SoundManager.pauseMusic();
			// falls through
		case 10:
		case 31:
		case 19:
			AdManager.hideAds();
			break;
		// These ids only hide ads. The result matches the group above, without pausing music.
		case 14:
		case 28:
		case 30:
		case 33:
		case 41:
		case 46:
			AdManager.hideAds();
			break;
		// Each entry to scene 11 alternates with the one after it: when an ad was shown on the
		// previous entry, this entry only clears the flag and shows nothing. Otherwise the promo
		// is tried first, and the local ad runs only if no promo was shown; localAdShown
		// records whether that local ad was shown.
		case 11:
			AdManager.hideAds();
			if(localAdShown) {
				localAdShown = false;
			} else {
				if(!AdManager.showPromoGame2(SceneManager.getScene2(pToId))) {
					localAdShown = AdManager.showLocalAd(SceneManager.getScene2(pToId), true);
				}
			}
			break;
		// Ids 15 and 16 do nothing here, so whatever ad state the previous scene left stays as it
		// is.
		case 15:
		case 16:
			break;
		// Pays out a pending reward. consumePendingReward yields the amount. A positive value, for
		// example 50, is set on the FreeCashDialog and that dialog is attached over scene 17. Zero
		// does nothing, and a negative value is only logged. If DataSave has no instance, the
		// whole check is skipped but ads are still hidden.
		case 17:
			AdManager.hideAds();
			DataSave ds = DataSave.getInstance();

			if (ds != null) {
				int tapjoyCash = ds.consumePendingReward();
				Logger.error("MainActivity::onChangeScene() checkTapJoyCashes", tapjoyCash);
				if (tapjoyCash > 0) {
					// Relies on the FreeCashDialog instance that loadAssets registers with
					// SceneManager.
					FreeCashDialog popupFreeCash = SceneManager.findSceneByClass(FreeCashDialog.class);
					popupFreeCash.setAmount(tapjoyCash);
					popupFreeCash.attachTo(SceneManager.getScene2(17), true, null);
				} else if (tapjoyCash < 0) {
					Logger.error("MainActivity::onChangeScene() - Get tapjoy cash error!!!!!!!!!!!!!!!!!!!!!!!!!");
				}
			}

			break;
		// Any other id goes here. A registered scene that is a BasePopup or SlidingPopup gets a
		// banner. Anything else gets showAd, including an id with no registered scene, because a
		// null scene fails the check.
		default:
			BaseScene scene = SceneManager.getScene2(pToId);
			if (scene != null && (scene instanceof BasePopup || scene instanceof SlidingPopup)) {
				AdManager.showBannerAd(3);
			} else {
				AdManager.showAd(3);
			}
			break;
		}

	}

	/**
	 * Progress starts at 5 and each step adds (100 - 5) / 50 = 1.9. After the first DataCache
	 * batch it reads 6.9, and after the second 8.8. DataCache, ControllerMapManager and FileLoader
	 * are initialised before any of them is used.
	 */
	@Override
	public void loadAssets(ProgressTarget pt) {
		float total = 100f;
		float start = 5;
		float step = (total - start) / 50;
		DataCache.init();
		ControllerMapManager.init();
		FileLoader.init();
		
		// In every loadWithSchema call here, the part-name array is followed by one name array per
		// part, in the same order. This mc.json call lists four parts and passes four arrays; the
		// z1, oldman and background calls list two parts with two arrays each.
		DataCache.loadWithSchema(this, "gfx/game/mc.json", new String[] { "BODY", "FOOT",
			"HAND_LEFT", "HAND_RIGHT" }, new String[] { "w20_1", "w13_1",
						"head", "body", "mc1_hair", "mc4_hair", "mc6_hair",
						"mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat",
						"b1", "b2", "b3" }, new String[] { "leg#1",
						"foot#1", "leg", "foot", "shadow" }, new String[] { "hand12",
						"w1", "hand13", "w12", "hand21#2", "hand11#2",
						"w10", "hand21#1", "hand11#1", "hand21#3", "w6",
						"hand14", "w13", "w4", "w18", "w20", "w3",
						"hand21", "hand11" }, new String[] { "w1#1",
						"hand22", "w22", "w22_1", "hand22#1", "melee",
						"hand22#2", "hand23", "w7", "hand22#3", "slash" });
		start += step;
		pt.setProgress(start);

		DataCache.loadWithSchema(this, "gfx/game/mc.json", new String[] { "BODY", "FOOT",
			"HAND_LEFT", "HAND_RIGHT" }, new String[] { "w20_1", "w13_1",
						"head", "body", "mc1_hair", "mc4_hair", "mc6_hair",
						"mc9_hair1", "mc9_hair2", "mc9_hair3", "mc15_hat",
						"b1", "b2", "b3" }, new String[] { "leg#1",
						"foot#1", "leg", "foot", "shadow" }, new String[] { "hand12",
						"w1", "hand13", "w12", "hand21#2", "hand11#2",
						"w10", "hand21#1", "hand11#1", "hand21#3", "w6",
						"hand14", "w13", "w4", "w18", "w20", "w3",
						"hand21", "hand11" }, new String[] { "w1#1",
						"hand22", "w22", "w22_1", "hand22#1", "melee",
						"hand22#2", "hand23", "w7", "hand22#3", "slash" });
		start += step;
		pt.setProgress(start);

		DataCache.loadWithSchema(this, "gfx/game/z1.json", new String[] { "BODY", "FOOT" },
			new String[] { "eye#1", "big_ash", "eye", "blood", "z1_arm4",
						"z1_arm2", "z1_body5", "z1_body4", "z1_body3",
						"z1_body2", "z1_body1", "z1_head4", "z1_head2",
						"z1_head1", "z1_arm3", "z1_arm1", "b3", "b2",
						"b1", "blood_2", "z1_freeze" }, new String[] { "z1_leg3#1",
						"z1_leg3", "z1_leg1#1", "z1_foot2", "z1_leg1",
						"z1_foot1", "shadow", "shadow#1" });
		start += step;
		pt.setProgress(start);

		DataCache.loadWithSchema(this, "gfx/game/oldman.json", new String[] { OldManData.BODY_PART, OldManData.FOOT_PART },
			new String[] { "old_bag", "old_body", "old_head", "old_stick",
						"old_hand" }, new String[] { "old_leg#1", "old_foot#1",
						"old_leg", "old_foot", "shadow" });
		start += step;
		pt.setProgress(start);

		// The background animation is split into a LOGO part holding only bg_logo and a BG part
		// holding the rest of the layered menu art.
		DataCache.loadWithSchema(this, "gfx/game/background.json", new String[] { "LOGO", "BG" },
			new String[] { "bg_logo" }, new String[] { "bg", "bg_mc_2",
						"bg_mc1_body", "bg_mc1_head", "bg_mc1_hand",
						"bg_mc1_light", "bg_effect1", "bg_effect2",
						"bg_effect3#1", "bg_big_zombie",
						"bg_big_zombie_light", "bg_effect3", "bg_fg" });
		start += step;
		pt.setProgress(start);

		// Plain load calls pass no part schema and take the file as it is.
		DataCache.load(this, "gfx/game/ready_sprite.json");
		start += step;
		pt.setProgress(start);

		DataCache.load(this, "gfx/game/mc_head.json");
		start += step;
		pt.setProgress(start);

		////////// background
		TextureCache.loadRegion(RGame.getContext(), "game/bg.png", "bg.png", true);
		TextureCache.loadRegion(RGame.getContext(), "game/bg_blood.png", "bg_blood.png", true);
		start += step;
		pt.setProgress(start);

		////////// PACKED TEXTURE //////////
		String graph = getGameRef().isGraph() ? "@2x" : "";

		TextureCache.addPack("minimap.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "minimap" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("minimap2.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "minimap2" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);

		TextureCache.addPack("char.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "char" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("weapons.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "weapons" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("effect.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "effect" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);

		TextureCache.addPack("zombie.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "zombie" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("slotmachine.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "slotmachine"
			+ graph + ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("ui1.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "ui1" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("ui2.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "ui2" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("ui3.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "ui3" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		TextureCache.addPack("bg_pack.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "bg_pack" + graph
			+ ".xml"));
		start += step;
		pt.setProgress(start);
		// helicopter.xml and high_lights.xml share a single progress step.
		TextureCache.addPack("helicopter.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "helicopter" + graph
			+ ".xml"));
		TextureCache.addPack("high_lights.xml", TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "high_lights" + graph
			+ ".xml"));

		start += step;
		pt.setProgress(start);
		// Loads four map packs, mapstuff_0 to mapstuff_3, from game/map/. They are stored under
		// the keys map_stuff_0 to map_stuff_3, with an underscore that the file names do not have.
		// Each one adds a step.
		for (int i = 0; i < 4; i++) {
			TextureCache.addPack("map_stuff_" + i, TextureCache.loadPack(this, BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/map/", "mapstuff_" + i + graph
				+ ".xml"));

			start += step;
			pt.setProgress(start);
		}

		// These bitmap fonts are requested before any scene constructor below runs.
		FontCache.getFont("font22.fnt");
		FontCache.getFont("font28.fnt");
		FontCache.getFont("font36.fnt");
		FontCache.getFont("currency24.fnt");

		// FontFactory keeps one global asset base path. It is switched to font/ only for the TTF
		// load and then restored, so later FontFactory loads keep the earlier path. Size and atlas
		// scale with SCALE_FACTOR: at 1.5 the font is 42 px on a 1536 by 1536 atlas.
		String currentBasePath = FontFactory.getAssetBasePath();
		FontFactory.setAssetBasePath("font/");
		FontCache.loadFontFromAsset("ARIALNB.TTF", "ARIALNB.TTF", (int) (28 * RGame.SCALE_FACTOR), Color.WHITE_ABGR_PACKED_INT, (int) (1024 * RGame.SCALE_FACTOR), (int) (1024 * RGame.SCALE_FACTOR));
		FontFactory.setAssetBasePath(currentBasePath);
		start += step;
		pt.setProgress(start);

		// ====SOUND
		SoundManager.addSound2(0, "click.ogg");
		SoundManager.addSound2(1, "glock_18.ogg");
		SoundManager.addSound2(2, "smg.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(3, "shotgun.ogg");
		SoundManager.addSound2(4, "rifle.ogg");
		SoundManager.addSound2(5, "sniper.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(6, "mg.ogg");
		SoundManager.addSound2(7, "gl.ogg");
		SoundManager.addSound2(8, "ft.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(9, "grenade.ogg");
		SoundManager.addSound2(10, "zombie_breath_1.ogg");
		SoundManager.addSound2(11, "zombie_breath_2.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(12, "brain_exploded.ogg");
		SoundManager.addSound2(13, "zombie_attack_4.ogg");
		SoundManager.addSound2(14, "victory.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(15, "token_drop.ogg");
		SoundManager.addSound2(16, "switch_gun.ogg");
		SoundManager.addSound2(17, "helicopter.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(18, "out_of_ammo.ogg");
		SoundManager.addSound2(19, "zombie_attack_1.ogg");
		SoundManager.addSound2(20, "zombie_die_1.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(21, "ak47.ogg");
		SoundManager.addSound2(22, "hammer.ogg");
		SoundManager.addSound2(23, "grenade_hit.ogg");
		start += step;
		pt.setProgress(start);

		SoundManager.addSound2(24, "collect.ogg");
		SoundManager.addSound2(25, "zombie_rise.ogg");
		SoundManager.addSound2(26, "bazooka.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(27, "laser.ogg");
		SoundManager.addSound2(28, "chainsaw.ogg");
		SoundManager.addSound2(29, "cryo.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(30, "melee_1.ogg");
		SoundManager.addSound2(31, "flash_bomb.ogg");
		SoundManager.addSound2(32, "coin_drop.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(33, "heal.ogg");
		SoundManager.addSound2(34, "switch_melee.ogg");
		SoundManager.addSound2(35, "magnet.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(36, "speedboost.ogg");
		SoundManager.addSound2(37, "zombie_die_3.ogg");
		SoundManager.addSound2(38, "transform.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(39, "gali.ogg");
		SoundManager.addSound2(40, "shell_1.ogg");
		SoundManager.addSound2(41, "shell_2.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(42, "m4a1.ogg");
		SoundManager.addSound2(43, "zombie_die_2.ogg");
		SoundManager.addSound2(44, "mc_male_die.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(45, "obs_break.ogg");
		SoundManager.addSound2(46, "mc_male_hurt_1.ogg");
		SoundManager.addSound2(47, "mc_female_hurt_1.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(48, "lvl_up.ogg");
		SoundManager.addSound2(49, "knife_attack.ogg");
		SoundManager.addSound2(50, "defeat.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(51, "notification.ogg");
		SoundManager.addSound2(52, "tommy_gun.ogg");
		SoundManager.addSound2(53, "dual_uzi.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(54, "dual_96g.ogg");
		SoundManager.addSound2(55, "anaconda.ogg");
		SoundManager.addSound2(56, "reward_receive.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(57, "buy_success.ogg");
		SoundManager.addSound2(58, "reload.ogg");
		SoundManager.addSound2(59, "melee_2.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(60, "zombie_attack_2.ogg");
		SoundManager.addSound2(61, "zombie_attack_3.ogg");
		SoundManager.addSound2(62, "melee_3.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(63, "coin_adding.ogg");
		SoundManager.addSound2(64, "star.ogg");
		SoundManager.addSound2(65, "out_of_ammo_2.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(66, "ice_break.ogg");
		SoundManager.addSound2(69, "mc_female_hurt_1.ogg");
		SoundManager.addSound2(68, "mc_male_hurt_2.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(68, "mc_male_hurt_2.ogg");
		SoundManager.addSound2(67, "mc_female_die.ogg");
		SoundManager.addSound2(70, "zombie_breath_3.ogg");
		start += step;
		pt.setProgress(start);
		SoundManager.addSound2(71, "slot_stop.ogg");
		SoundManager.addSound2(72, "boss_appear.ogg");
		// Music slots 0 and 1 are the only two tracks onSceneChanged chooses between.
		SoundManager.addMusic2(0, "menu_theme.ogg");
		SoundManager.addMusic2(1, "ingame_theme.ogg");
		start += step;
		pt.setProgress(start);

		// Both button types play sound id 0, click.ogg, by default. This has to follow the
		// addSound2 call for id 0.
		TouchButton.setDefaultSoundId(0);
		ClickableText.setDefaultSound(0);

		// GameData is created before DataSave and SessionManager are initialised, and before its
		// tutorial flag is read. The smoke, helicopter and level-up animations are loaded only
		// while the tutorial is not over.
		GameData.create();
		DataSave.initialize(this);
		SessionManager.initialize(this);
		if (!GameData.getInstance().isTutorialOver()) {
			DataCache.load(this, "gfx/game/smoke2.json");
			DataCache.load(this, "gfx/game/helicopter.json");
			DataCache.load(this, "gfx/game/levelup.json");
		}

		// Tapjoy currency events go to a StatsAdapter bound to this activity.
		TapjoyUtils.setCurrencyListener(new StatsAdapter(this));

		// The quest, hot-deal and sale managers and the hand pool are set up before any scene
		// object is constructed below.
		QuestManager.initialize(this);
		HotDealManager.initialize();
		SaleOffManager.initialize();
		HandPool.create(this);

		// Each scene is created once and registered here. findSceneByClass calls in this class
		// return these instances, such as MainMenuScene in onLostFocus, FreeCashDialog in
		// onSceneChanged and HomeScene in onResume.
		SceneManager.addScene(new MainMenuScene());
		SceneManager.addScene(new MainMenuScene2());
		SceneManager.addScene(new PauseScene());

		// The character-select scene also serves as the leaderboard callback, and onDestroy clears
		// it again. If the player is already signed in, the leaderboard is requested straight away
		// through this scene.
		SelectCharScene sc = new SelectCharScene(this);
		SceneManager.addScene(sc);
		setLeaderboardCallback(sc);
		if (isSignedIn()) {
			SelectCharScene.showLeaderboard(this, false);
		}

		SceneManager.addScene(new CreditsScene());
		SceneManager.addScene(new ParentScene());
		SceneManager.addScene(new RestartDialog());

		SceneManager.addScene(new MissionFailedScene());

		SceneManager.addScene(new MapScene());
		SceneManager.addScene(new HudScene());

		start += step;
		pt.setProgress(start);

		SceneManager.addScene(new ShopScene());
		SceneManager.addScene(new ReadyScene());

		SceneManager.addScene(new WeaponSelectScene());
		SceneManager.addScene(new ItemSelectScene());
		SceneManager.addScene(new UpgradePopup());
		SceneManager.addScene(new GoalScene());
		SceneManager.addScene(new MissionCompleteDialog());

		start += step;
		pt.setProgress(start);

		SceneManager.addScene(new GamepadHelpScene());
		SceneManager.addScene(new MainMenuScene3());

		SceneManager.addScene(new ShopScreen());
		SceneManager.addScene(new NotEnoughScene());
		SceneManager.addScene(new FirstPurchaseDialog());
		SceneManager.addScene(new LikeUsDialog());
		SceneManager.addScene(new SignInPopup());
		start += step;
		pt.setProgress(start);

		SceneManager.addScene(new RateUsDialog());
		SceneManager.addScene(new LevelUpDialog());
		SceneManager.addScene(new FreeCashDialog());
		SceneManager.addScene(new PrizesListPopup());

		SceneManager.addScene(new GiftCodeScene());

		SceneManager.addScene(new HomeScene());
		SceneManager.addScene(new BuyDialog());

		start += step;
		pt.setProgress(start);
		SceneManager.addScene(new MissionCompleteScene());
		SceneManager.addScene(new WeaponPurchaseScene());

		SceneManager.addScene(new SpecialDealDialog());
		SceneManager.addScene(new SponsoredVideoDialog());
		// Promo setup runs only after every scene above has been registered.
		AdManager.initPromo();
		start += step;
		pt.setProgress(start);

		// The callback is kept in a field so that onGainFocus can run the same server time request
		// again, each time with a new TimedCallbackTask.
		serverTimeCallback = new TimeSyncCallback(this);
		new TimedCallbackTask(serverTimeCallback).execute(0);
		heldKeyCode = -1;

		((GameControllerView) mRenderSurfaceView).setControllerListener(new JoystickListener(this));
		getEngine().registerUpdateHandler(new JoystickUpdateHandler(this));
	}

	@Override
	public void initServices() {
		PurchaseManager.init(this);
		RewardCallback rewardCallback = new RewardCallback(this);

		AdColonyUtils.setRewardCallback(rewardCallback);
		UnityAdsUtils.setResultCallback(rewardCallback);

	}

	@Override
	protected void setConfig() {
	}
	
	@Override
	public void checkInHouseAds() {
		BooleanCallback configCallback = new BooleanCallback(this);
		new CheckInHouseAdsTask(configCallback).execute(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean isOtherHandled = false;

		if (PurchaseManager.getInstance() != null) {

			isOtherHandled = PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);

			if (!isOtherHandled) {

				super.onActivityResult(requestCode, resultCode, data);

			}

		} else {

			super.onActivityResult(requestCode, resultCode, data);

		}

		if (requestCode == 9001) {
			if (resultCode == RESULT_CANCELED) {
				GameSettings gs = getGameRef();
				if(gs != null){
					gs.disableAutoSignIn();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		setSignInCallback(null);
		setLeaderboardCallback(null);
		
		AdManager.refreshFacebookAds();

		super.onDestroy();
	}

	@Override
	protected void onFinishedLoaded() {
		Logger.info("MainActivity() - onFinishedLoaded() --- ");
		SceneManager.showSceneByIdWithoutCallback(11);
	}

	@Override
	public void onGainFocus() {
		Logger.info("MainActivity::onGainFocus()");
		if (serverTimeCallback != null) {
			Logger.info("MainActivity::onLostFocus() - get time from server!");
			new TimedCallbackTask(serverTimeCallback).execute(0);
		}
		super.onGainFocus();
	}

	@Override
	public void onLostFocus() {
		Logger.info("MainActivity::onLostFocus()");
		if (SceneManager.getInstance() == null) {
			super.onLostFocus();
			return;
		}

		MainMenuScene mmScene = SceneManager.findSceneByClass(MainMenuScene.class);
		if (mmScene == null) {
			super.onLostFocus();
			return;
		}

		GameData gd = GameData.getInstance();

		if (gd != null) {
			Logger.info("MainActivity::onLostFocus() - setTimeDirty = true");
			gd.setTimeUnset(true);
		}

		// When scene 10 is active and the main menu has no child scene, the menu's back() is
		// called and GameData.saveState is skipped. In every other state saveState runs and back()
		// is not called.
		if (SceneManager.isSceneActive(10) && !mmScene.hasChildScene()) {

			QuestManager qm = QuestManager.getInstance();
			if (qm != null) {
				qm.saveProgress();
			}

			DataSave ds = DataSave.getInstance();
			if (ds != null) {
				ds.commitAll();
			}


			SessionManager sm = SessionManager.getInstance();
			if (sm != null) {
				sm.pause();
			}
			mmScene.back();
			super.onLostFocus();
		} else {

			QuestManager qm = QuestManager.getInstance();
			if (qm != null) {
				qm.saveProgress();
			}

			DataSave ds = DataSave.getInstance();
			if (ds != null) {
				ds.commitAll();
			}

			if (gd != null) {
				gd.saveState();
			}

			SessionManager sm = SessionManager.getInstance();
			if (sm != null) {
				sm.pause();
			}
			super.onLostFocus();
		}
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		HomeScene scHome = SceneManager.findSceneByClass(HomeScene.class);
		if (scHome != null) {
			scHome.refreshLinkStatus();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryUtils.startSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryUtils.stopSession(this);
	}

	@Override
	protected void reloadStaticVariable(ProgressTarget pProgress) {
		int totalStep = 12; // number of classes to reload
		float oneStep = 5f / totalStep;

		float progressValue = 0;

		CharacterData.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		ActorRegistry.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		GameConstants.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		ActorState.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		OldManData.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		ActorDefaults.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		// MapLayer uses loadData rather than reload, but it still counts as one of the twelve
		// steps.
		MapLayer.loadData();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		KillEvent.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		Gun.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		ZombieEntity.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		// ResourceReset.reset is counted as a reload step like the table reloads around it.
		ResourceReset.reset();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);

		ConfigData.reload();
		progressValue += oneStep;
		pProgress.setProgress(progressValue);
	}

}
