/*
 * Connects controller hints to the map board. A rotary CURRENT input steps the board's selection,
 * and showing or hiding the hint toggles the board's checkpoint marker.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Navigator;

class ControllerInputListener implements HintIndicator.HintListener {
    final MapScene owner;

    ControllerInputListener(MapScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasTarget() {
        return false;
    }

    @Override
    public boolean handleKey(boolean clockWise, int tag) {
        // Only the CURRENT tag is consumed: clockwise becomes +1 and counter-clockwise becomes -1.
        // Any other tag returns false, unhandled.
        if (tag == Navigator.CURRENT) {
            owner.mapBoard.navigate(clockWise ? 1 : -1);
            return true;
        }

        return false;
    }

    @Override
    public void onHide() {
        owner.mapBoard.setCheckPointVisible(false);
    }

    @Override
    public void onShow() {
        owner.mapBoard.setCheckPointVisible(true);
    }
}
