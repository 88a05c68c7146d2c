/*
 * Animated fish that crosses the 800-wide scene in a random direction at a random height, then
 * starts again through FishRestartAction. swim() picks the direction, a frame set matching it and
 * the crossing time, and queues the delayed crossing. act() advances the frame each tick and
 * resizes the image to match. The fish stays hidden until its first crossing starts.
 */
package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import ru.fensadex.apps.sea.Assets;

/**
 * Actor used to create moving fish effect.
 */
public final class Fish extends Image {

	private Animation<TextureRegion> animation;
	private float stateTime = 0f;
	private Random random = new Random();
	private boolean movesRight;
	private int delay;

	/**
	 * Creates a fish.
	 * 
	 * @param delay number of seconds to wait before the first crossing
	 */
	public Fish(int delay) {
		setTouchable(Touchable.disabled);
		setVisible(false);

		this.delay = delay;
	}

	private float randomRange(float min, float max) {
		return (random.nextFloat() * (max - min)) + min;
	}

	/**
	 * Creates a sequence of actions for a fish to swim
	 * assembled of random parts.
	 */
	public final void swim() {
		float duration = randomRange(3.5f, 10.5f);

		// one second per delay step, only before the first crossing
		float delay = this.delay * 1.0f;
		this.delay = 0;

		movesRight = MathUtils.randomBoolean();
		Array<AtlasRegion> regions = movesRight
			? Assets.fishRegions.get(MathUtils.random(0, Assets.fishRegions.size - 1))
			: Assets.fishFlipRegions.get(MathUtils.random(0, Assets.fishFlipRegions.size - 1));
		// Frame time is half the reciprocal of the crossing time: a 4 s crossing gives 0.125 s
		// frames, a 10 s crossing 0.05 s.
		float frameDuration = (1.0f / duration) / 2;
		animation = new Animation<TextureRegion>(frameDuration, regions);

		TextureRegion region = animation.getKeyFrame(0);
		this.setDrawable(new TextureRegionDrawable(region));
		this.setSize(region.getRegionWidth(), region.getRegionHeight());

		// Height lies between one frame height and the scene top less the top UI strip's height.
		float y = randomRange(region.getRegionHeight(),
			1280 - Assets.gameUiTopRegion.getRegionHeight());
		addAction(Actions.sequence(Actions.delay(delay),
			Actions.moveTo(movesRight ? 0 : 800, y, 0),
			Actions.show(),
			Actions.moveBy(movesRight ? 800 : -800, 0, duration, Interpolation.linear),
			new FishRestartAction(this)));
	}

	@Override
	public final void act(float delta) {

		// Before the first swim() there is no animation, so only the base actor step runs.
		if (animation != null) {
			stateTime += delta;

			// Looped key frame; stateTime is never reset between crossings.
			TextureRegion region = animation.getKeyFrame(stateTime, true);
			((TextureRegionDrawable)getDrawable()).setRegion(region);
			this.setSize(region.getRegionWidth(), region.getRegionHeight());
		}

		super.act(delta);
	}
}
