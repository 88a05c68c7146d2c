package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Sends a touch on the board to the first cell whose triangle contains it, or reports a touch that
 * missed every cell.
 */
final class FieldTouchListener extends InputListener {
	final Field field;

	FieldTouchListener(final Field field) {
		this.field = field;
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		// Returning false leaves the touch untaken while steps are pending or tryLock()
		// refuses.
		if (field.pendingSteps > 0 || !this.field.screen.tryLock())
			return false;
		FieldCell c;
		// среди треугольников ячеек ищем тот, на который попали
		for (int i = 0; i < field.cellSlots.size; i++) {
			c = field.cellSlots.get(i);
			// x and y are in this listener's local coordinates, the same space as hitArea.
			if (c != null && c.hitArea.contains(x, y)) {
				field.rotateCell(c);
				return true;
			}
		}
		// касание мимо ячеек
		field.screen.unlock();
		return true;
	}
}
