// Stand-in for AndEngine's IUpdateHandler: something advanced once per engine step.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
