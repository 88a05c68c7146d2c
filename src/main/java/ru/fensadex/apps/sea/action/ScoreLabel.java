package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import ru.fensadex.apps.sea.actor.ScaleLabel;
import ru.fensadex.apps.sea.game.GameState;

/**
 * Counts the text linearly from the last shown score up to GameState's score over
 * owner.countSeconds seconds. For example, with countSeconds 2.1 and score 420 it shows about 200
 * after 1 s.
 */
final class ScoreLabel extends ScaleLabel {
	
	private float progress;
	private float elapsed = 0;
	private int shownScore;
	private int value;
	private int targetScore;
	
	final WinDialog owner;

	ScoreLabel(WinDialog owner, CharSequence text, Skin skin, String fontName) {
		super(text, skin, fontName);
		this.owner = owner;
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		targetScore = GameState.getInstance().score;
		// Only counts upward; a lower score leaves the text as it is. Once elapsed reaches
		// countSeconds, the exact target is shown and the timer resets for the next rise.
		if (targetScore > shownScore) {
			if (elapsed < owner.countSeconds) {
				progress = Math.min(1, elapsed / owner.countSeconds);
				value = (int)(Interpolation.linear.apply(shownScore, targetScore, progress));
				value = Math.min(value,  targetScore);
				setText(value + "");
				elapsed += delta;
			} else {
				shownScore = targetScore;
				setText(shownScore + "");
				elapsed = 0;
			}
		}
		
	}
	
}
