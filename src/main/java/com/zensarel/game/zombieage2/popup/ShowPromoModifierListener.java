/*
 * Final step of MapScene's entry animation, fired when the shop button's slide ends. It runs the
 * caller's callback, refreshes the shop badge, re-enables the info panel, then may show a special
 * deal and a sponsored-video reward offer. Each offer is tried only while the scene has no child
 * scene, so a deal that opens as a child scene keeps the video offer from appearing.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.utils.VideoAdsUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class ShowPromoModifierListener implements IEntityModifier.IEntityModifierListener {
    final MapScene owner;

    ShowPromoModifierListener(MapScene owner, Callback<Void> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        if (callback != null) {
            callback.onCallback(null);
        }

        int totalPending = GameData.getInstance().getPendingTotal();
        GameData data = GameData.getInstance();
        // When allLocked() is true, the badge keeps the -1 set in onAttached.
        if (!data.allLocked()) {
            owner.shopNotification.setCount(totalPending);
        }

        // Panel clicks were disabled in prepare() and onClicked(), and they come back only here,
        // once entry has finished.
        owner.infoPanel.getRoot().setClickable(true);

        MapScene scene = owner;

        if (scene.hasChildScene() == false) {
            SceneManager.findSceneByClass(SpecialDealDialog.class).showRandomOffer(scene);
        }

        // Checked again because showRandomOffer may have attached a child scene.
        if (scene.hasChildScene() == false) {
            QuestStats runningQuest = VideoAdsUtils.pickReward();
            int coin = runningQuest.getLimit();
            int cash = runningQuest.getValue();

            int sessionId = RGame.getContext().getGameRef().getSessionId();
            // lastOfferSession starts at -1 and is updated only when the video dialog is shown.
            // The offer therefore appears at most once per session, and a failed random roll
            // leaves another chance for the next entry.
            boolean newSession = owner.lastOfferSession != sessionId;

            Logger.info("MapScene::onShow() " + "lastPlayTime " + owner.lastOfferSession + " diffPlayTime " + newSession + " (coin + cash > 0) " + (coin + cash > 0) + " VideoAdsUtils.checkVideoAdsAvailuable() = " + VideoAdsUtils.isVideoAdAvailable());
            if (coin + cash > 0) {
                if (newSession) {
                    if (VideoAdsUtils.isVideoAdAvailable()) {
                        boolean enoughRatioToShow = true;
                        // The first time since the game started it is always shown,
                        // afterwards only at random.
                        if (owner.lastOfferSession != -1) {
                            enoughRatioToShow = MathUtils.randomBoolean();
                        }

                        Logger.info("MapScene::onShow() enoughRatioToShow " + enoughRatioToShow);
                        if (enoughRatioToShow) {
                            // The reward shown is coin + cash, and the flag is true when the coin
                            // part is larger. For example, limit 50 and value 0 give 50 and true.
                            SceneManager.findSceneByClass(SponsoredVideoDialog.class).setReward(coin + cash, coin > cash).attachTo(SceneManager.getScene2(17), true, null);
                            owner.lastOfferSession = sessionId;
                        }
                    }
                }
            }
        }
    }

    private final Callback<Void> callback;
}
