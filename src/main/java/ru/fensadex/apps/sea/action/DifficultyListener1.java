/*
 * Touch listener for the second difficulty button: any touch-down calls the dialog's result with
 * 1, and returning true claims the event.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class DifficultyListener1 extends InputListener {
	final DifficultyDialog dialog;

	DifficultyListener1(DifficultyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
								   int button) {
		dialog.result(1);
		return true;
	}
}
