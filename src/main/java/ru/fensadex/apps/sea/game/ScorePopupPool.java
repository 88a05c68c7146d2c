/*
 * Makes new popups with empty text in the "score_info" style when the pool has none free.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.utils.Pool;

import ru.fensadex.apps.sea.Assets;

final class ScorePopupPool extends Pool<ScorePopup> {
	@Override
	protected final ScorePopup newObject() {
		return new ScorePopup("", Assets.skin, "score_info");
	}
}
