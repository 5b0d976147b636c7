/*
 * Prizes-list popup built on BasePopup. It shows a centred header near the top, a centred frame
 * and a back button aligned to the frame's right edge. Both a click on the button and back() do
 * nothing while that button still has entity modifiers running, so presses made mid-animation are
 * dropped. back() starts the hide animation through onHidden with a PrizesListCloseCallback, so
 * the base back() runs only after the animation ends.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PrizesListPopup extends BasePopup {

    public PrizesListPopup() {
        super(37);
    }

    @Override
    protected void buildLayout() {

        final VertexBufferObjectManager vbo = RGame.vbo;

        topFrame = new UncoloredSprite(0, 0, TextureCache.getRegion("h_prizeslist.png"),
                vbo);
        topFrame.setY(15 * RGame.SCALE_FACTOR);
        topFrame.setX(RGame.CAMERA_WIDTH / 2f - topFrame.getWidth() / 2f);
        attachChild(topFrame);

        // Top edge 165 scaled units above the screen middle: with CAMERA_HEIGHT 480 and
        // SCALE_FACTOR 1 this gives 75.
        frame = new UncoloredSprite(0f, RGame.CAMERA_HEIGHT * 0.5f - 165 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("lucky_frame2.png"), vbo);
        frame.setX(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f);
        attachChild(frame);

        // The Y passed here is overwritten just below with 415 scaled units.
        bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"),
                vbo));

        bottomButton.setX(frame.getX() + frame.getWidth() - bottomButton.getWidth());
        bottomButton.setY(415 * RGame.SCALE_FACTOR);
        attachChild(bottomButton);
        bottomButton.setListener(this);
        registerTouchArea(bottomButton);

        // Read last so the base-class fields hold the final laid-out positions.
        titleY = topFrame.getY();
        frameY = frame.getY();
        bottomY = bottomButton.getY();
    }

    @Override
    public void onClicked(TouchButton touchButton) {
        if (bottomButton.getEntityModifierCount() > 0) {
            return;
        }

        if (bottomButton == touchButton) {
            back();
        }
    }

    /**
     * Calls BasePopup.back directly, because this class's back() would start another hide
     * animation instead of closing.
     */
    protected void closeAfterAnimation(boolean animation) {
        super.back();
    }

    @Override
    public void back() {
        if (bottomButton.getEntityModifierCount() > 0) {
            return;
        }

        onHidden(new PrizesListCloseCallback(this));
    }
}
