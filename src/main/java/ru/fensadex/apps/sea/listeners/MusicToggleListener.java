/*
 * On a touch, switches music on or off through AudioSettings; unlike the other buttons it plays no
 * click sound.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.util.AudioSettings;

final class MusicToggleListener extends InputListener {
	final LevelSelectScreen screen;

	MusicToggleListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		AudioSettings.toggleMusic();
		// Returning true claims the touch for this listener.
		return true;
	}
}
