/*
 * Builds the credits popup: a full-screen background, a title, a centred frame holding a layer of
 * character sprites and credit text images, and a back button. Each time prepare runs, it resets
 * that layer to Y 0, clears the scrolling flag and registers a 3-second delay. The delay's
 * listener sets the flag, and from then on onManagedUpdate moves the layer toward smaller Y every
 * frame and wraps it back once it has gone far enough. The back button and back() both switch to
 * scene 28, but only when the button has no modifiers running.
 */
package com.zensarel.game.zombieage2.popup;

import static com.zensarel.game.fw.activity.RGame.CAMERA_HEIGHT;
import static com.zensarel.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.zensarel.game.fw.activity.RGame.SCALE_FACTOR;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.ScissorEntity;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class CreditsScene extends BasePopup implements ButtonIds {

    /**
     * Parent of every credit sprite, so a single setY moves all of them together; its coordinates
     * are relative to the scroller inside the frame.
     */
    private IEntity scrollLayer;
    /**
     * Pixels per second. It is negative, so Y decreases over time; at SCALE_FACTOR 1 the layer
     * moves 50 px each second.
     */
    private float scrollSpeed;
    /**
     * Package-private so that CreditsModifierListener can set it; it stays false during the
     * opening delay.
     */
    boolean scrolling;

    public CreditsScene() {
        super(27, true);
    }

    @Override
    protected void buildLayout() {
        // Scaling by SCALE_FACTOR keeps the scroll time the same on every resolution, because the
        // distances below are scaled the same way.
        scrollSpeed = -50 * RGame.SCALE_FACTOR;
        UncoloredSprite bg = new UncoloredSprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
                TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true), RGame.vbo);
        attachChild(bg);
        topFrame = new UncoloredSprite(0, 10 * SCALE_FACTOR,
                TextureCache.getRegion("h_credits.png"), RGame.vbo);
        topFrame.setX(CAMERA_WIDTH / 2f - topFrame.getWidth() / 2);
        attachChild(topFrame);
        frame = new UncoloredSprite(0, 70,
                TextureCache.getRegion("credits_frame1.png"), RGame.vbo);
        frame.setPosition(
                CAMERA_WIDTH / 2f - frame.getWidth() / 2,
                CAMERA_HEIGHT / 2f - frame.getHeight() / 2);
        attachChild(frame);

        // The scroller is a child of the frame, so its offset of -10, -9 and its 650 by 310 size
        // (all scaled) are measured from the frame's corner.
        ScissorEntity scroller = new ScissorEntity(
                (int) (-10 * RGame.SCALE_FACTOR), (int) (-9 * RGame.SCALE_FACTOR),
                (int) (650 * RGame.SCALE_FACTOR), (int) (310 * RGame.SCALE_FACTOR));
        frame.attachChild(scroller); 

        scrollLayer = new Entity(0, 0);
        scroller.attachChild(scrollLayer);

        // The character sprites sit at layer Y 330, 430 and 530, beside the text images at 330,
        // 437 and 538, so they scroll past next to them.
        ITextureRegion zombie1 = TextureCache.getRegion("zombie1.png");
        UncoloredSprite character = new UncoloredSprite(frame.getWidth() / 2 + 130 * SCALE_FACTOR, 330 * SCALE_FACTOR,
                zombie1, RGame.vbo);
        scrollLayer.attachChild(character);

        ITextureRegion zombie2 = TextureCache.getRegion("zombie2.png");
        character = new UncoloredSprite(70 * SCALE_FACTOR, 430 * SCALE_FACTOR,
                zombie2, RGame.vbo);
        character.setFlippedHorizontal(true);
        scrollLayer.attachChild(character);

        ITextureRegion zombie3 = TextureCache.getRegion("zombie3.png");
        character = new UncoloredSprite(frame.getWidth() / 2 + 110 * SCALE_FACTOR, 530 * SCALE_FACTOR,
                zombie3, RGame.vbo);
        scrollLayer.attachChild(character);

        UncoloredSprite t;
        
        t = new UncoloredSprite(0, 50 * SCALE_FACTOR,
                TextureCache.getRegion("t_presentation.png"), RGame.vbo);
        // Centres the image within the frame's width: x = frame width / 2 - image width / 2.
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);

        t = new UncoloredSprite(0, 75 * SCALE_FACTOR,
                TextureCache.getRegion("bg_logo.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        t.setScale(0.85f);
        scrollLayer.attachChild(t);

        t = new UncoloredSprite(0, 330 * SCALE_FACTOR,
                TextureCache.getRegion("t_art.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);

        t = new UncoloredSprite(0, 437 * SCALE_FACTOR,
                TextureCache.getRegion("t_programer.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);
        
        t = new UncoloredSprite(0, 538 * SCALE_FACTOR,
                TextureCache.getRegion("t_designer.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);

        t = new UncoloredSprite(0, 610 * SCALE_FACTOR,
                TextureCache.getRegion("t_power.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);

        t = new UncoloredSprite(0, 685 * SCALE_FACTOR,
                TextureCache.getRegion("t_thankyou.png"), RGame.vbo);
        t.setX(frame.getWidth() / 2 - t.getWidth() / 2);
        scrollLayer.attachChild(t);
        
        // The button is placed at scaled Y 415, and the next line aligns its right edge with the
        // frame's right edge.
        bottomButton = addButton(new TouchButton(0, 415 * SCALE_FACTOR,
                TextureCache.getRegion("b_back.png"), RGame.vbo));
        bottomButton.setX(frame.getX() + frame.getWidth() - bottomButton.getWidth());
        attachChild(bottomButton);
        // Registering the touch area lets touches reach the button, and setting this as its
        // listener routes clicks to onClicked.
        registerTouchArea(bottomButton);
        bottomButton.setListener(this);

        // Records the laid-out resting positions in the inherited fields.
        titleY = topFrame.getY();
        frameY = frame.getY();
        bottomY = bottomButton.getY();
    }
    
    @Override
    public void onClicked(TouchButton b) {
        // While the button still has entity modifiers, which run during the show and hide
        // animations, the click is ignored.
        if (bottomButton.getEntityModifierCount() > 0) {
            return;
        }
        if (bottomButton == b) {
            SceneManager.showSceneByIdWithoutCallback(28);
        } 
    }

    @Override
    public void onAttached(Callback<Void> callback) {
        super.onAttached(callback);
    }

    @Override
    public void prepare(boolean showChild, Callback<Void> callback) {
        // Each time the popup is shown, the credits restart from the top and stay still until the
        // delay ends.
        scrollLayer.setY(0);
        scrolling = false;
        // Removing the modifiers first drops any delay left over from an earlier showing, so that
        // two delays cannot both set scrolling.
        clearEntityModifiers();
        registerEntityModifier(new DelayModifier(3, new CreditsModifierListener(this)));

        // The caller's callback is not passed on; the base class receives a CreditsCallback, whose
        // onDone is empty.
        super.prepare(showChild, new CreditsCallback(this));
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
    
    @Override
    public void back() {
        // Applies the same animation guard as onClicked before going back to scene 28.
        if (bottomButton.getEntityModifierCount() > 0) {
            return;
        }
        
        SceneManager.showSceneByIdWithoutCallback(28);
    }
    
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (scrolling) {
            // Moves the layer in proportion to frame time. Example at SCALE_FACTOR 1: Y -100 with
            // a 0.02 s frame gives -101.
            float dy = scrollSpeed * pSecondsElapsed + scrollLayer.getY();
            // once the credits have scrolled past the top, restart them from below
            if (dy <= -725 * RGame.SCALE_FACTOR) {
                // At SCALE_FACTOR 1, the first pass takes 725 / 50 = 14.5 s after the 3 s delay,
                // and every later loop from 260 down to -725 takes 985 / 50 = 19.7 s.
                dy = 260 * RGame.SCALE_FACTOR;
            }
            scrollLayer.setY(dy);
        }
    }
}
