/*
 * Touch listener for the third difficulty button: any touch-down calls the dialog's result with 2,
 * and returning true claims the event.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class DifficultyListener2 extends InputListener {
	final DifficultyDialog dialog;

	DifficultyListener2(DifficultyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
								   int button) {
		dialog.result(2);
		return true;
	}
}
