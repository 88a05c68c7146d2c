/*
 * Timer tick for the time bar: while not paused, it adds one to elapsed and redraws the bar. Once
 * elapsed reaches limit, it cancels itself. If the game was running, it also stops it, locks the
 * screen, clears the board, hides the controller, shows the game-over dialog and logs the place
 * and level.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.utils.Timer;

import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.action.GameOverDialog;

final class TimeBarTask extends Timer.Task {
	final TimeBar timeBar;

	TimeBarTask(final TimeBar timeBar) {
		this.timeBar = timeBar;
	}

	@Override
	public final void run() {
		final TimeBar t = this.timeBar;
		if (!t.paused) {
			t.elapsed++;
			if (t.elapsed >= t.limit) {
				t.cancelTimer();
				final Field f = t.field;
				if (GameState.getInstance().running) {
					GameState.getInstance().running = false;
					f.screen.tryLock();
					// The place and level are read before the board is cleared.
					final Integer place = GameState.getInstance().place;
					final Integer level = GameState.getInstance().level;
					f.clearBoard();
					f.screen.controller.setVisible(false);
					GameOverDialog.create().show(f.screen.getStage());
					SeaGame.getInstance().services.logEvent("Game", "Over", place + ":" + level);
				}
			}
			t.updateBar();
		}
	}
}
