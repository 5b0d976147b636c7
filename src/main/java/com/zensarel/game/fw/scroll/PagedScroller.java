/*
 * Grid scroller for horizontal or vertical lists: an invisible ScrollArea receives touches and
 * hands them to onTouch, which feeds a GestureDetector whose listener drags, flings or selects
 * items by moving the content entity. setItems attaches the items to content and lays them out,
 * deriving contentWidth, contentHeight and the item size later used for snapping and scroll
 * limits. On release snapToItem eases content to a whole item pitch unless a fling or selection
 * just happened, then clears the gesture flags. Gestures only work after initGestureDetector;
 * subclasses react through onItemShow, onItemHide, onItemSelected and onInit.
 */
package com.zensarel.game.fw.scroll;

import android.view.GestureDetector;

import com.zensarel.game.fw.resource.GameUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

public class PagedScroller<T extends RectangularShape> extends
		ScissorEntity
{
	private static final float MODIFIER_DURATION = 0.3f;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;				
	/**
	 * Null until GestureSetupTask runs on the UI thread; onTouch ignores touches for gestures
	 * while it is null.
	 */
	GestureDetector gestureDetector;
	/**
	 * The snap or fling animation currently on content; set to null by cancelModifier or by the
	 * finish listeners.
	 */
	MoveModifier scrollModifier;
	float contentWidth;
	float contentHeight;
	/**
	 * Taken from item 0 in layoutItems, so snapping and drag limits assume every item shares the
	 * first item's size.
	 */
	float itemWidth;
	float itemHeight;
	/**
	 * Last touch position saved by onTouch; onSingleTapUp hit-tests items against it.
	 */
	float touchX, touchY;
	Sprite overlay;
	// margin
	public int marginTop;
	public int marginBottom;
	public int marginLeft;
	public int marginRight;

	// distance between 2 items
	public int spacingY;
	public int spacingX;

	// number of rows
	public int rowCount;

	// number of cells in each row
	public int itemsPerRow;

	// orientation: horizontal or vertical
	public int orientation;
	int itemCount;
	ShapeList<T> items;
	protected int selectedIndex = -1;
	/**
	 * Set by the gesture listener during one touch and cleared by snapToItem on release; flinging
	 * or selecting makes that release skip the snap.
	 */
	boolean flinging = false;
	boolean selecting = false;
	boolean scrolling = false;
	
	float viewWidth;
	float viewHeight;
	Entity content;	
	private Rectangle touchArea;

	public PagedScroller(float width, float height,
			VertexBufferObjectManager vbo)
	{
		super(0, 0, (int) width, (int) height);
		viewWidth = width;
		viewHeight = height;
		content = new Entity();
		// Alpha 0 keeps the rectangle invisible while it still receives touches once
		// registerTouchArea adds it to a scene.
		touchArea = new ScrollArea(this, 0, 0, width, height, vbo);
		touchArea.setAlpha(0);

		attachChild(touchArea);
		attachChild(content);
		onInit();
		setScrollEnabled(false);
	}	

	/**
	 * Calls onItemShow or onItemHide for each item depending on whether its left edge, offset by
	 * content X position x, falls within 0..viewWidth; e.g. an item at 500 with x = -300 and
	 * viewWidth 480 lands at 200 and is shown. Only X is checked, also in vertical mode.
	 */
	void updateVisibility(final float x)
	{
		for (int i = 0; i < items.size(); i++)
		{
			T item = items.get(i);
			float itemX = item.getX() + x;
			if (itemX < 0 || itemX > viewWidth)
			{
				onItemHide(item);
			}
			else
			{
				onItemShow(item);
			}
		}

	}

	/** Attach items that have no parent and lay them out */
	private void attachItems()
	{
		for (int i = 0; i < itemCount; i++)
		{
			T item = items.get(i);
			if (!item.hasParent())
			{
				content.attachChild(item);
			}
		}
		// layoutItems reads items 0 and itemCount - 1, so it needs a non-empty list.
		layoutItems();
	}

	/** Re-align all grids */
	private void layoutItems()
	{
		final float x1 = marginLeft;
		final float y1 = marginTop;

		float spaceBefore = 0;
		itemWidth = items.get(0).getWidth();
		itemHeight = items.get(0).getHeight();

		// Horizontal mode derives itemsPerRow from rowCount by ceiling division, vertical mode
		// derives rowCount from itemsPerRow; e.g. 7 items in 2 rows gives (7 + 1) / 2 = 4 per row.
		// The given count must be non-zero beforehand or the integer division throws.
		if (orientation != PagedScroller.VERTICAL)
		{
			itemsPerRow = (itemCount + rowCount - 1) / rowCount;

		}
		else
		{
			rowCount = (itemCount + itemsPerRow - 1) / itemsPerRow;
		}

		float x = x1;
		float y = y1;

		for (int i = 0; i < itemCount; i++)
		{
			T item = items.get(i);
			// calculate row index
			final int row = i / itemsPerRow;

			// calculate cell index
			final int col = i % itemsPerRow;

			// Each new row restarts at marginLeft and moves down by the previous item's height
			// plus spacingY.
			if (col == 0)
			{
				// update new row start position
				x = x1;
				y += spaceBefore;
			}

			float width = item.getWidth();
			float height = item.getHeight();
			spaceBefore = height + spacingY;

			// align cell
			item.setPosition(x, y);

			// Because x ends past the last item plus one spacing, contentWidth = x - marginLeft -
			// spacingX is the span of the final row; e.g. three 100-wide items with spacingX 10
			// end at marginLeft + 330, giving 320.
			x += width + spacingX;
		}

		// measure total content width
		contentWidth = x - x1 - spacingX;

		// measure total content height
		contentHeight = y - y1 + items.get(itemCount - 1).getHeight();

		// reset Y position
		content.setPosition(content.getX(), 0);
	}

	/**
	 * Stops a running snap or fling at its current position; called from onDown and onSingleTapUp.
	 */
	final void cancelModifier()
	{
		if (scrollModifier != null)
		{
			content.unregisterEntityModifier(scrollModifier);
			scrollModifier = null;
		}
	}

	/**
	 * Truncates content position toward zero to a whole item pitch: with itemWidth 100, spacingX
	 * 20 and x = -250, distance is -2.08, cut to -2, so newX = -240. Only the vertical target is
	 * clamped afterwards.
	 */
	private void snapToItem()
	{
		if (!flinging && !selecting)
		{

			float x = content.getX();
			float y = content.getY();
			float distance = 0;
			float newX = x;
			float newY = y;
			switch (orientation)
			{
			case HORIZONTAL:
				distance = (x / (itemWidth + spacingX));
				newX = (int) distance * (itemWidth + spacingX);
				break;
			case VERTICAL:
				distance = (y / (itemHeight + spacingY));
				newY = (int) distance * (itemHeight + spacingY);
				// limit
				float limitTop = marginTop;
				// e.g. contentHeight 1000, viewHeight 480 and marginBottom 10 give a lowest Y of
				// -540.
				float limitBottom = -contentHeight + viewHeight - marginBottom
						* 2;

				if (newY < limitBottom)
				{
					newY = limitBottom;
				}

				if (newY > limitTop)
				{
					newY = limitTop;
				}
				break;
			default:
				break;
			}

			scrollModifier = new MoveModifier(MODIFIER_DURATION, x, newX, y,
					newY, new ScrollModifierListener(this),
					EaseSineOut.getInstance());

			// Visibility is computed for the target, not the current, position, so items are shown
			// before the animation reaches them.
			content.registerEntityModifier(scrollModifier);

			// update visibility for the target position
			updateVisibility(newX);
		}

		// Cleared even when no snap ran, so the next touch starts with fresh gesture flags.
		flinging = false;
		selecting = false;
		scrolling = false;
	}

	public void onInit()
	{
	}

	protected void onItemSelected(float x, float y, int row, T item)
	{
	};
	
	/**
	 * Clamps x to the range limit2..0, the lower bound winning if the two cross; e.g. contentWidth
	 * 1000, marginLeft 10, viewWidth 480 allow -510..0.
	 */
	public void scrollTo(float x, boolean smooth)
	{
		float limit1 = 0;
		float limit2 = -contentWidth + marginLeft + viewWidth;
		
		if (x >= limit1)
		{
			x = limit1;
		}

		if (x < limit2)
		{
			x = limit2;
		}		

		if (smooth)
		{
			float tangent = (limit1 - x) / 300;
			
			if(tangent < 0) {
				tangent = -tangent;
			}

			// This animation is not stored in scrollModifier, so cancelModifier cannot stop it;
			// refresh removes it through clearEntityModifiers.
			content.registerEntityModifier(new MoveXModifier(.5f, content.getX(), x));
		}
		else
		{
			content.setX(x);
		}

		updateVisibility(x);
	}

	public void setItems(ShapeList<T> items)
	{
		this.items = items;
		itemCount = this.items.size();
		attachItems();
	}

	public void registerTouchArea(Scene scene)
	{
		scene.registerTouchArea(touchArea);
	}

	protected void onItemShow(T item)
	{
	}

	/**
	 * selectItem uses overlay without a null check, so this must be called before selectItem.
	 */
	public void setOverlay(ITextureRegion texture)
	{
		overlay = new Sprite(0, 0, texture,
				touchArea.getVertexBufferObjectManager());
		content.attachChild(overlay);
	}

	public void initGestureDetector(final BaseGameActivity activity)
	{
		activity.runOnUiThread(new GestureSetupTask(this, activity));
	}

	public void setScrollEnabled(boolean enable)
	{
	}

	/**
	 * The detector runs first because on ACTION_UP it delivers onFling or onSingleTapUp
	 * synchronously, setting flinging or selecting before snapToItem checks them. Always returns
	 * true, consuming the touch.
	 */
	public boolean onTouch(TouchEvent event)
	{
		touchX = event.getX();
		touchY = event.getY();
		if (gestureDetector != null)
		{				
			gestureDetector.onTouchEvent(event.getMotionEvent());
			if (event.isActionUp())
			{
				snapToItem();
			}
		}
		return true;
	}

	public ShapeList<T> getItems()
	{
		return items;
	}

	protected void onItemHide(T item)
	{
	}

	public int getScrollX()
	{
		return (int) content.getX();
	}

	public IEntity getContent()
	{
		return content;
	}

	/**
	 * Drops running animations, then attaches any new parentless items and relays out the whole
	 * list.
	 */
	public void refresh()
	{
		content.clearEntityModifiers();
		itemCount = items.size();
		attachItems();
	}
	
	public void onItemChanged(final int position)
	{
	}

	/**
	 * Unlike tap selection, passes the item's own position rather than the touch point and does
	 * not make the overlay visible.
	 */
	public void selectItem(int index)
	{
		T item = items.get(index);
		selectedIndex = index;
		onItemSelected(item.getX(), item.getY(), index, item);
		overlay.setPosition(item.getX() - 2, item.getY() - 2);
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// A hidden scroller also stops receiving updates, and each item's visibility and update
		// state follow it.
		setIgnoreUpdate(!visible);
		
		for (int i = 0; i < itemCount; i++)
		{
			final T item = items.get(i);
			GameUtils.setVisibleAndUpdate(item, visible);
		}
	}
}
