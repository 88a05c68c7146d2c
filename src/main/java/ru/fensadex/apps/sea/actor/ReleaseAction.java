package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Calls show() before release(), because reset() clears the piece's stage.
 */
final class ReleaseAction extends Action {
	final Piece piece;
	
	ReleaseAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.stage.show2();
		this.piece.release();
		return true;
	}
	
}
