/*
 * Full-screen loading screen with the home background and a progress bar built from three layered
 * sprites, which receives progress through ProgressTarget. Progress comes in as a percentage and
 * is stored on the bar as a fraction.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.sprite.ProgressSprite;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.ProgressTarget;
import com.zensarel.game.fw.resource.TextureCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LoadingScene extends BaseScene implements ProgressTarget, ButtonIds {

    private ProgressSprite progressBar;

    public LoadingScene() {
        super(46);

        final VertexBufferObjectManager vbo = RGame.vbo;

        Sprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH,
                RGame.CAMERA_HEIGHT, TextureCache.loadRegionFromAssets(
                RGame.getContext(), "game/bg_home.png", true), vbo);

        attachChild(bg);

        progressBar = new ProgressSprite(
                0,
                0,
                TextureCache.loadRegionFromAssets(RGame.getContext(),
                        "game/progressbar_bar.png", true), 2,
                0, vbo);

        // The border offset is relative to the bar and scaled by SCALE_FACTOR, so it stays aligned
        // with the bar at any resolution.
        Sprite border = new Sprite(
                0,
                0,
                TextureCache.loadRegionFromAssets(RGame.getContext(),
                        "game/progressbar_border.png", true), vbo);
        border.setPosition(-3 * RGame.SCALE_FACTOR, -44.5f * RGame.SCALE_FACTOR);
        progressBar.attachChild(border);
        Sprite bg2 = new Sprite(
                0,
                0,
                TextureCache.loadRegionFromAssets(RGame.getContext(),
                        "game/progressbar_bg.png", true), vbo);
        progressBar.attachChild(bg2);
        // Attached after the border but given z-index -1, so the sort below orders it before the
        // border among the bar's children.
        bg2.setZIndex(-1);
        progressBar.sortChildren(true);

        // Only the horizontal centring survives, because the next line replaces Y with a position
        // 60 scaled units above the bottom edge.
        GameUtils.centerInRect(progressBar, RGame.CAMERA_WIDTH,
                RGame.CAMERA_HEIGHT);
        progressBar.setY(RGame.CAMERA_HEIGHT - 60 * RGame.SCALE_FACTOR);
        
        attachChild(progressBar);
        // The bar starts empty on every new LoadingScene.
        progressBar.setProgress(0f);
    }

    @Override
    public float getProgress() {
        // Returns the bar's own value, which is not scaled back to the 0 to 100 range that
        // setProgress accepts.
        return progressBar.getProgress();
    }

    @Override
    public void setProgress(float pProgress) {
        // Input runs from 0 to 100. For example, setProgress(50) sets the bar to 0.5 and
        // setProgress(100) sets it to 1.
        progressBar.setProgress(pProgress / 100.0f);
    }

}
