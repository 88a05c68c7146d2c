package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.util.CellLayout;
import ru.fensadex.apps.sea.util.FieldSize;

/**
 * Визуальное представление одной треугольной ячейки на поле.
 */
public final class FieldCell extends Group {
	/**
	 * Получаю размеры поля (необходимы для формул) и позицию данной ячейки.
	 */
	public FieldCell(final ObjectMap<Integer, IntSet> m, final int pos, final int col, final int index, final int value) {
		this(m, pos, col, index, value, GameConfig.defaultSize);
	}

	/**
	 * pos selects the slanted row and col the place in it. Even pos gives BOTTOM and odd pos gives
	 * TOP. pos and col together fix the screen position, the three grid indices and the hit
	 * triangle.
	 */
	public FieldCell(final ObjectMap<Integer, IntSet> m, final int pos, final int col, final int index, final int value, final FieldSize size) {
		this.setTouchable(Touchable.disabled);
		this.index = index;
		type = (pos % 2 == 0) ? FieldCellType.BOTTOM : FieldCellType.TOP;
		// The row is measured from half the field height, one cell below it.
		float x = 0f, y = size.height / 2 * GameConfig.cellSize.height - GameConfig.cellSize.height;
		//отрисовываем каждый наклонный ряд с учётом номера в ряду.
		switch (pos % 4) {
			case 0:
				x = col * GameConfig.cellSize.width;
				y -= pos * GameConfig.cellSize.height;
				break;
			case 1:
				x = col * GameConfig.cellSize.width + GameConfig.cellSize.width / 2;
				y -= (pos - 1) * GameConfig.cellSize.height;
				break;
			case 2:
				x = col * GameConfig.cellSize.width + GameConfig.cellSize.width / 2;
				y -= (pos - 1) * GameConfig.cellSize.height;
				break;
			case 3:
				x = col * GameConfig.cellSize.width;
				y -= (pos - 2) * GameConfig.cellSize.height;
				break;
		}
		// pos / 4 is integer division. For example, pos 5 adds two cell heights here and 5 / 2 * 7
		// = 14 below.
		y += pos / 4 * GameConfig.cellSize.height * 2;
		y += pos / 2 * 7;
		//получаем необходимые для этой ячейки регионы из массивов, созданных ранее, в зависимости от типа ячейки.
		//и заполняем карту указателей на ячейки
		final TextureRegion cr = Assets.cellCloseRegions.get(type);
		int i1 = 0, i2 = 0, i3 = 0;
		// Set while the group is still 0 x 0, so its corner lands on (x, y) and the cell covers the
		// triangle of CellLayout's vertices, which the hit area and the pieces use.
		this.setPosition(x, y, Align.center);
		this.setSize(GameConfig.cellSize.width, GameConfig.cellSize.height);
		cell = new Image(cr);
		cell.setPosition(0, 0);
		this.addActor(cell);
		this.number = value;
		// A negative value means the cell has no number image.
		if (value >= 0) {
			numberImage = new Image(Assets.anchorRegions.get(value));
			this.addActor(numberImage);
			// The number sits 15 units toward the wide side of the triangle, up for BOTTOM and
			// down for TOP.
			final float nx = GameConfig.cellSize.width / 2, ny = GameConfig.cellSize.height / 2 + ((type == FieldCellType.TOP) ? -15 : 15);
			numberImage.setPosition(nx, ny, Align.center);
			numberImage.setOrigin(Align.center);
		}
		// Picks the three grid vertices of the triangle. For example, pos 4, col 1 gives i1 = 2 *
		// gridWidth + 1, i2 = i1 + 1 and i3 = i1 + gridWidth. Each case also records links in m
		// keyed by one vertex. A key seen twice reuses its existing set.
		switch (pos % 4) {
			case 0:
				i1 = pos / 4 * GameConfig.maxSize.width * 2 + col;
				i2 = i1 + 1;
				i3 = i1 + GameConfig.maxSize.width;
				// сохраняем указатели с ключом-индексом i3
				IntSet set = m.get(i3);
				if (set == null) {
					set = new IntSet();
					m.put(i3, set);
				}
				set.add(i1);
				set.add(i2);
				break;
			case 1:
				i1 = pos / 4 * GameConfig.maxSize.width * 2 + col + size.width + 1;
				i2 = i1 - size.width;
				i3 = i1 + 1;
				// сохраняем указатель с ключом-индексом i3
				set = m.get(i3);
				if (set == null) {
					set = new IntSet();
					m.put(i3, set);
				}
				set.add(i2);
				// Makes sure an entry keyed by i1 exists. Nothing is added to it here.
				set = m.get(i1);
				if (set == null) {
					set = new IntSet();
					m.put(i1, set);
				}
				break;
			case 2:
				i1 = pos / 4 * GameConfig.maxSize.width * 2 + col + size.width + 1;
				i2 = i1 + 1;
				i3 = i2 + size.width + 1;
				// сохраняем указатели с ключом-индексом i3
				set = m.get(i3);
				if (set == null) {
					set = new IntSet();
					m.put(i3, set);
				}
				set.add(i1);
				set.add(i2);
				break;
			case 3:
				i1 = (pos / 4 + 1) * GameConfig.maxSize.width * 2 + col;
				i2 = i1 - GameConfig.maxSize.width;
				i3 = i1 + 1;
				// сохраняем указатель с ключами-индексами i3 и i1
				set = m.get(i3);
				if (set == null) {
					set = new IntSet();
					m.put(i3, set);
				}
				set.add(i2);
				// Here i2 is linked under both i3 and i1.
				set = m.get(i1);
				if (set == null) {
					set = new IntSet();
					m.put(i1, set);
				}
				set.add(i2);
				break;
		}
		cellIndices = new int[] {
				i1, i2, i3
		};
		//и для последующей проверки попадания, создадим вершины вокруг ядра (одного индекса)
		final Vector2 v1 = CellLayout.cellPosition(i1, size);
		final Vector2 v2 = CellLayout.cellPosition(i2, size);
		final Vector2 v3 = CellLayout.cellPosition(i3, size);
		hitArea = new Polygon(new float[] {
				v1.x, v1.y, v2.x, v2.y, v3.x, v3.y
		});
		// Horizontal origin at mid-width lets the flip squeeze scale around the centre.
		setOriginX(getWidth() / 2);
	}

	/**
	 * Тип ячейки - верхняя или нижняя
	 */
	FieldCellType type;

	/**
	 * Присваивает ячейке нужное состояние (может не установиться если ячейка уже анимируется)
	 *
	 * @return `true` если флип прошёл
	 */
	public final boolean flip(final Integer anchor) {
		// While a turn is running or the anchor is the empty one, nothing changes and false is
		// returned.
		if (animating)
			return false;
		if (anchor.equals(GameConfig.emptyAnchor))
			return false;
		if (numberImage != null) {
			//скрыть цифру если она видима
			if (number == 0 || number - 1 == anchor) {
				final SequenceAction a = Actions.sequence(Actions.scaleTo(0f, 0f, .5f, Interpolation.swingIn), new HideNumberAction(this));
				numberImage.addAction(a);
			}
		} else {
			// переворачиваем ячейку
			animating = true;
			// ставим цель, тут же её и выполняем в следующем действии
			ScaleToAction gotoOpen = Actions.scaleTo(1f, 1f, .18f, Interpolation.linear);
			// Squeezes to 10% width, swaps the face, then widens back to full size.
			SequenceAction a = Actions.sequence(Actions.scaleTo(.1f, 1f, .18f, Interpolation.linear), new ShowBackAction(this, gotoOpen));
			this.addAction(a);
			return true;
		}
		return false;
	}

	int number;
	int[] cellIndices;
	Image cell, numberImage;
	Polygon hitArea;
	private boolean animating;
	private int index;
}
