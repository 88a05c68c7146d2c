package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A layer that holds pieces and hears when one has finished a move or has vanished.
 */
public interface PieceLayer {
	void onPieceMoved();

	void addActor(final Actor a);

	void onPieceVanished();

	boolean removeActor(final Actor a);
}
