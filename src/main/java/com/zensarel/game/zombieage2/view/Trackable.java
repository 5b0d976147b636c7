/*
 * Contract for items shown with a title and summary that can be selected, highlighted and reset.
 */
package com.zensarel.game.zombieage2.view;

public interface Trackable {
	String getTitle();

	void setSelected(boolean selected);

	String getSummary();

	void setHighlighted(boolean highlighted);

	boolean isSelected();

	boolean isHighlighted();

    void reset();
}
