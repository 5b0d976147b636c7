/*
 * Invisible-style touch rectangle that drives the Hud's movePad from finger input while the Hud's
 * interactive flag is set. A press snaps the pad to the touch point at 1.05 scale. Moves inside a
 * square of side maxExtent keep it snapped. Moves outside switch it to controlMoving mode at
 * normal scale, and a release finishes any snap still in progress. The first press while
 * showMoveHint is set also starts the tutorial hint chain.
 */
package com.zensarel.game.zombieage2.hud;

import com.zensarel.game.zombieage2.pool.HandPool;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DragTouchArea extends Rectangle {
	final Hud owner;

	/**
	 * Side length of the square, measured from the local origin, inside which a move keeps the pad
	 * in snapped mode rather than controlMoving mode.
	 */
	private final float maxExtent;

	DragTouchArea(Hud owner, float x, float y, float width, float height,
			VertexBufferObjectManager manager, float extent) {
		super(x, y, width, height, manager);
		this.owner = owner;
		this.maxExtent = extent;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		boolean result = false;
		// only handled while input is enabled
		if (owner.interactive) {
			if (event.isActionDown()) {
				// Clears the flag before hiding so that only the first press starts the
				// DragReleaseCallback chain.
				if (owner.showMoveHint) {
					owner.showMoveHint = false;
					HandPool.getInstance().hideByNameWithListener("t_7.png",
							new DragReleaseCallback(this));
				}

				owner.controlMoving = false;
				owner.movePad.reset();
				owner.movePad.setScale(1.05f);
				// Converts the local touch y into the pad's frame by offsetting by radarArea's y
				// and subtracting movePad's y. For example, radar y 300, local y 40 and pad y 320
				// give 20.
				owner.movePad.moveTo(localX, (owner.radarArea.getY() + localY)
						- owner.movePad.getY(), owner.controlMoving, false);
			} else if (event.isActionMove()) {
				// inside the pad area
				if (localX >= 0 && localX <= this.maxExtent) {
					// Both coordinates must lie in [0, maxExtent]. The early return skips the
					// controlMoving switch below.
					if (localY >= 0 && localY <= this.maxExtent) {
						owner.controlMoving = false;
						owner.movePad.setScale(1.05f);
						owner.movePad.moveTo(localX, (owner.radarArea
								.getY() + localY)
								- owner.movePad.getY(), owner.controlMoving, false);
						return true;
					}
				}

				// Only the first move that leaves the square sends this call with both flags true.
				// Later moves just keep controlMoving set.
				if (!owner.controlMoving) {
					owner.movePad.moveTo(localX, (owner.radarArea
							.getY() + localY)
							- owner.movePad.getY(), true, true);
				}

				owner.controlMoving = true;
				owner.movePad.setScale(1.0f);
				// Returns result, which is still false on this path, so moves outside the square
				// report as unhandled.
				return result;
			} else if (event.isActionUp()) {
				// A release only sends the final move when the pad never entered controlMoving
				// mode during this touch.
				if (!owner.controlMoving) {
					owner.controlMoving = true;
					owner.movePad
							.moveTo(localX, (owner.radarArea
									.getY() + localY)
									- owner.movePad.getY(), owner.controlMoving, true);
					owner.movePad.setScale(1.0f);
				}
			}
			// Reached by press and release events and by unmatched actions, which all report as
			// handled while interactive.
			result = true;
		}

		return result;
	}
}
