/*
 * Sends a back request to the game when run; BaseScreen.keyDown posts it.
 */
package ru.fensadex.apps.sea.listeners;

import ru.fensadex.apps.sea.SeaGame;

final class GoBackRunnable implements Runnable {
	final BaseScreen screen;

	GoBackRunnable(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SeaGame.getInstance().onBackPressed();
	}
}
