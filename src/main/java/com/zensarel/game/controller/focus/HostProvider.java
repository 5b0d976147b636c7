/*
 * Exposes the SceneController that an implementing object belongs to.
 */
package com.zensarel.game.controller.focus;

public interface HostProvider {

	public SceneController getHost();

}
