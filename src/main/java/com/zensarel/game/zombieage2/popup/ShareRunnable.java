/*
 * Builds a plain-text ACTION_SEND intent carrying a share message and a subject, and starts it
 * through the SelectCharScene's activity.
 */
package com.zensarel.game.zombieage2.popup;

import android.content.Intent;

class ShareRunnable implements Runnable {

    final SelectCharScene scene;

    ShareRunnable(SelectCharScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String message = "I'm playing Zombie Age 2: The Last Stand. Can you beat my high score? \n\n https://play.google.com/store/apps/details?id=com.zensarel.game.zombie";

        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        String tString = "Zombie Age 2: The Last Stand";

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, tString);
        // createChooser makes Android show the app picker with the given title each time, instead
        // of using a default sharing app.
        scene.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }
}
