// Stand-in for AndEngine's org.andengine.util.adt.list.SmartList.
package org.andengine.util.adt.list;

import java.util.ArrayList;

/**
 * An ArrayList that the entity tree keeps its children, modifiers and handlers in.
 */
public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() {
	}

	public SmartList(final int pCapacity) {
		super(pCapacity);
	}
}
