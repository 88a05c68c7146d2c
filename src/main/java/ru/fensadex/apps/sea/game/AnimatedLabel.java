/*
 * Shows the score held in a shared ScoreCounter. Each frame it eases the shown number from the
 * last settled value up to the counter's score over half a second. When the score drops, it jumps
 * straight to the new value. Every text change runs the counter's layout again.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class AnimatedLabel extends Label {
	final ScoreCounter counter;

	AnimatedLabel(ScoreCounter counter, CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
		this.counter = counter;
	}

	@Override
	public final void act(final float delta) {
		super.act(delta);
		// targetScore is read again from score every frame, so a rise during an animation moves
		// its end point partway through.
		counter.targetScore = counter.score;
		if (counter.targetScore > counter.displayedScore) {
			// счёт вырос, анимируем значение
			if (counter.animTime < duration) {
				// проценты продолжения анимации
				progress = Math.min(1, counter.animTime / duration);
				// получаем число между начальным и конечным значениями
				counter.currentScore = Math.min((int) Interpolation.linear.apply(counter.displayedScore, counter.targetScore, progress), counter.targetScore);
				this.setText(counter.currentScore + "");
				// For example, displayed 10, target 20 and animTime 0.25 give progress 0.5 and the
				// text 15.
				counter.animTime += delta;
			} else {
				// анимация закончена
				counter.displayedScore = counter.targetScore;
				this.setText(counter.displayedScore + "");
				// Resetting here lets the next rise start its half second from zero.
				counter.animTime = 0;
			}
		} else if (counter.targetScore < counter.displayedScore) {
			counter.displayedScore = counter.targetScore;
			this.setText(counter.targetScore + "");
		}
	}

	@Override
	public final void setText(final CharSequence newText) {
		super.setText(newText);
		counter.layout();
	}

	private final float duration = .5f;
	private float progress;
}
