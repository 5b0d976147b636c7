/*
 * Handles the gift server's answer to a sent code. Status 0 is a success: the reward is added to
 * GameData, shown in the scene's reward display and on the box texture, and the box plays a single
 * hop before the congratulation message. The reward is cash when the type code is 0 and coins
 * otherwise. Status 1 passes the rejection to the scene's onCodeFailed, which counts it toward the
 * lock. Any other status only re-enables the send button.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.Gift;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.call.Callback;

/**
 * Gift callback for gift server check result.
 */
class GiftCallback implements Callback<Gift> {
    private final GiftCodeScene scene;

    GiftCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Gift pResult) {
        // onSendClicked disabled sending while waiting, so every answer turns it back on first,
        // whatever its status.
        scene.setSendButtonState(true);
        
        switch (pResult.getStatusCode()) {
            case 0:
                // onLockExpired runs showState(0), which restores the box only if boxNeedsReset is
                // set. The flag must therefore be raised after this call: raising it first would
                // let this reset consume it, and the reward texture set below would then stay on
                // the next send.
                scene.onLockExpired();
                
                scene.boxNeedsReset = true;
                
                // Add reward to game data
                if (pResult.getTypeCode() == 0) {
                    // Only type code 0 is cash; any other value, including an unknown one, takes
                    // the coin branch.
                    scene.rewardDisplay.setCash(pResult.getAmount());
                    scene.giftBox.setTextureRegion(TextureCache.getRegion("cash_2.png"));
                    GameData.getInstance().addCash(pResult.getAmount());
                    Logger.error("GiftCodeScene::mGiftCallback addCash ", pResult.getAmount());
                } else {
                    scene.rewardDisplay.setCoins(pResult.getAmount());
                    scene.giftBox.setTextureRegion(TextureCache.getRegion("coin_2.png"));
                    GameData.getInstance().addCoins(pResult.getAmount());
                    Logger.error("GiftCodeScene::mGiftCallback addCoin ", pResult.getAmount());
                }
                
                // Update gift box animation
                GameUtils.centerInRect(scene.giftBox, scene.boxFrame.getWidth(), scene.boxFrame.getHeight());
                // The new texture was just re-centred in boxFrame. The idle loop is cleared so it
                // cannot run alongside the hop, and oldY is read after centring so the hop starts
                // and ends at the centred position.
                scene.giftBox.clearEntityModifiers();
                float oldY = scene.giftBox.getY();
                float y = oldY - 20 * RGame.SCALE_FACTOR;
                scene.giftBox.setScaleCenter(scene.giftBox.getWidth() * 0.5f, scene.giftBox.getHeight() * 0.75f);
                // This hop runs once and is not looped. It rises 20 × SCALE_FACTOR in 0.25 s while
                // squashing to 0.85 wide and 1.2 tall. It then falls back in 0.25 s while the
                // scale moves to 1.2 × 0.9 over 0.3 s and back to 1 × 1 over 0.15 s. The second
                // parallel step lasts 0.45 s, so the whole hop takes 0.7 s.
                scene.giftBox.registerEntityModifier(
                    new SequenceEntityModifier(
                        new ParallelEntityModifier(
                            new MoveYModifier(0.25f, oldY, y, org.andengine.util.modifier.ease.EaseQuadOut.getInstance()), 
                            new ScaleModifier(0.25f, 1f, 0.85f, 1f, 1.2f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
                        ), 
                        new ParallelEntityModifier(
                            new MoveYModifier(0.25f, y, oldY, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                            new SequenceEntityModifier(
                                new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                                new ScaleModifier(0.15f, 1.2f, 1f, 0.9f, 1f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
                            )
                        )
                    )
                );
                
                // Set last, so the congratulation message replaces the tip set by onLockExpired;
                // only state 1 leaves rewardDisplay visible.
                scene.showState(1);
                SoundManager.playSoundOnce(56);
                break;
                
            // onCodeFailed times this rejection with the server time that SendCodeCallback stored
            // in lastFailedTime.
            case 1:
                scene.onCodeFailed();
                break;
        }
    }
}
