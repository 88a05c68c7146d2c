/*
 * The midpoint of a cell flip: once the cell has narrowed to a sliver, it swaps in the open region
 * for the cell's type and queues the scale back to full width.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.fensadex.apps.sea.Assets;

final class ShowBackAction extends Action {
	ShowBackAction(final FieldCell cell, final Action ga) {
		c = cell;
		gotoOpen = ga;
	}

	@Override
	public final boolean act(final float delta) {
		c.cell.setDrawable(new TextureRegionDrawable(Assets.cellOpenRegions.get(c.type)));
		c.addAction(gotoOpen);
		return true;
	}

	final FieldCell c;
	final Action gotoOpen;
}
