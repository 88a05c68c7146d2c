package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A layer that holds actors and can be shown and hidden.
 */
public interface Overlay {
	void hide();

	void addActor(final Actor a);

	void show2();

	boolean removeActor(final Actor a);
}
