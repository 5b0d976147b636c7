/*
 * Sprite panel with two layouts that share one set of children. The help layout shows "Need
 * Help?", a sign-in prompt, a help button and, when the saved default limit is positive, a coin
 * reward line. The invite layout shows an invite button, an invite caption, a selection frame and
 * a randomly dressed hero preview. showPanel, showInvitePanel and showInviteSelection each switch
 * between these layouts. While visible, the panel copies the position of any target entity on
 * every update. Hiding it also parks it off-screen.
 */
package com.zensarel.game.zombieage2.hud;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.animation.AnimationData;
import com.zensarel.game.zombieage2.actor.HeroAnimation;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.utils.DataSave;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class FriendInvitePanel extends UncoloredSprite
{
	/**
	 * Entity whose position the panel copies each frame while visible; null disables following.
	 */
	private IEntity target;
	private TouchButton helpButton;
	private Text signInText;
	private Text rewardText;
	private Sprite selectFrame;
	private HeroAnimation handAnimation;
	private TouchButton inviteButton;
	private Text inviteText;

	public FriendInvitePanel(ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject)
	{
		super(0, 0, pTextureRegion, pSpriteVertexBufferObject);

		// The Text is created with room for 15 characters, so a longer label than "Need Help?"
		// needs a larger capacity here.
		Text text1 = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR,
				FontCache.getFont("font36.fnt"), "Need Help?", 15, RGame.vbo);
		text1.setColor(0.3882353f, 0.054901961f, 0.066666667f);
		attachChild(text1);

		helpButton = new TouchButton(20 * RGame.SCALE_FACTOR, 155 * RGame.SCALE_FACTOR, TextureCache.getRegion("g2.png"), pSpriteVertexBufferObject);
		helpButton.setScaleCenter(helpButton.getWidth() * 0.5f, helpButton.getHeight() * 0.5f);
		// Centres the button horizontally; the y passed to the constructor is later overwritten by
		// showPanel.
		helpButton.setX((getWidth() - helpButton.getWidth()) * 0.5f);
		attachChild(helpButton);
		
		// Binds a highlight texture to the help button through HintIndicator; the false argument
		// is passed as the code states.
		HintIndicator.bindHighlightPositioned(TextureCache.getRegion("g2_hightlight.png"), helpButton, false);
		
		signInText = new Text(0, 80 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Sign in now\nto have more friends", 50, new TextOptions(HorizontalAlign.CENTER), pSpriteVertexBufferObject);
		signInText.setColor(0f, 0f, 0f);
		signInText.setX((getWidth() - signInText.getWidth()) * 0.5f);
		attachChild(signInText);

		// rewardText exists only when the limit is positive at construction time. Every later use
		// checks it for null, because the limit may change afterwards.
		if (DataSave.getInstance().getDefaultLimit() > 0)
		{
			rewardText = new Text(0, 230 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
					"and get        2000\nfor FREE", new TextOptions(HorizontalAlign.CENTER), pSpriteVertexBufferObject);
			rewardText.setX((getWidth() - rewardText.getWidth()) * 0.5f);
			rewardText.setColor(0f, 0f, 0f);
			attachChild(rewardText);

			// The coin icon is a child of the reward text, so it sits at a fixed offset inside the
			// text's gap and moves with it.
			rewardText.attachChild(new UncoloredSprite(78 * RGame.SCALE_FACTOR, -5 * RGame.SCALE_FACTOR, TextureCache.getRegion("coin_icon.png"), pSpriteVertexBufferObject));
		}

		inviteText = new Text(0, 220 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"),
				"Invite more friends", new TextOptions(HorizontalAlign.CENTER), pSpriteVertexBufferObject);
		inviteText.setX((getWidth() - inviteText.getWidth()) * 0.5f);
		inviteText.setColor(0f, 0f, 0f);
		attachChild(inviteText);
		inviteText.setVisible(false);
		
		selectFrame = new Sprite(0, 0, 168 * RGame.SCALE_FACTOR, 147 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("select_frame3.png"), RGame.vbo);
		selectFrame.setPosition(getWidth() * 0.5f - selectFrame.getWidth() * 0.5f, 65 * RGame.SCALE_FACTOR);
		attachChild(selectFrame);
		
		handAnimation = new HeroAnimation(new SpritePool(this, TextureCache.getRegion("hand21.png"), RGame.vbo), this);
		handAnimation.setAnimationData((AnimationData) DataCache.get("gfx/game/mc.json"), null);
		attachChild(handAnimation);
		// MathUtils.random(n) returns 0 to n inclusive, so any skin index can be picked, and the
		// gun id ranges over 0 to 27.
		handAnimation.setCharacter(CharacterData.SKINS[MathUtils.random(CharacterData.SKINS.length - 1)]);
		handAnimation.setGun(Gun.getById(MathUtils.random(27)));
		handAnimation.setPreviewMode(true);
		handAnimation.setPosition(getWidth() / 2 - 25 * RGame.SCALE_FACTOR, 200 * RGame.SCALE_FACTOR);
		
		// The panel starts in neither layout, with hero preview and frame hidden, until one of the
		// show methods is called.
		setHintVisible(false);

		inviteButton = new TouchButton(20 * RGame.SCALE_FACTOR, 140 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_invite.png"), pSpriteVertexBufferObject);
		inviteButton.setPosition(getWidth() / 2 - inviteButton.getWidth() / 2, 260 * RGame.SCALE_FACTOR);
		attachChild(inviteButton);
		inviteButton.setVisible(false);
	}

	/**
	 * Showing also starts the "idle" animation with the -1 argument; hiding only toggles
	 * visibility and leaves the animation as it was.
	 */
	private void setHintVisible(boolean pVisible)
	{
		if (pVisible)
		{
			handAnimation.setVisible(true);
			selectFrame.setVisible(true);
			handAnimation.playAnimation("idle", -1);
		} else
		{
			handAnimation.setVisible(false);
			selectFrame.setVisible(false);
		}
	}

	public TouchButton getHelpButton()
	{
		return helpButton;
	}

	public void setTarget(IEntity pEntity)
	{
		this.target = pEntity;
	}

	public TouchButton getInviteButton()
	{
		return inviteButton;
	}

	public IEntity getTarget()
	{
		return target;
	}

	/**
	 * Hides every child group but not the panel itself; the show methods call this first to clear
	 * the other layout.
	 */
	public void hidePanel()
	{
		helpButton.setVisible(false);
		signInText.setVisible(false);
		setHintVisible(false);
		if (rewardText != null)
		{
			rewardText.setVisible(false);
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		if(!pVisible)
		{
			// Parks the panel at (-500, -500) before hiding it. onManagedUpdate only follows the
			// target while visible, so the panel stays parked until shown again.
			setPosition(-500, -500);
		}
		
		super.setVisible(pVisible);
	}

	public void showPanel()
	{
		helpButton.setVisible(true);
		signInText.setVisible(true);
		// Re-reads the limit on each call. With a positive limit the help layout leaves room for
		// the reward line; otherwise the button moves down to 185 and the prompt to 90 to fill the
		// gap.
		if (DataSave.getInstance().getDefaultLimit() > 0)
		{
			helpButton.setY(155 * RGame.SCALE_FACTOR);
			signInText.setY(80 * RGame.SCALE_FACTOR);
			if (rewardText != null)
			{
				rewardText.setVisible(true);
			}
		} else
		{
			helpButton.setY(185 * RGame.SCALE_FACTOR);
			signInText.setY(90 * RGame.SCALE_FACTOR);
			if (rewardText != null)
			{
				rewardText.setVisible(false);
			}
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);
		setHintVisible(false);
	}
	
	public void showInvitePanel()
	{
		// Clears the help layout before showing the invite controls and the animated hero preview.
		hidePanel();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHintVisible(true);
	}

	public void showInviteSelection() 
	{
		// Same sequence as showInvitePanel.
		hidePanel();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHintVisible(true);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		 super.onManagedUpdate(pSecondsElapsed);
		 
		 // Runs after the base update, so the target's current position is applied every frame the
		 // panel is visible.
		 if( isVisible() && target != null)
		 {
			 setPosition(target);
		 }
	}
}
