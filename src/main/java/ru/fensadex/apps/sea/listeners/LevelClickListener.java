/*
 * Opens the touched level if the player has unlocked it.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.AudioSettings;

final class LevelClickListener extends InputListener {
	final LevelSelectScreen screen;
	
	LevelClickListener(LevelSelectScreen levelSelectScreen) {
		screen = levelSelectScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The index is read from the parent of the touched actor, where LevelSelectScreen stores
		// it on each level cell; without an index nothing happens.
		Integer cellIndex = (Integer) event.getTarget().getParent().getUserObject();
		if (cellIndex != null) {
			Integer place = User.getInstance().getCurrentPlace();
			// Each place holds 12 levels, e.g. place 2, cell 5 gives level 29.
			Integer level = cellIndex + place * 12;
			// Locked levels ignore the touch, play no sound and still consume it.
			if (level <= User.getInstance().getLastLevel()) {
				AudioSettings.playSound(Assets.clickSound);
				User.getInstance().setCurrentLevel(level);
				SeaGame.getInstance().changeScreen("GameScreen");
			}
		}
		return true;
	}
}
