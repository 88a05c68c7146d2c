/*
 * Floating "+N" labels fly from where the points were earned to (450, 1205), then run
 * CollectStarAction. They come from a shared pool and sit in active while on screen. reset() hides
 * them and takes them out of active when they go back to the pool. Each new popup adds itself to
 * the current screen's stage once. clearAll() stops and removes every active popup, then empties
 * the pool.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;

import ru.fensadex.apps.sea.SeaGame;

/**
 * Анимированный текст набранных очков во время игры.
 */
public final class ScorePopup extends Label implements Pool.Poolable {
	static final Pool<ScorePopup> pool = new ScorePopupPool();
	static ObjectSet<ScorePopup> active = new ObjectSet<ScorePopup>();

	public ScorePopup(final CharSequence text, final Skin skin, final String fontName) {
		super(text, skin, fontName);
		this.setTouchable(Touchable.disabled);
		this.setAlignment(Align.center);
		this.setVisible(false);
		SeaGame.getInstance().currentScreen.getStage().addActor(this);
	}

	public static void clearAll() {
		for (final ScorePopup p : active) {
			p.clearActions();
			p.remove();
		}
		active.clear();
		pool.clear();
	}

	public static void spawn(final Integer score, final float x, final float y) {
		final ScorePopup label = pool.obtain();
		active.add(label);
		label.setText("+" + score.toString());
		final SequenceAction a = Actions.sequence(Actions.moveToAligned(450, 1205, Align.center, 1.1f, Interpolation.circleIn),
				new CollectStarAction(label, label, score));
		// The position is set before the action first runs, so the move starts from (x, y).
		label.setPosition(x, y, Align.center);
		label.addAction(a);
		label.setVisible(true);
	}

	@Override
	public final void reset() {
		active.remove(this);
		this.setVisible(false);
		this.clearActions();
	}
}
