/*
 * Info panel for MapScene that ties panel actions back to the map board. After a refresh it
 * reselects the board's level, and after a selection update it unlocks, switches to and focuses
 * the level that PanelBase returned.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.zombieage2.map2.PanelBase;

class MapPanel extends PanelBase {
    final MapScene owner;

    MapPanel(MapScene owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void setActive(boolean active) {
        super.setActive(active);
    }

    @Override
    public void refreshPanel() {
        super.refreshPanel();

        owner.mapBoard.reselectLevel();
    }


    @Override
    public int updateSelection() {
        // The level index comes from PanelBase and is returned unchanged after the board calls.
        int level = super.updateSelection();
        owner.mapBoard.hideMapLock(level, false);
        owner.mapBoard.switchLevel(level, 0, true);
        owner.mapBoard.focusLevel(level, 0);
        return level;
    }
}
