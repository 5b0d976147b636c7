/*
 * Callback that, whenever invoked, calls goToMainMenu on its SelectCharScene and ignores the
 * Integer value passed in.
 */
package com.zensarel.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class BackCallback3 implements Callback<Integer> {

    final SelectCharScene scene;

    BackCallback3(SelectCharScene scene1) {
        scene = scene1;
    }

    @Override
    public void onCallback(Integer value) {
        scene.goToMainMenu();
    }
}
