package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Tells the layer before release(), because reset() clears the piece's layer.
 */
final class ReleaseAction extends Action {
	final Piece piece;
	
	ReleaseAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.layer.onPieceVanished();
		this.piece.release();
		return true;
	}
	
}
