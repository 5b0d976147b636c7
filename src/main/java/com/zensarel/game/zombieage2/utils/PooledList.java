/*
 * Keeps bindable sprites for an indexed source, drawing extra items from an ItemPool and returning
 * surplus ones to it. setCount() grows or shrinks the materialized items to the count, rebinding
 * each by index, then fires the callback; getItem() creates items lazily for indices past those
 * made so far.
 */
package com.zensarel.game.zombieage2.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.scroll.IndexedSource;
import com.zensarel.game.zombieage2.cards.SelectorSprite;

import org.andengine.util.call.Callback;

public abstract class PooledList<T extends SelectorSprite> implements IndexedSource<T> {
	/**
	 * size() reports this count, which can differ from items.size until setCount() runs.
	 */
	protected int count = 1;
	protected Array<T> items = new Array<T>();
	protected Pool<T> pool;
	protected Callback<Void> callback;

	public PooledList() {

		pool = new ItemPool(this);
	}

	public PooledList(int size) {
		this();
		this.count = size;
	}

	@Override
	public int size() {
		return count;
	}

	@Override
	public T get(int index) {
		return getItem(index);
	}

	public int getCount() {
		return count;
	}

	public void addItem(T item) {
		items.add(item);
	}

	protected abstract void bindItem(T item, int index);

	public void setCallback(Callback<Void> callback) {
		this.callback = callback;
	}

	public T getItem(int index) {
		T baseItem = null;
		if (index >= items.size) {
			baseItem = pool.obtain();
			items.add(baseItem);
			GameUtils.setVisibleAndUpdate(baseItem, true);
			bindItem(baseItem, index);
		} else {
			baseItem = items.get(index);
			GameUtils.setVisibleAndUpdate(baseItem, true);
		}
		return baseItem;
	}

	protected abstract T createItem();

	public void setCount(int count) {
		this.count = count;

		int oldCount = items.size;
		for (int i = 0; i < count; i++) {
			if (i >= oldCount) {
				T item = pool.obtain();
				bindItem(item, i);
				items.add(item);
			} else {
				bindItem(items.get(i), i);
			}
		}

		// Removal runs from the end down so removeIndex() never shifts an item still to be
		// removed; e.g. 5 items set to 3 drops index 4, then 3, hiding each before freeing it.
		for (int i = oldCount - 1; i >= count; i--) {
			T remove = items.removeIndex(i);
			if (remove != null) {
				GameUtils.setVisibleAndUpdate(remove, false);
				pool.free(remove);
			}
		}

		if (callback != null) {
			callback.onCallback(null);
		}
	}

	public void setItemCount(int count) {
		setCount(count);
	}

	public Array<T> getItems() {
		return items;
	}

}
