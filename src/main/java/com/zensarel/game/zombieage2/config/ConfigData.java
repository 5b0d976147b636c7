package com.zensarel.game.zombieage2.config;

/**
 * The game's static settings, reloaded with the other static data when the activity starts
 * again. Every setting is a constant of com.zensarel.game.config.GameConfig, so none needs
 * reading again.
 */
public class ConfigData {

	public static void reload() {
	}
}
