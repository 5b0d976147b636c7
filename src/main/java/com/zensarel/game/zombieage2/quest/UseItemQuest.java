/*
 * Item-use quest that counts uses of one item type. The name is taken from the character data's
 * item of that type.
 */
package com.zensarel.game.zombieage2.quest;

import com.zensarel.game.zombieage2.data.GameData;

public class UseItemQuest extends UseBoostQuest
{
	public String getName()
	{
		return String.format("Use %s %d times", GameData.getInstance().getCharData().getItem(type).getName(), getTarget());
	}

	/**
	 * Until this is called, type stays -1, so every use counts and getName looks up item -1.
	 */
	public UseBoostQuest setType(int pType)
	{
		this.type = pType;
		return this;
	}
}
