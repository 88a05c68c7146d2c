/*
 * On a touch, plays the click sound and moves the games screen one page forward.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class NextPageListener extends InputListener {
	final MyGamesScreen screen;
	
	NextPageListener(MyGamesScreen myGamesScreen) {
		super();
		screen = myGamesScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		AudioSettings.playSound(Assets.clickSound);
		// Clamped at the last page, pageCount - 1.
		int nextPage = Math.min(screen.pageIndex + 1, screen.pageCount - 1);
		screen.setPage(nextPage);
		return true;
	}
}
