package ru.fensadex.apps.sea.scenery;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ru.fensadex.apps.sea.Assets;

/**
 * Background layer with the sea image, rising bubbles, swimming fish and swaying kelp.
 */
public final class Backdrop extends Group {

	/**
	 * Sets up backdrop with rising bubbles, swimming fish and kelp.
	 */
	public Backdrop() {
		// The whole layer ignores input, so touches pass to the actors drawn above it.
		setTouchable(Touchable.disabled);
		setVisible(true);
		
		// background
		addActor(new Image(Assets.backgroundRegion));
		setPosition(0, 0);
		// 800 by 1280 is the area the bubbles, fish and kelp use for their positions and travel
		// distances.
		setSize(800, 1280);

		// Bubbles going up
		Bubble bubble;
		// The loop index is the start delay in seconds, so the ten bubbles start one second apart
		// (0 to 9 s).
		for (int i = 0; i < 10; i++) {
			bubble = new Bubble(i);
			addActor(bubble);
			bubble.rise();
		}

		// Fish swimming horizontally
		Fish fish;
		for (int i = 0; i < 10; i++) {
			fish = new Fish(i);
			addActor(fish);
			fish.swim();
		}

		// Kelp on the sea floor
		for (int i = 0; i < 5; i++) {
			addActor(new Kelp(i));
		}
	}
}
