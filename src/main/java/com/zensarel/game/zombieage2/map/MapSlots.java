/*
 * Two-int constants whose first element repeats the number in the name, e.g. SLOT_4 is {4, 1}; no
 * SLOT_7 exists.
 */
package com.zensarel.game.zombieage2.map;

public interface MapSlots {

	int[] SLOT_1 = new int[] { 1, 1 };
	int[] SLOT_2 = new int[] { 2, 2 };
	int[] SLOT_3 = new int[] { 3, 3 };
	int[] SLOT_4 = new int[] { 4, 1 };
	int[] SLOT_5 = new int[] { 5, 5 };
	int[] SLOT_6 = new int[] { 6, 6 };
	int[] SLOT_8 = new int[] { 8, 8 };
	int[] SLOT_9 = new int[] { 9, 5 };
	int[] SLOT_10 = new int[] { 10, 2 };
	int[] SLOT_11 = new int[] { 11, 5 };
	int[] SLOT_12 = new int[] { 12, 0 };
	int[] SLOT_13 = new int[] { 13, 3 };
	int[] SLOT_14 = new int[] { 14, 8 };
}
