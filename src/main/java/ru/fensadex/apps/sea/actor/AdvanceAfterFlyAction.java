/*
 * Runs when a fresh piece's fly-in finishes, calling advance() to start its queued steps or notify
 * the layer.
 */
package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

final class AdvanceAfterFlyAction extends Action {
	final Piece piece;
	
	AdvanceAfterFlyAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.advance();
		return true;
	}
	
}
