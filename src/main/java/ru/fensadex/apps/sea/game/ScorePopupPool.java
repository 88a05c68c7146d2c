package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.utils.Pool;

import ru.fensadex.apps.sea.Assets;

/**
 * Each new popup starts empty in the "score_info" style, already on the current stage.
 */
final class ScorePopupPool extends Pool {
	@Override
	protected final Object newObject() {
		return new ScorePopup("", Assets.skin, "score_info");
	}
}
