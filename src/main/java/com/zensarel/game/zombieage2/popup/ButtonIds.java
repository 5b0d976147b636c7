/*
 * Integer constants numbered 10 through 49, available together with whatever SceneType declares.
 * The value 42 has no constant, so the values are not contiguous, and code that walks them by
 * number must allow for that gap.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.c.SceneType;

/**
 * Extending SceneType lets any implementer reach these constants and SceneType's members through
 * one type.
 */
public interface ButtonIds extends SceneType {
	int optionTen = 10;
	int optionEleven = 11;
	int optionTwelve = 12;
	int optionThirteen = 13;
	int optionFourteen = 14;
	int optionFifteen = 15;
	int optionSixteen = 16;
	int optionSeventeen = 17;
	int optionEighteen = 18;
	int optionNineteen = 19;
	int optionTwenty = 20;
	int optionTwentyOne = 21;
	int optionTwentyTwo = 22;
	int optionTwentyThree = 23;
	int optionTwentyFour = 24;
	int optionTwentyFive = 25;
	int optionTwentySix = 26;
	int optionTwentySeven = 27;
	int optionTwentyEight = 28;
	int optionTwentyNine = 29;
	int optionThirty = 30;
	int optionThirtyOne = 31;
	int optionThirtyTwo = 32;
	int optionThirtyThree = 33;
	int optionThirtyFour = 34;
	int optionThirtyFive = 35;
	int optionThirtySix = 36;
	int optionThirtySeven = 37;
	int optionThirtyEight = 38;
	int optionThirtyNine = 39;
	int optionForty = 40;
	int optionFortyOne = 41;
	// no option forty two
	int optionFortyThree = 43;
	int optionFortyFour = 44;
	int optionFortyFive = 45;
	int optionFortySix = 46;
	int optionFortySeven = 47;
	int optionFortyEight = 48;
	int optionFortyNine = 49;

}
