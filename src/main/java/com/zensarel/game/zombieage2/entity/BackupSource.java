package com.zensarel.game.zombieage2.entity;

import com.zensarel.game.zombieage2.data.gun.Gun;

/**
 * The friend who came as backup in a mission, as the analytics report it: the gun it fought with.
 */
public class BackupSource {

	private final Gun gun;

	public BackupSource(Gun pGun) {
		gun = pGun;
	}

	public Gun getBackupGun() {
		return gun;
	}
}
