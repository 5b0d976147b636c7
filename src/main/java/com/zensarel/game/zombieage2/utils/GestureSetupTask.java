/*
 * Runnable posted to the UI thread by initGestures that builds the carousel's GestureDetector; the
 * CarouselGestureListener it creates reaches the carousel through this task's owner field.
 */
package com.zensarel.game.zombieage2.utils;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetupTask implements Runnable {

    final CardCarousel owner;
    private final BaseGameActivity activity;

    GestureSetupTask(CardCarousel owner, BaseGameActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        owner.gestureDetector = new GestureDetector(activity, new CarouselGestureListener(this));
    }
}
