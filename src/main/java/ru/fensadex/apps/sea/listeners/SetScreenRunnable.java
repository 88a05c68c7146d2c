/*
 * Switches the game to the stored screen; transitionTo runs it once the fade-out finishes.
 */
package ru.fensadex.apps.sea.listeners;

import ru.fensadex.apps.sea.SeaGame;

final class SetScreenRunnable implements Runnable {
	final BaseScreen owner;
	final BaseScreen next;

	SetScreenRunnable(BaseScreen owner, BaseScreen next) {
		this.owner = owner;
		this.next = next;
	}

	public final void run() {
		SeaGame.getInstance().setScreen(next);
	}
}
