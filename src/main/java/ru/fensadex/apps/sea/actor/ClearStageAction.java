package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs after moveToSlot finishes and calls hide() on the piece's stage.
 */
final class ClearStageAction extends Action {
	final Piece piece;
	
	ClearStageAction(Piece pawn) {
		this.piece = pawn;
	}
	
	@Override
	public final boolean act(float delta) {
		this.piece.stage.hide();
		return true;
	}
	
}
