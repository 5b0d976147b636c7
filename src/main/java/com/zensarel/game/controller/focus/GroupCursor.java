package com.zensarel.game.controller.focus;

import com.badlogic.gdx.utils.Array;

/**
 * Ordered list of item cursors; index points at the cursor that produced the last result.
 */
public class GroupCursor extends Navigator {

    private int index = 0;
    private Array<ItemCursor> cursors;

    private GroupCursor() {
        cursors = new Array<ItemCursor>();
    }

    public static GroupCursor create() {
        return new GroupCursor();
    }

    private void clampIndex() {
        int size = cursors.size;
        if (size <= 0) {
            index = 0;
        } else {
            if (index >= size) {
                index = size - 1;
            }
            if (index < 0) {
                index = 0;
            }
        }
    }

    public GroupCursor withDirection(int direction) {
        super.setDirection(direction);
        return this;
    }

    @Override
    public Navigator setDirection(int dir) {
        return withDirection(dir);
    }

    public GroupCursor withWrapMode(int wrapMode) {
        super.setWrapMode(wrapMode);
        return this;
    }

    public GroupCursor insertCursor(int index, ItemCursor cursor) {
        cursors.insert(index, cursor);
        return this;
    }

    public GroupCursor addCursor(ItemCursor cursor) {
        cursors.add(cursor);
        return this;
    }

    /**
     * Searches cursors in order by reference. A hit moves both this index and that cursor's own
     * index.
     */
    protected HintIndicator findItem(HintIndicator item) {
        HintIndicator result;
        for (int i = 0; i < cursors.size; i++) {
            result = cursors.get(i).moveToItem(item);
            if (result != null) {
                index = i;
                return result;
            }
        }
        return null;
    }

    /**
     * Tries to find the nearest item to the given early item across all cursors, giving priority
     * to the first group in case of tie.
     * 
     * @return The first item which is enabled and nearest to the early item, null if not found
     */
    public HintIndicator findNearest(HintIndicator early, int wrap) {
        int start = 0;
        HintIndicator nearest = null;

        // Every cursor's findNearest moves that cursor's index to its own best item, even when the
        // cursor doesn't win here.
        for (int i = 0; i < cursors.size; i++) {
            // track items
            HintIndicator item = cursors.get(i).findNearest(early, wrap);
            if (item != null) {
                if (nearest == null) {
                    nearest = item;
                    start = i;
                } else if (Math.abs(nearest.distanceTo(early)) <= Math.abs(item.distanceTo(early))) {
                    continue;
                } else {
                    nearest = item;
                    start = i;
                }
            }
        }

        if (nearest != null) {
            // remember the cursor holding the nearest item
            index = start;
        }

        return nearest;
    }

    /**
     * Checks for the next item in the context of the given early item. This cursor group will 'jump'
     * into the nearest item of the following cursors when possible
     */
    public HintIndicator findNext(HintIndicator current, int type) {
        clampIndex();
        int size = cursors.size;

        if (size <= 0) {
            return null;
        }

        // First tries to move inside the current cursor before jumping to another.
        HintIndicator item = cursors.get(index).next(type);

        // searching next
        if (matches(type) && item == null) {
            // Jumps only when the direction matches. The next cursor is entered at the item
            // nearest to current, not its first. If nothing is found, index stays on the last
            // cursor tried.
            while (index < size - 1) {
                index++;

                item = cursors.get(index).findNearest(current, type);
                if (item != null) {
                    break;
                }
            }
        }

        return item == null ? null : item;
    }

    /**
     * Checks for the previous item in the context of the given early item. This cursor group will
     * 'jump' into the nearest item of the preceding cursors when possible
     */
    public HintIndicator findPrevious(HintIndicator current, int type) {
        clampIndex();

        if (cursors.size <= 0) {
            return null;
        }

        HintIndicator item = cursors.get(index).previous(type);

        if (matches(type) && item == null) {
            // Mirror of findNext: walks toward cursor 0 and enters each cursor at its item nearest
            // to current.
            while (index > 0) {
                index--;

                item = cursors.get(index).findNearest(current, type);
                if (item != null) {
                    break;
                }
            }
        }
        return item == null ? null : item;
    }

    public ItemCursor getCursor(int index) {
        return cursors.get(index);
    }

    public HintIndicator findByTarget(Object target) {
        HintIndicator result;
        for (int i = 0; i < cursors.size; i++) {
            result = cursors.get(i).findByTarget(target);
            if (result != null) {
                index = i;
                return result;
            }
        }
        return null;
    }
    
    public void setAllActive(boolean active) {
        for (int i = 0; i < cursors.size; i++) {
            cursors.get(i).setAllActive(active);
        }
    }
}
