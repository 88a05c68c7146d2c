/*
 * Finishes hiding a cell's number: it removes the image, nulls the reference, sets number to 0 and
 * completes.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Action;

final class HideNumberAction extends Action {
	final FieldCell cell;

	HideNumberAction(FieldCell cell) {
		this.cell = cell;
	}

	@Override
	public final boolean act(final float delta) {
		cell.numberImage.remove();
		cell.numberImage = null;
		cell.number = 0;
		return true;
	}
}
