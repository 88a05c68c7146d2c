/*
 * Ends a bubble's rise by starting a new one with fresh random duration and position.
 */
package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.scenes.scene2d.Action;

final class BubbleRestartAction extends Action {

	final Bubble bubble;

	BubbleRestartAction(Bubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public final boolean act(float delta) {
		bubble.rise();
		return true;
	}
}
