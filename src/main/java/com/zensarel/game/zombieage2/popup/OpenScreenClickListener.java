/*
 * Click handler that attaches scene 37 on top of its ParentScene, but only after the owner's entry
 * animation has set entered. Clicks before that are ignored.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.scroll.TouchButton;

class OpenScreenClickListener implements TouchButton.ClickListener {
    final ParentScene owner;

    OpenScreenClickListener(ParentScene owner) {
        this.owner = owner;
    }

    @Override
    public void onClicked(TouchButton button) {
        if (owner.entered) {
            SceneManager.getScene2(37).attachTo(owner, true, null);
        }
    }
}
