/*
 * A one-shot scene2d action that moves a dialog's centre to (400, 640), resets its origin to its
 * middle and finishes in the same frame.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

final class CenterAction extends Action {
	final ResultCallback dialog;
	CenterAction(ResultCallback dialog) {
			this.dialog = dialog;
	}

	@Override
	public final boolean act(float delta) {
		dialog.setPosition(400, 640, Align.center);
		dialog.setOrigin(Align.center);
		return true;
	}
}
