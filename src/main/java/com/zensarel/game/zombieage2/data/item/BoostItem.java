package com.zensarel.game.zombieage2.data.item;

/**
 * A boost lying on the road, picked up in play; the HUD only tells it apart from other pickups.
 */
public class BoostItem {
}
