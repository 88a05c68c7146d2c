package ru.fensadex.apps.sea.listeners;

import ru.fensadex.apps.sea.SeaGame;

/**
 * Last step of transitionTo, run after the fade-out ends.
 */
final class SetScreenRunnable implements Runnable {
	final BaseScreen owner;
	final BaseScreen next;

	SetScreenRunnable(BaseScreen abstractscreen, BaseScreen abstractscreen1) {
		owner = abstractscreen;
		next = abstractscreen1;
	}

	public final void run() {
		SeaGame.getInstance().setScreen(next);
	}
}
