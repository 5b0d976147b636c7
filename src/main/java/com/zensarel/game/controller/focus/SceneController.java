/*
 * Drives focus for one scene through ordered GroupCursors, the index of the active group and the
 * focused HintIndicator, moving focus forward or backward across groups. Each focus change
 * unhighlights every group, highlights and shows the new item, and passes it to the shared
 * HintBuilder. Persistent items are clicked at once through ControllerMapManager. Key steps are
 * posted as tasks to the game's update thread rather than run inline, and callbacks bound to
 * action ids are stored with a repeat flag.
 */
package com.zensarel.game.controller.focus;

import android.util.Pair;
import android.util.SparseArray;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.zombieage2.utils.CardCarousel;

import org.andengine.util.call.Callback;

public class SceneController {

    private boolean active;
    private int groupIndex = 0;
    private BaseScene scene = null;
    private HintBuilder listener = null;
    /**
     * Package-visible; null before the first focus and after clear().
     */
    HintIndicator currentItem;
    private HintIndicator targetItem;
    private GroupCursor rootGroup;

    private Array<GroupCursor> groups;
    private Object targetObject;
    SparseArray<Pair<Boolean, Callback<Boolean>>> pendingCallbacks;
    boolean retainFocus = false;

    private SceneController() {
        groups = new Array<GroupCursor>();
        pendingCallbacks = new SparseArray<Pair<Boolean, Callback<Boolean>>>();
        setActive(true);
    }

    /**
     * An explicit false from the item's listener hides the item and moves on in the active group's
     * direction instead of clicking. A null or true result clicks, passing isQuick to clickItem,
     * where null means a full tap.
     */
    void applyFocus(Boolean isQuick) {
        if (currentItem != null) {
            Boolean result = currentItem.getListenerResult();
            if (result != null && result.booleanValue() == false) {
                currentItem.hide();
                moveForward(groups.get(groupIndex).getDirection());
                return;
            }
        }

        if (currentItem != null) {
            ControllerMapManager.clickItem(currentItem, isQuick);
        }
    }

    public static SceneController forScene(BaseScene scene) {
        return new SceneController().setScene(scene);
    }

    /**
     * The focused item gets the first chance to consume the step through handleKey. Otherwise the
     * active group supplies its next item; failing that, each later group is entered at the item
     * nearest the current one, or asked for its next item. If the last group yields nothing, focus
     * stays put, but groupIndex keeps its advance.
     */
    private void moveForward(int navigator) {
        if (currentItem == null || !currentItem.handleKey(true, navigator)) {
            clampGroupIndex();

            int size = groups.size;
            HintIndicator result = null;
            while (groupIndex <= size - 1) {
                result = groups.get(groupIndex).findNext(currentItem, navigator);
                // a new good item has been found
                if (result != null) {
                    break;
                }

                if (groupIndex == size - 1) {
                    result = null;
                    break;
                } else {
                    groupIndex++;
                    result = groups.get(groupIndex).findNearest(currentItem, navigator);
                    if (result != null) {
                        break;
                    }
                }
            }

            if (result != null) {
                focus(result);
            }
        }
    }

    /**
     * The old item is dismissed even when it is the same item, which is then shown again.
     */
    private void focus(HintIndicator item) {
        if (currentItem != null) {
            currentItem.dismiss();
        }

        if (listener != null) {
            listener.setListener(item);
        }
        if (item != null) {
            GroupCursor g;
            for (int i = 0; i < groups.size; i++) {
                g = groups.get(i);
                g.setAllActive(false);
            }

            item.setTargetHighlighted(true);
            currentItem = item;
            currentItem.show();

            // A persistent item is activated as soon as it gains focus. If its listener rejects
            // it, applyFocus moves focus on again.
            if (currentItem.isPersistent()) {
                applyFocus(null);
            }
        }
    }

    private void clampGroupIndex() {
        int size = groups.size;
        if (size <= 0) {
            groupIndex = 0;
        } else {
            if (groupIndex >= size) {
                groupIndex = size - 1;
            }
            if (groupIndex < 0) {
                groupIndex = 0;
            }
        }
    }

    /**
     * Mirrors moveForward toward group 0. The size check keeps an empty group list from being
     * indexed.
     */
    private void moveBackward(int navigator) {
        if (currentItem == null || !currentItem.handleKey(false, navigator)) {

            clampGroupIndex();
            HintIndicator item = null;
            while (groupIndex >= 0 && groups.size > 0) {
                item = groups.get(groupIndex).findPrevious(currentItem, navigator);
                if (item != null) {
                    break;
                }

                if (groupIndex == 0) {
                    item = null;
                    break;
                } else {
                    groupIndex--;
                    item = groups.get(groupIndex).findNearest(currentItem, navigator);
                    if (item != null) {
                        break;
                    }
                }
            }

            if (item != null) {
                focus(item);
            }
        }
    }

    /**
     * NEXT steps only move cursors whose direction is NEXT or ANY, and CURRENT steps only those
     * with CURRENT or ANY.
     */
    final void stepBack() {
        moveBackward(Navigator.NEXT);
    }

    final void stepForward() {
        moveForward(Navigator.NEXT);
    }

    final void retreat() {
        moveBackward(Navigator.CURRENT);
    }

    final void advance() {
        moveForward(Navigator.CURRENT);
    }

    public SceneController setRootIndex(int index) {
        setRoot(getGroup(index));
        return this;
    }

    public SceneController bindAction(int actionId, Callback<Boolean> callback) {
        return bindAction(actionId, false, callback);
    }

    /**
     * Stored by action id; binding the same id again replaces the earlier pair.
     */
    public SceneController bindAction(int actionId, boolean repeat, Callback<Boolean> callback) {
        pendingCallbacks.put(actionId, new Pair<Boolean, Callback<Boolean>>(repeat, callback));
        return this;
    }

    public SceneController setRoot(GroupCursor group) {
        this.rootGroup = group;
        return this;
    }

    protected SceneController setListener(HintBuilder listener) {
        this.listener = listener;
        return this;
    }

    public SceneController setTargetItem(HintIndicator item) {
        // The target item and target object exclude each other: setting one clears the other.
        this.targetItem = item;
        targetObject = null;
        return this;
    }

    public SceneController setScene(BaseScene scene) {
        this.scene = scene;
        return this;
    }

    public SceneController bindModel(CardCarousel<?> carousel) {
        return bindModel(carousel, null);
    }

    /**
     * Binds the five carousel actions, with only the listener action repeatable, and turns
     * retained focus off. It then creates an indicator with no highlightable whose listener is a
     * SceneListener. Given a cursor, the indicator is appended to it. Otherwise it becomes the
     * target item inside a new single-cursor group with CURRENT direction.
     */
    public SceneController bindModel(CardCarousel<?> carousel, ItemCursor itemCursor) {
        setRetainFocus(false)
                .bindAction(HintActions.stepDown(), new StepDownCallback(SceneController.this,
                        carousel))
                .bindAction(HintActions.stepUp(), new StepUpCallback(this, carousel))
                .bindAction(HintActions.stepDownAlt(), new StepDownAltCallback(this, carousel))
                .bindAction(HintActions.stepUpAlt(), new StepUpAltCallback(this, carousel))
                .bindAction(HintActions.listenerAction(),
                        true,
                        new ListenerCallback(SceneController.this, carousel));
        final HintIndicator item = HintIndicator.attach((Highlightable) null);
        item.setListener(new SceneListener(this, carousel));

        if (itemCursor != null) {
            itemCursor.addItem(item);
        } else {
            setTargetItem(item)
                    .addGroup(GroupCursor
                            .create()
                            .withDirection(Navigator.CURRENT)
                            .addCursor(ItemCursor.create().withDirection(Navigator.CURRENT)
                                    .addItem(item)));
        }

        return this;
    }

    public SceneController setTarget(Object object) {
        this.targetObject = object;
        targetItem = null;
        return this;
    }

    public SceneController setRetainFocus(boolean retain) {
        this.retainFocus = retain;
        return this;
    }

    public BaseScene getScene() {
        return scene;
    }

    /**
     * Runs later on the update thread, not the caller's. The step is dropped while inactive or
     * when HintActions.allow rejects the repeat flag.
     */
    public void navigateLater(int keyCode, boolean repeat) {
        if (HintActions.allow(repeat) && active) {
            RGame.getContext().runOnUpdateThread(new HintShowTask(this, HintActions.actionOf(keyCode)));
        }
    }

    public GroupCursor getGroup(int index) {
        return groups.get(index);
    }

    public void navigateBackLater(int keyCode, boolean repeat) {
        if (HintActions.allow(repeat) && active) {
            RGame.getContext().runOnUpdateThread(new HintHideTask(this, HintActions.actionOf(keyCode)));
        }
    }

    /**
     * A target object or item wins over the root group. With neither and no root group, focus is
     * unchanged. The root fallback takes item 0 of cursor 0 without checking shouldShow().
     */
    public void refreshFocus() {
        if (targetObject != null || targetItem != null) {
            // focus the target object
            if (targetObject != null) {
                focusTarget(targetObject);
            }

            // focus the target item
            if (targetItem != null) {
                focusItem(targetItem);
            }
        } else if (rootGroup != null) {
            ItemCursor cursor = rootGroup.getCursor(0);
            if (cursor != null) {
                // focus the first element in root
                HintIndicator item = cursor.getItem(0);
                if (item != null) {
                    focusItem(item);
                }
            }
        }
    }

    /**
     * Searches groups in order by reference and focuses the first hit; an item in no group leaves
     * focus unchanged.
     */
    public void focusItem(HintIndicator item) {
        GroupCursor group;
        for (int i = 0; i < groups.size; i++) {
            group = groups.get(i);
            HintIndicator found = group.findItem(item);
            if (found != null) {
                groupIndex = i;
                focus(found);
                break;
            }
        }
    }

    public void focusTarget(Object object) {
        GroupCursor group;
        for (int i = 0; i < groups.size; i++) {
            group = groups.get(i);
            HintIndicator found = group.findByTarget(object);
            if (found != null) {
                groupIndex = i;
                focus(found);
                break;
            }
        }
    }

    public SceneController setActive(boolean active) {
        this.active = active;
        return this;
    }

    /**
     * Drops the groups and the focused item without dismissing it; bound actions, targets and the
     * root group stay.
     */
    public void clear() {
        groups.clear();
        groupIndex = 0;
        currentItem = null;
    }

    public GroupCursor addGroup(GroupCursor group) {
        groups.add(group);
        return group;
    }

}
