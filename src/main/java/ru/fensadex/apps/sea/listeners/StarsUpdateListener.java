/*
 * Refreshes the screen's star label with the user's current star count whenever the user fires an
 * event.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import ru.fensadex.apps.sea.User;

final class StarsUpdateListener implements EventListener {
	final BaseScreen screen;
	
	StarsUpdateListener(BaseScreen screen) {
		this.screen = screen;
	}

	public final boolean handle(Event event) {
		screen.starsLabel.setText(User.getInstance().getStars().toString());
		// Returning false leaves the event unhandled, so other listeners still get it.
		return false;
	}
}
