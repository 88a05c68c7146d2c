/*
 * Places one of five fixed kelp stalks by index and rocks it forever with a random period and arc.
 */
package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ru.fensadex.apps.sea.Assets;

/**
 * Kelp that sways back and forth around its bottom-left corner.
 */
public final class Kelp extends Image {

	private float sway = 0f;
	private int index;

	public Kelp(int index) {
		super(Assets.grassRegion);

		setTouchable(Touchable.disabled);
		this.index = index;

		float scale;
		float x;
		float y = 0;
		if (this.index == 0) {
			scale = 1.0f;
			x = 100;
			y = 80;
		} else if (this.index == 1) {
			scale = 1.0f;
			x = 425;
			y = 70;
		} else if (this.index == 2) {
			scale = 1.0f;
			x = 680;
			y = 80;
		} else if (this.index == 3) {
			scale = 0.7f;
			x = 325;
			y = 110;
		} else if (this.index == 4) {
			scale = 0.6f;
			x = 610;
			y = 125;
		} else {
			scale = 1.0f;
			x = 0;
		}
		setScale(scale);

		setPosition(x, y);
		setOrigin(0, 0);

		// Each stalk draws its own period and arc, so the stalks drift out of step.
		float duration = MathUtils.random(4f, 5f);
		float angle = MathUtils.random(5f, 7f);

		// Pre-tilting by half the arc centres the swing on upright: an angle of 6 rocks it between
		// -3 and +3 degrees.
		rotateBy(-angle / 2);
		addAction(Actions.forever(Actions.sequence(Actions.rotateBy(angle, duration, Interpolation.fade),
			Actions.rotateBy(-angle, duration, Interpolation.fade))));
	}
}
