/*
 * Compile-time debug switch that GameConfig copies into its debug and DEBUG fields.
 */
package com.zensarel.game.debug;

public final class DebugFlags
{
	public static final boolean DEBUG = false;
}
