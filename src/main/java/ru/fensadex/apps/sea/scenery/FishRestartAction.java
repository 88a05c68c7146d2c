/*
 * Loops a fish: once its crossing ends, swim() queues another along a new random path.
 */
package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FishRestartAction extends Action {

	final Fish fish;

	FishRestartAction(Fish fish) {
		this.fish = fish;
	}

	@Override
	public final boolean act(float delta) {
		fish.swim();
		return true;
	}
}
