/*
 * Touching the pause button plays the click sound and flips the time bar's paused flag through
 * setPaused. setPaused also swaps the icon and shows the pause menu or the board.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class PauseToggleListener extends InputListener {
	final TimeBar bar;

	PauseToggleListener(final TimeBar bar) {
		this.bar = bar;
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		AudioSettings.playSound(Assets.clickSound);
		this.bar.setPaused(!this.bar.paused);
		return true;
	}
}
