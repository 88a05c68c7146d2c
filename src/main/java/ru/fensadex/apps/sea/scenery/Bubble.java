package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

import ru.fensadex.apps.sea.Assets;

/**
 * Actor used to create floating bubbles effect.
 */
public final class Bubble extends Image {

	private Random random = new Random();

	private int delay;

	/**
	 * Creates a bubble.
	 * 
	 * @param delay number of seconds to wait before the first rising
	 */
	public Bubble(int delay) {
		super(Assets.decorBubbleRegion);

		setTouchable(Touchable.disabled);
		this.delay = delay;
	}

	private float randomRange(float min, float max) {
		return (random.nextFloat() * (max - min)) + min;
	}

	/**
	 * Adds actions to play to make bubble rise and scale up.
	 */
	public final void rise() {
		// Scale 0 keeps the bubble invisible during its initial delay.
		setScale(0);
		float duration = randomRange(7.5f, 8.5f);
		// Keeps the bubble at least one image width from either edge of the 800-wide area.
		float x = randomRange(getImageWidth(), 800 - getImageWidth());

		// one second per delay step, only before the first rising
		float delay = this.delay * 1.0f;
		// Cleared so every later call from BubbleRestartAction starts rising at once.
		this.delay = 0;

		// Each cycle resets to the bottom at scale 0.1, rises 1280 while growing to 0.8, and then
		// schedules the next cycle.
		addAction(Actions.sequence(Actions.delay(delay),
			Actions.scaleTo(0.1f, 0.1f, 0),
			Actions.moveTo(x, 0, 0),
			Actions.parallel(Actions.scaleTo(0.8f, 0.8f, duration, Interpolation.pow2In),
				Actions.moveBy(0, 1280, duration, Interpolation.pow2In)),
			new BubbleRestartAction(this)));
	}
}
