/*
 * A one-shot action that centers the pause menu on (400, 640), centers its origin and finishes at
 * once.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

final class CenterMenuAction extends Action {
	CenterMenuAction(final PauseMenu menu) {
		this.menu = menu;
	}

	@Override
	public final boolean act(final float delta) {
		this.menu.setPosition(400f, 640f, Align.center);
		this.menu.setOrigin(Align.center);
		return true;
	}

	final PauseMenu menu;
}
