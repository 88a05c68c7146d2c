/*
 * On a touch, switches sound effects on or off through AudioSettings; it plays no click sound.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.util.AudioSettings;

final class SoundToggleListener extends InputListener {
	final LevelSelectScreen screen;
	
	SoundToggleListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		AudioSettings.toggleSound();
		// Returning true claims the touch for this listener.
		return true;
	}
}
