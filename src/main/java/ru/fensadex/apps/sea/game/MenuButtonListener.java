package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.ButtonHandler;

final class MenuButtonListener extends InputListener {
	final PauseMenu menu;

	MenuButtonListener(final PauseMenu menu) {
		this.menu = menu;
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		// Expects the user object of the button this listener is on to be a String; the touched
		// actor may be the image inside it.
		ButtonHandler.handle((String) event.getListenerActor().getUserObject());
		return true;
	}
}
