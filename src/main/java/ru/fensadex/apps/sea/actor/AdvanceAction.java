/*
 * Chains a piece's queued moves: each act calls advance() for the next step, then ends.
 */
package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class AdvanceAction extends Action {
	final Piece piece;
	
	AdvanceAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.advance();
		return true;
	}
	
}
