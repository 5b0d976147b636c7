/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.zensarel.game.zombieage2.utils;

public class ReservedUtilsA
{
}
