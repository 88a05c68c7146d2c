/*
 * On a touch, plays the click sound and passes a back request to the game, the same handling as a
 * hardware back key.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.util.AudioSettings;

final class ExitListener extends InputListener {
	final LevelSelectScreen screen;
	
	ExitListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}
	
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		AudioSettings.playSound(Assets.clickSound);
		SeaGame.getInstance().onBackPressed();
		// Returning true claims the touch for this listener.
		return true;
	}
}
