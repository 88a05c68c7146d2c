package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs after moveToSlot finishes and tells the piece's layer.
 */
final class MoveDoneAction extends Action {
	final Piece piece;
	
	MoveDoneAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.layer.onPieceMoved();
		return true;
	}
	
}
