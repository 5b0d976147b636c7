/*
 * A clipped, scrollable grid of pooled sprites. Items from a PooledList are attached to an inner
 * content entity and laid out row by row. The content is then moved by dragging, flinging,
 * snapping or scripted slides, while onManagedDraw scissors drawing to the carousel's own
 * rectangle. Touches arrive through an invisible OwnerTouchArea, and onTouch feeds them to a
 * GestureDetector that initGestures builds on the UI thread. The flags wasFlung, wasTapped and
 * wasScrolled are shared with CarouselGestureListener and decide on finger-up whether to snap.
 * setItemSource must run before layout, scrolling or selection, since those read itemSource and
 * its first and last items.
 */
package com.zensarel.game.zombieage2.utils;

import android.opengl.GLES20;
import android.view.GestureDetector;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.scroll.ScissorEntity;
import com.zensarel.game.zombieage2.cards.SelectorSprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;
import org.andengine.util.modifier.ease.EaseSineOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Implements Callback so the item pool can report size changes through onCallback.
 */
public class CardCarousel<T extends SelectorSprite> extends ScissorEntity implements Callback<Void> {


    /**
     * Length in seconds of the eased move that snapToNearest registers.
     */
    private static final float SNAP_DURATION = 0.3f;
    /**
     * Selector padding per side in unscaled units; multiplied by RGame.SCALE_FACTOR, so at scale 2
     * the frame sticks out 4 horizontally and 6 vertically.
     */
    private static final int SELECTOR_PAD_X = 2;
    private static final int SELECTOR_PAD_Y = 3;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * In vertical orientation columnCount is the input and rowCount is derived; in horizontal
     * orientation it is the reverse. The fixed one must be nonzero before layoutItems, which
     * divides by it.
     */
    public int rowCount;
    public int columnCount;
    public int orientation;
    public int marginTop;
    public int marginLeft;
    public int marginBottom;
    public int marginRight;
    public float spacingX;
    public float spacingY;
    /**
     * Scene coordinates of the latest touch, read by the tap hit test in CarouselGestureListener.
     */
    float touchX;
    float touchY;

    /**
     * Cached item count, refreshed by setItemSource, onDataChanged and reload.
     */
    int itemCount;
    Sprite indicatorSprite;
    PooledList<T> itemSource;
    /**
     * -1 means nothing selected; getSelectedItem treats any out-of-range value the same way.
     */
    protected int selectedIndex = -1;
    /**
     * Per-gesture flags set by the gesture listener and cleared in snapIfIdle on every finger-up.
     */
    boolean wasFlung = false;
    boolean wasTapped = false;
    boolean wasScrolled = false;
    private boolean touchBlocked;

    @Override
    public void onCallback(Void data) {
        onDataChanged(data);
    }

    GestureDetector gestureDetector;
    /**
     * The running snap or fling move, or null when idle; MoveEndListener and FlingEndListener null
     * it when the move ends.
     */
    MoveModifier scrollModifier;
    float contentWidth;
    float contentHeight;
    /**
     * Taken from item 0 in layoutItems; clampToBounds and the scroll limits assume every item has
     * this size.
     */
    float itemWidth;
    float itemHeight;
    float viewWidth;
    float viewHeight;
    Entity content;


    private Rectangle touchArea;
    private Rectangle selector;

    /**
     * The touch area is attached before content, so items draw over it. onReady and
     * onTouchStateChanged run here, before a subclass's field initializers have run.
     */
    public CardCarousel(float w, float h, VertexBufferObjectManager vbo) {
        super(0, 0, (int) w, (int) h);
        viewWidth = w;
        viewHeight = h;
        content = new Entity();
        touchArea = new OwnerTouchArea(this, 0, 0, w, h, vbo);
        touchArea.setAlpha(0f);
        attachChild(touchArea);
        attachChild(content);

        onReady();
        onTouchStateChanged(false);
        selector = new GatedRectangle(this, 0, 0, 1, 1, RGame.vbo);
        HintIndicator.addHighlightTo(selector, content);
    }

    /**
     * Tests only each item's left edge against 0..viewWidth for a given content X. Callers pass
     * the target X of a move, so visibility reflects where content will end.
     */
    void updateItemVisibility(float contentX) {
        for (int i = 0; i < itemCount; i++) {
            T item = itemSource.get(i);
            float realX = item.getX() + contentX;
            if (realX < 0 || realX > viewWidth) {
                onItemOutOfView(item);
            } else {
                onItemInView(item);
            }
        }
    }

    private void positionSelector(T item) {
        float dx = SELECTOR_PAD_X * RGame.SCALE_FACTOR;
        float dy = SELECTOR_PAD_Y * RGame.SCALE_FACTOR;
        selector.setPosition(item.getX() - dx, item.getY() - dy);
    }

    /**
     * Sizes the selector to the item plus padding on both sides, e.g. a 100x150 item at scale 1
     * gets a 104x156 frame placed at (x-2, y-3).
     */
    private void highlightItem(int index) {
        if (index >= 0 && index < itemSource.size()) {
            T item = itemSource.get(index);
            item.reset();

            if (selector != null) {
                selector.setVisible(true);
                float dx = RGame.SCALE_FACTOR * SELECTOR_PAD_X;
                float dy = RGame.SCALE_FACTOR * SELECTOR_PAD_Y;
                selector.setSize(item.getWidth() + 2 * dx, item.getHeight() + 2 * dy);
                positionSelector(item);
            }
        }
    }

    /**
     * Skips items that already have a parent, so pooled items reused across reloads are attached
     * once; layout always follows.
     */
    private void attachItems() {
        for (int i = 0; i < itemCount; i++) {
            T item = itemSource.get(i);
            if (!item.hasParent()) {
                content.attachChild(item);
            }
        }
        layoutItems();
    }

    /**
     * Row-major grid layout. It expects at least one item, since it reads item 0 and the last
     * item.
     */
    private void layoutItems() {
        float origX = marginLeft;
        float origY = marginTop;
        float carX = origX;
        float carY = origY;
        itemWidth = itemSource.get(0).getWidth();
        itemHeight = itemSource.get(0).getHeight();

        if (orientation == ORIENTATION_VERTICAL) {
            // Ceiling division, e.g. 7 items in 3 columns gives (7+2)/3 = 3 rows.
            rowCount = (itemCount + columnCount - 1) / columnCount;
        } else {
            columnCount = (itemCount + rowCount - 1) / rowCount;
        }

        float stepX = 0;
        float stepY = 0;
        for (int i = 0; i < itemCount; i++) {
            T item = itemSource.get(i);
            int row = i / columnCount;
            int col = i % columnCount;
            // For i = 0 stepY is still 0, so the first row stays at marginTop; each later row
            // drops by the previous item's height plus spacingY.
            if (col == 0) {
                carY += stepY;
                carX = origX;
            }

            stepX = item.getWidth() + spacingX;
            stepY = item.getHeight() + spacingY;
            item.setPosition(carX, carY);
            carX += stepX;
        }

        // Measured along the last row, e.g. 3 items 100 wide, spacing 10, marginLeft 20: carX ends
        // at 350, width 350-20-10 = 320.
        contentWidth = carX - origX - spacingX;
        contentHeight = carY - origY + itemSource.get(itemCount - 1).getHeight();

        // Keeps the horizontal offset but resets the vertical one.
        content.setPosition(content.getX(), 0);
    }

    final void cancelScroll() {
        if (scrollModifier != null) {
            content.unregisterEntityModifier(scrollModifier);
            scrollModifier = null;
        }
    }

    /**
     * Called on every finger-up from onTouch. A tap that followed a drag still snaps, because
     * wasScrolled overrides wasTapped.
     */
    private void snapIfIdle() {
        // after a fling or a plain tap the content is left where it is
        if (!wasFlung && (!wasTapped || wasScrolled)) {
            snapToNearest();
        }
        wasFlung = false;
        wasTapped = false;
        wasScrolled = false;
    }

    /**
     * Computes the selected item's left edge from its index, assuming one row of equal items. It
     * slides content 0.25 s so that the item is inside the view. E.g. viewWidth 800, item 100,
     * spacing 10, margin 20, index 8: fromX = 900 lies past 800. toX becomes 800-100-900 = -200,
     * so the item ends at 700..800.
     */
    private void clampToBounds() {
        boolean changed = false;
        T item = getSelectedItem();

        if (item != null) {
            float fromX = marginLeft + selectedIndex * (itemWidth + spacingX);
            float toX = content.getX() + fromX;

            if (toX < 0) {
                toX = -fromX;
                // Never scrolls past the content start when bringing an item in from the left.
                if (toX > 0) {
                    toX = 0;
                }
                changed = true;
            }

            if (toX > viewWidth) {
                toX = viewWidth - itemWidth - fromX;
                changed = true;
            }
            if (changed) {

                content.registerEntityModifier(new MoveXModifier(0.25f, content.getX(), toX));
            }
        }
    }

    public void onReady() {
    }

    /**
     * Clears the item's modifiers first so repeated slides do not stack; the listener is attached
     * to the move, so it fires after delay plus duration.
     */
    protected void moveItemWithDelay(float duration, float delay, float fromX, float toX, T item,
                                     IEaseFunction e, IEntityModifier.IEntityModifierListener l) {
        item.clearEntityModifiers();
        item.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay), new MoveXModifier(
                duration, fromX, toX, l, e)));
    }

    protected void onItemSelecting(float x, float y, int index, T item) {
    }

    /**
     * Clamps to maxX first and then to minX, so minX wins if the two limits cross. With autoClamp
     * it animates over 0.5 s; otherwise it jumps.
     */
    public void scrollTo(float pX, boolean autoClamp) {
        float realX = pX;
        float minX = -contentWidth + marginLeft + viewWidth;
        // Offset at which the last item's right edge sits marginRight inside the view.
        float maxX = viewWidth - marginRight - itemSource.get(itemCount - 1).getX() - itemWidth;
        if (realX >= maxX) {
            realX = maxX;
        }

        if (realX < minX) {
            realX = minX;
        }
        if (autoClamp) {
            float l = (0 - realX) / 300;
            if (l < 0) {
                l *= (-1f);
            }
            content.registerEntityModifier(new MoveXModifier(0.5f, content.getX(), realX));
        } else {

            content.setX(realX);
        }
        updateItemVisibility(realX);
    }

    /**
     * Clamps the new index to 0..size-1, e.g. step -1 from index 0 stays at 0 and selects nothing
     * new. clamp=true goes through selectItem so onItemSelecting fires. clampToBounds runs in
     * every case.
     */
    public void moveSelection(int step, boolean clamp) {
        int newIdx = selectedIndex + step;

        if (newIdx < 0) {
            newIdx = 0;
        }
        if (newIdx >= itemSource.size()) {
            newIdx = itemSource.size() - 1;
        }

        if (newIdx != selectedIndex) {
            if (clamp) {
                selectItem(newIdx);
            } else {
                setSelectedIndex(newIdx);
            }
        }
        clampToBounds();
    }

    protected void onItemOutOfView(T item) {
    }

    /**
     * Registers as the pool's callback, then attaches and lays out at once.
     */
    public void setItemSource(PooledList<T> pool) {
        itemSource = pool;
        itemSource.setCallback(this);
        itemCount = itemSource.size();
        attachItems();
    }

    /**
     * Only refreshes the count; new items are neither attached nor laid out until reload.
     */
    public void onDataChanged(Void data) {
        itemCount = itemSource.size();
    }

    /**
     * Without this, the scene never delivers touches to the carousel.
     */
    public void registerTouch(Scene scene) {
        scene.registerTouchArea(touchArea);
    }

    /**
     * Attached to content so it scrolls with the items; the tap handler places it. Each call adds
     * another sprite.
     */
    public void setIndicator(ITextureRegion region) {
        indicatorSprite = new Sprite(0, 0, region, touchArea.getVertexBufferObjectManager());
        content.attachChild(indicatorSprite);
    }

    /**
     * Android's GestureDetector is created on the UI thread, which has a Looper. Until that runs,
     * onTouch ignores gestures.
     */
    public void initGestures(BaseGameActivity ctx) {
        ctx.runOnUiThread(new GestureSetupTask(this, ctx));
    }

    public void scrollToFirst(Callback<Void> callback) {
        scrollToItem(callback, 0);
    }

    /**
     * Lays out again and jumps so that item i is at the left edge, but not past the last-item
     * limit. Visible items then slide in from the right, each 0.15 s after the previous one. E.g.
     * 4 visible items start at 0, 0.15, 0.3 and 0.45 s and are done at 0.95 s. The callback rides
     * only on the last slide, so it never fires when no item is visible.
     */
    public void scrollToItem(Callback<Void> callback, int i) {
        content.clearEntityModifiers();
        layoutItems();
        float realX = Math.max(-getItemSource().get(i).getX(), viewWidth - marginRight
                - itemSource.get(itemCount - 1).getX() - itemWidth);
        content.setPosition(realX, 0);

        Array<T> moveItems = new Array<T>();
        for (int j = 0; j < itemCount; j++) {
            T item = itemSource.get(j);
            float itemX = item.getX() + realX;
            // Keeps items whose horizontal extent overlaps the view.
            if (!((itemX > viewWidth) || (itemX + item.getWidth() < 0))) {
                moveItems.add(item);
            }
        }
        moveItems.sort(new XAscendingComparator());
        int len = moveItems.size - 1;
        float startX = 0;
        if (len >= 0) {
            // Every slide starts from one shared X, a view width plus two spacings and two margins
            // beyond the leftmost visible item.
            startX = moveItems.get(0).getX() + viewWidth + 2 * spacingX + marginLeft * 2;
        }
        for (int j = 0; j <= len; j++) {
            float endX = moveItems.get(j).getX();
            moveItems.get(j).setX(startX);
            if (j == len) {
                moveItemWithDelay(0.5f, 0.15f * j, startX, endX, moveItems.get(j),
                        EaseQuartOut.getInstance(), new ModifierCallbackListener(callback));
            } else {
                moveItemWithDelay(0.5f, 0.15f * j, startX, endX, moveItems.get(j),
                        EaseQuartOut.getInstance(), null);
            }
        }

    }

    public void onTouchStateChanged(boolean touching) {
    }

    /**
     * Stores the coordinates before feeding the detector, because onSingleTapUp reads them during
     * onTouchEvent. Fling or tap flags are set before snapIfIdle runs. Always reports the event
     * consumed.
     */
    public boolean onTouch(TouchEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event.getMotionEvent());
            if (event.isActionUp()) {
                snapIfIdle();
            }
        }

        return true;
    }

    public PooledList<T> getItemSource() {
        return itemSource;
    }

    protected void onItemInView(T item) {
    }

    /**
     * Slides visible items out to the right, rightmost first, easing in. The callback is attached
     * to the last, leftmost item. endX is the view's right edge expressed in content coordinates,
     * plus spacing and margins.
     */
    public void scrollToEnd(Callback<Void> callback) {
        content.clearEntityModifiers();
        float startX = content.getX();
        Array<T> activeItems = new Array<T>();
        for (int j = 0; j < itemCount; j++) {
            T item = itemSource.get(j);
            float itemX = item.getX() + startX;
            if (!((itemX > viewWidth) || (itemX + item.getWidth() < 0))) {
                activeItems.add(item);
            }
        }
        activeItems.sort(new XDescendingComparator());
        float endX = viewWidth - startX + 2 * spacingX + marginLeft * 2;
        int len = activeItems.size - 1;
        for (int j = 0; j <= len; j++) {
            float startXFor = activeItems.get(j).getX();
            if (j == len) {
                moveItemWithDelay(0.5f, 0.15f * j, startXFor, endX, activeItems.get(j),
                        EaseQuartIn.getInstance(), new ModifierFinishCallbackListener(callback));
            } else {
                moveItemWithDelay(0.5f, 0.15f * j, startXFor, endX, activeItems.get(j),
                        EaseQuartIn.getInstance(), null);
            }
        }
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    public int getScrollX() {
        return (int) content.getX();
    }

    public IEntity getContent() {
        return content;
    }

    /**
     * Stops any content move before recounting, attaching and laying out again.
     */
    public void reload() {
        content.clearEntityModifiers();
        itemCount = itemSource.size();
        attachItems();
    }

    /**
     * Horizontal case: counts whole item steps scrolled. E.g. content X -250 with a step of 110
     * gives 2, so endX = -(x of item 2) = -240. That is then bounded by the last-item limit and
     * marginLeft. Vertical case: rounds to a multiple of the row step and clamps it between the
     * bottom limit and marginTop.
     */
    protected void snapToNearest() {

        float startX = content.getX();
        float startY = content.getY();
        float endX = startX;
        float endY = startY;

        switch (orientation) {
            case ORIENTATION_VERTICAL:
                float col = (int) (startY / (itemHeight + spacingY));
                float snap = col * (itemHeight + spacingY);
                float snapY = marginTop;
                float snapEndY = -contentHeight + viewHeight - marginBottom * 2;

                if (snap < snapEndY) {
                    snap = snapEndY;
                }

                if (snap > snapY) {
                    snap = snapY;
                }
                endY = snap;
                break;

            case ORIENTATION_HORIZONTAL:
                int pos = (int) (startX / (itemWidth + spacingX));
                pos = Math.abs(pos);
                // Caps the index so a far overscroll still maps to the last item.
                if (pos >= itemCount) {
                    pos = itemCount - 1;
                }
                endX = -itemSource.get(pos).getX();
                float maxOverScroll = endX;
                endX = Math.max(viewWidth - marginRight - itemSource.get(itemCount - 1).getX()
                        - itemWidth, maxOverScroll);
                endX = Math.min(marginLeft, endX);
                break;
        }

        // MoveEndListener nulls scrollModifier when the snap completes, so cancelScroll has
        // nothing left to remove.
        scrollModifier = new MoveModifier(SNAP_DURATION, startX, endX, startY, endY,
                new MoveEndListener(this), EaseSineOut.getInstance());
        content.registerEntityModifier(scrollModifier);
        updateItemVisibility(endX);
    }

    public void onIndexChanged(int index) {

    }

    public T getSelectedItem() {
        return (selectedIndex >= 0 && selectedIndex < itemSource.size()) ? itemSource
                .get(selectedIndex) : null;
    }

    /**
     * Fires onItemSelecting with the item's position before the index changes.
     */
    public void selectItem(int index) {
        T item = itemSource.get(index);
        onItemSelecting(item.getX(), item.getY(), index, item);
        setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The previous item's selection is cleared even when the new index is out of range, which
     * leaves selectedIndex unchanged.
     */
    public void setSelectedIndex(int index) {
        T item = getSelectedItem();
        if (item != null) {
            item.clearSelection();
        }

        if (index >= 0 && index < itemSource.size()) {
            selectedIndex = index;
            highlightItem(selectedIndex);
            clampToBounds();
        }
    }

    /**
     * Runs selectItem again so the hooks and the highlight fire for the current item.
     */
    public void reselect() {
        if (getSelectedItem() != null) {
            selectItem(selectedIndex);
        }
    }

    public void nudgeSelection(int step) {
        moveSelection(step, true);
    }

    /**
     * Keeps selectedIndex, so reselect can restore the highlight later.
     */
    public void hideSelector() {
        if (selector != null) {
            selector.setVisible(false);
        }

        T item = getSelectedItem();
        if (item != null) {
            item.clearSelection();
        }
    }

    public boolean isTouchBlocked() {
        return touchBlocked;
    }

    /**
     * Moves the selector every frame so it tracks the selected item while content or item
     * modifiers move it.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

        super.onManagedUpdate(pSecondsElapsed);

        if (selector != null && selector.isVisible()) {
            T item = getSelectedItem();
            if (item != null) {
                positionSelector(item);
            }
        }
    }

    /**
     * Converts the local origin to scene coordinates and scales camera units to surface pixels. Y
     * is flipped because the GL scissor origin is bottom-left, and 5*SCALE_FACTOR is added above
     * and below. E.g. camera height 480 on a 960-pixel surface: coord Y 100 and clip height 200
     * give a bottom of (480-100-200)*2 - padding.
     */
    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        pGLState.pushModelViewGLMatrix();
        boolean test = pGLState.enableScissorTest();

        float[] coord = convertLocalToSceneCoordinates(0, 0);

        // clip drawing to the carousel's area in surface pixels
        float x = pCamera.getSurfaceWidth() / pCamera.getWidth();
        float y = pCamera.getSurfaceHeight() / pCamera.getHeight();
        float padding = 5f * RGame.SCALE_FACTOR;
        GLES20.glScissor((int) ((coord[0] + clipX) * x),
                (int) ((pCamera.getHeight() - coord[1] - clipY - clipHeight) * y - padding),
                (int) (clipWidth * x), (int) (clipHeight * y + 2f * padding));

        this.drawContent(pGLState, pCamera);
        // Restores the scissor state that was in effect before this draw.
        pGLState.setScissorTestEnabled(test);
        pGLState.popModelViewGLMatrix();
    }

    /**
     * Hidden carousels also skip updates, and each item gets the same visibility and update state.
     */
    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
        setIgnoreUpdate(!pVisible);

        for (int i = 0; i < itemCount; i++) {
            GameUtils.setVisibleAndUpdate(itemSource.get(i), pVisible);
        }
    }
}
