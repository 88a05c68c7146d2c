package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;

import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.listeners.GameScreen;

/**
 * Finishes only once target is in ScorePopup.active. Until then act returns false, so the action
 * reruns every frame and the points are added to the score exactly once.
 */
final class CollectStarAction extends Action {
	final ScorePopup item;
	final ScorePopup target;
	final Integer points;

	CollectStarAction(ScorePopup item, ScorePopup target, Integer points) {
		this.item = item;
		this.target = target;
		this.points = points;
	}

	@Override
	public final boolean act(float delta) {
		if (ScorePopup.active.contains(target)) {
			GameState gameState = GameState.getInstance();
			gameState.score += points;
			gameState.fire();
			((GameScreen)SeaGame.getInstance().currentScreen).field.onBonusUsed();
			ScorePopup.pool.free(item);
			return true;
		} else {
			Gdx.app.log("sea", "not contains");
			return false;
		}
	}
}
