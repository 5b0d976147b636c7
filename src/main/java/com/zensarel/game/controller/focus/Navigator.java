/*
 * Holds the direction and wrap mode shared by item and group cursors. A request type matches when
 * it equals the direction or the direction is ANY.
 */
package com.zensarel.game.controller.focus;

public class Navigator {

    /**
     * These are non-final and overlap: CURRENT and NONE are 0, NEXT and WRAP are 1.
     */
    public static int CURRENT = 0;
    public static int NEXT = 1;
    public static int ANY = -1;
    public static int NONE = 0;
    public static int WRAP = 1;

    private int direction = NONE;
    private int wrapMode = NONE;

    public Navigator() {
        // Subclass overrides of setDirection run here, before the subclass's own fields are
        // initialized.
        setDirection(ANY);
    }
    
    protected int getDirection() {
        return direction;
    }
    
    public Navigator setDirection(int direction) {
        this.direction = direction;
        return this;
    }
    
    protected int getWrapMode() {
        return wrapMode;
    }
    
    public Navigator setWrapMode(int wrapMode) {
        this.wrapMode = wrapMode;
        return this;
    }

    public boolean matches(int dir) {
        return getDirection() == ANY || getDirection() == dir;
    }

}
