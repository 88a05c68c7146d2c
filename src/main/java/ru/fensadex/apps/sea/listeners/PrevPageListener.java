/*
 * On a touch, plays the click sound and moves the games screen one page back.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class PrevPageListener extends InputListener {
	final MyGamesScreen screen;
	
	PrevPageListener(MyGamesScreen myGamesScreen) {
		super();
		screen = myGamesScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		AudioSettings.playSound(Assets.clickSound);
		// The page is clamped at 0, e.g. pageIndex 0 gives max(-1, 0) = 0 and stays put.
		int page = Math.max(screen.pageIndex - 1, 0);
		screen.setPage(page);
		return true;
	}
}
