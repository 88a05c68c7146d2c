/*
 * One-shot scene2d action that calls onBonusUsed on the field of the current screen, which it
 * casts to GameScreen.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Action;

import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.listeners.GameScreen;

final class UpdateStarsAction extends Action {
	final Stars stars;

	UpdateStarsAction(Stars stars) {
		this.stars = stars;
	}

	@Override
	public final boolean act(float delta) {
		((GameScreen)SeaGame.getInstance().currentScreen).field.onBonusUsed();
		return true;
	}
}
