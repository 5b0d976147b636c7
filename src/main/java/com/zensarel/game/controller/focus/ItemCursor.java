/*
 * Keeps an ordered list of HintIndicators with a current index and steps it to the next or
 * previous shown item, optionally wrapping past either end. Stepping and the nearest search skip
 * items whose shouldShow() is false. A step only happens when the request type matches the
 * cursor's direction, which starts as CURRENT. Stepping, the nearest search and the by-item and
 * by-target lookups leave index on the item they return, and later calls start from there.
 */
package com.zensarel.game.controller.focus;

import com.badlogic.gdx.utils.Array;

public class ItemCursor extends Navigator {

    private int index = 0;
    private boolean wrapAround;
    private boolean nearestEnabled = false;
    private Array<HintIndicator> items;

    private ItemCursor() {
        items = new Array<HintIndicator>();
        // Navigator's constructor has already set ANY through the overridden setDirection.
        // Narrowing to CURRENT here makes next(NEXT) and previous(NEXT) return null until
        // withDirection changes it.
        withDirection(CURRENT);
    }

    /**
     * The parameter only gates the reversal below. Wrapping inside the loop is governed by the
     * field of the same name.
     */
    private HintIndicator findNext(int type, boolean wrapAround) {
        HintIndicator next = null;

        // From next() under WRAP with a CURRENT request, the step runs through findPrevious with
        // the flag cleared, so it moves backward and cannot bounce back again.
        if (!wrapAround || getWrapMode() != WRAP || type != CURRENT) {
            clampIndex();
            if (matches(type)) {

                int size = items.size;
                int pass = 0;

                // Without wrapAround the loop stops at the last item. With it, index resets to 0
                // and pass counts wraps; the second wrap ends the search. With 3 items at index 2
                // it tries 0, 1, 2, then returns null if none is shown.
                while (size > 0 && (index < size - 1 || this.wrapAround)) {
                    index++;
                    if (index >= size && this.wrapAround) {
                        index = 0;
                        pass++;
                    }
                    if (pass >= 2) {
                        break;
                    }

                    next = items.get(index);
                    if (next.shouldShow()) {
                        return next;
                    }
                }
                // Index stays on the last item examined, not where the search began.
                return null;
            }
        } else {
            next = findPrevious(CURRENT, false);
        }

        return next;
    }

    /**
     * Mirrors findNext. It steps toward index 0, wraps to the last item when the wrapAround field
     * is set, and under WRAP with a CURRENT request steps forward instead.
     */
    private HintIndicator findPrevious(int type, boolean wrapAround) {
        HintIndicator prev = null;

        if (!wrapAround || getWrapMode() != WRAP || type != CURRENT) {
            clampIndex();
            if (matches(type)) {

                int size = items.size;
                int pass = 0;

                while (size > 0 && (index > 0 || this.wrapAround)) {
                    index--;
                    if (index < 0 && this.wrapAround) {
                        index = size - 1;
                        pass++;
                    }

                    if (pass >= 2) {
                        break;
                    }

                    prev = items.get(index);
                    if (prev.shouldShow()) {
                        return prev;
                    }
                }

                return null;
            }
        } else {
            prev = findNext(CURRENT, false);
        }

        return prev;
    }

    public static ItemCursor create() {
        return new ItemCursor();
    }

    private void clampIndex() {
        int size = items.size;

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

    /**
     * Also moves index to the item returned. Returns null for an empty list or when nothing is
     * shown.
     */
    private HintIndicator firstEnabled() {
        HintIndicator item;

        for (int i = 0; i < items.size; i++) {
            item = items.get(i);
            if (item.shouldShow()) {
                index = i;
                return item;
            }
        }
        return null;
    }

    public ItemCursor withDirection(int items) {
        super.setDirection(items);
        return this;
    }

    @Override
    public Navigator setDirection(int dir) {
        return withDirection(dir);
    }

    public ItemCursor insertItem(int index, HintIndicator item) {
        items.insert(index, item);
        return this;
    }

    public ItemCursor addItem(HintIndicator item) {
        items.add(item);
        return this;
    }
    
    public ItemCursor setWrapAround(boolean wrap) {
        wrapAround = wrap;
        return this;
    }

    /**
     * Tries to find the enabled item nearest to the given early item. Without an early item, a
     * target on it or with the nearest search disabled, the first enabled item is taken. Ties keep
     * the first one.
     * 
     * @return The first item which is enabled and nearest to the early item, null if not found
     */
    public HintIndicator findNearest(HintIndicator early, int wrapMode) {
        HintIndicator current;

        if (early == null || early.getTarget() == null || !nearestEnabled) {
            current = firstEnabled();
        } else if ((current = firstEnabled()) != null) {
            // initialize the nearest index and distance
            HintIndicator item;
            // Only the size of distanceTo counts, since every distance goes through Math.abs.
            float nearestDist = Math.abs(current.distanceTo(early));
            int nearestIdx = index;

            for (int i = 0; i < items.size; i++) {
                item = items.get(i);
                if (item.shouldShow()) {
                    float dist = Math.abs(item.distanceTo(early));

                    // The strict comparison keeps the earlier item on ties: distances 5, 3, 3 pick
                    // index 1.
                    if (dist < nearestDist) {
                        nearestDist = dist;
                        nearestIdx = i;
                        current = item;
                    }
                }
            }

            index = nearestIdx;
        }
        return current;
    }

    public ItemCursor setNearestEnabled(boolean enable) {
        nearestEnabled = enable;
        return this;
    }

    @Override
    public Navigator setWrapMode(int wrapMode) {
        return withWrapMode(wrapMode);
    }

    protected HintIndicator moveToItem(HintIndicator item) {
        HintIndicator current;

        for (int i = 0; i < items.size; i++) {
            current = items.get(i);
            if (current == item) {
                index = i;
                return current;
            }
        }
        return null;
    }

    public HintIndicator current() {
        // Clamping lets a stale index fall back to the last item, but the list must not be empty.
        clampIndex();
        return items.get(index);
    }

    public void setAllActive(boolean active) {
        for (int i = 0; i < items.size; i++) {
            items.get(i).setTargetHighlighted(active);
        }
    }

    public ItemCursor withWrapMode(int wrapMode) {
        super.setWrapMode(wrapMode);
        return this;
    }

    public HintIndicator getItem(int index) {
        return items.get(index);
    }

    public HintIndicator findByTarget(Object object) {
        HintIndicator item;
        for (int i = 0; i < items.size; i++) {
            item = items.get(i);
            // Compares by reference, not equals(), and the first match wins.
            if (item.getTarget() == object) {
                index = i;
                return item;
            }
        }
        return null;
    }

    public HintIndicator next(int type) {
        return findNext(type, true);
    }

    public HintIndicator previous(int type) {
        return findPrevious(type, true);
    }
}
