/*
 * Builds a small demo board from the help game-play data, then plays its scripted steps one after
 * another. The constructor fills a grid of FieldCell actors and a slot list of Piece actors, then
 * starts runStep. Steps that animate pieces set waitCounter and resume through the PieceLayer
 * callbacks. Steps that animate the finger or wait resume through run(), which Actions.run calls
 * at the end of a sequence. stepIndex, waitCounter, items and cells are shared by all of these
 * paths.
 */
package ru.fensadex.apps.sea.action.tutorial;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectMap;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.actor.Piece;
import ru.fensadex.apps.sea.actor.ScaleLabel;
import ru.fensadex.apps.sea.util.FieldSize;
import ru.fensadex.apps.sea.game.FieldCell;
import ru.fensadex.apps.sea.game.PieceLayer;
import ru.fensadex.apps.sea.help.HelpData;
import ru.fensadex.apps.sea.help.HelpDataGamePlay;
import ru.fensadex.apps.sea.help.HelpDataStep;

public final class TutorialGroup extends Group implements Runnable, PieceLayer {
	private HelpDataGamePlay helpData;
	public Array<Piece> items;
	public Image finger;
	public Button helpButton;
	/**
	 * waitCounter holds the piece animations still pending for the current step. stepIndex is the
	 * last step started; it is set to -1 before runStep so the pre-increment begins at step 0.
	 */
	public int waitCounter = 0, stepIndex = 0;
	public Array<Array<FieldCell>> cells;
	public FieldSize field;
	/**
	 * The same map is handed to every FieldCell built here, so they all share it.
	 */
	public ObjectMap<Integer, IntSet> blockedCells;
	
	public TutorialGroup(Button helpButton) {
		super();
		
		this.helpButton = helpButton;
		
		setSize(GameConfig.cellSize.width * 2, GameConfig.cellSize.height * 2);
		
		helpData = HelpData.getGamePlay();
		
		blockedCells = new ObjectMap<Integer, IntSet>();
		
		finger = new Image(Assets.fingerRegion);
		finger.setVisible(false);
		addActor(finger);
		
		// Width comes from the length of the first row and height from the number of rows, so
		// every row is read as if it were as long as row 0.
		field = new FieldSize(helpData.fieldCells.get(0).size, helpData.fieldCells.size);
		cells = new Array<Array<FieldCell>>(field.height);
		stepIndex = -1;
		Array<FieldCell> cellsRow;
		Float mapCell;
		FieldCell fieldCell;
		Integer n = 0;
		for (int row = 0; row < field.height; ++row) {
			cellsRow = new Array<FieldCell>(field.width);
			for (int col = 0; col < field.width; ++col) {
				mapCell = helpData.fieldCells.get(row).get(col);
				// A value of 0 means no cell; null is still added so column indices stay aligned
				// with the data.
				if (mapCell == 0) {
					fieldCell = null;
				} else {
					// The cell type is the stored value minus 2, e.g. 3 gives type 1.
					int t = (int) (mapCell - 2);
					fieldCell = new FieldCell(blockedCells, row, col, n, t, field);
					addActor(fieldCell);
				}
				cellsRow.add(fieldCell);
				// n advances for empty positions too, so a cell's number is row * width + col;
				// with width 5, row 1, col 2 gives 7.
				n++;
			}
			cells.add(cellsRow);
		}

		items = new Array<Piece>(helpData.fieldItems.size);
		
		Piece piece;
		
		for (int idx = 0; idx < helpData.fieldItems.size; ++idx) {
			mapCell = helpData.fieldItems.get(idx);
			// -1 marks an empty slot and stores null, so items indices always match slot indices;
			// other values are floored to a piece kind.
			if (mapCell != -1) {
				piece = Piece.obtain(this, (int) Math.floor(mapCell), idx, field);
			} else piece = null;
			items.add(piece);
		}
		// The script starts as soon as the group is built.
		runStep();
	}
	
	/**
	 * Runs steps until one has to wait. Cases that continue run the next step at once, and cases
	 * that break end this call. The script resumes from run() or from onPieceMoved() or
	 * onPieceVanished() once waitCounter reaches zero. After the last step nothing more runs.
	 */
	private void runStep() {
		Integer idx, v, first, second, third;
		Array<Float> param;
		HelpDataStep item;
		Piece piece1, piece2, piece3;
		
		while (++stepIndex < helpData.steps.size) {
			item = helpData.steps.get(stepIndex);
			param = item.param;
			switch (item.act) {
				case "create":
					// param holds (slot, kind) pairs; each new piece replaces whatever was in that
					// slot, so the slot must lie within the items list.
					for (idx = 0; idx < param.size; idx += 2) {
						v = MathUtils.floor(param.get(idx));
						Piece piece = Piece.obtain(this, MathUtils.floor(param.get(idx + 1)), v, field);
						this.items.set(v, piece);
					}
					// steps without an animation go straight on to the next step
					continue;
				case "change":
					first = MathUtils.floor(param.get(0));
					second = MathUtils.floor(param.get(1));
					third = MathUtils.floor(param.get(2));
					piece1 = items.get(first);
					piece2 = items.get(second);
					piece3 = items.get(third);
					// Rotates three pieces: first moves to second, second to third, third to
					// first. The counter is set before the moves start, and each completion lowers
					// it by one.
					waitCounter = 3;
					piece1.moveToSlot(second);
					items.set(second, piece1);
					piece2.moveToSlot(third);
					items.set(third, piece2);
					piece3.moveToSlot(first);
					items.set(first, piece3);
					break;
				case "move":
					// One callback is awaited per pair, e.g. four values give two moves and a
					// count of 2. Pairs run in order, so a later pair that reads a slot written by
					// an earlier one gets the moved piece.
					waitCounter = param.size/2;
					for (idx = 0; idx < param.size; idx += 2) {
						first = MathUtils.floor(param.get(idx));
						second = MathUtils.floor(param.get(idx + 1));
						piece1 = items.get(first);
						piece1.moveToSlot(second);
						items.set(second, piece1);
					}
					break;
				case "collect":
					first = MathUtils.floor(param.get(0));
					second = MathUtils.floor(param.get(1));
					third = MathUtils.floor(param.get(2));
					piece1 = items.get(first);
					piece2 = items.get(second);
					piece3 = items.get(third);
					waitCounter = 3;
					// Each slot is emptied before its piece starts to vanish; the step resumes
					// after three vanish callbacks.
					items.set(first, null);
					piece1.vanish();
					items.set(second, null);
					piece2.vanish();
					items.set(third, null);
					piece3.vanish();
					break;
				case "open":
					first = MathUtils.floor(param.get(0));
					second = MathUtils.floor(param.get(1));
					v = MathUtils.floor(param.get(2));
					// The cell at row first, column second is flipped with value v; nothing is
					// awaited, so the next step runs at once.
					cells.get(first).get(second).flip(v);
					continue;
				case "fingerHide":
					// Slides the finger below the group, then run() resumes the script.
					finger.addAction(
							Actions.sequence(
									Actions.moveTo(GameConfig.cellSize.width * 1.3f, -GameConfig.cellSize.height, 0.2f, Interpolation.pow2In),
									Actions.run(this)
							)
					);
					break;
				case "fingerShow":
					first = MathUtils.floor(param.get(0));
					second = MathUtils.floor(param.get(1));
					FieldCell cell = cells.get(first).get(second);
					// A very large z index puts the finger in front of every other child.
					finger.setZIndex(10000);
					finger.setVisible(true);
					finger.addAction(
							Actions.sequence(
									Actions.moveTo(
											cell.getX() + GameConfig.cellSize.width / 3, 
											cell.getY() + (first % 2 == 0 ? 10 : -GameConfig.cellSize.height / 3), 
											0.2f, 
											Interpolation.pow2In
									),
									Actions.run(this)
							)
					);
					break;
				case "delay":
					addAction(
							Actions.sequence(
									Actions.delay(item.time),
									Actions.run(this)
							)
					);
					break;
				// Waits item.time seconds exactly like delay, then resumes through run().
				case "arrow":
					addAction(
							Actions.sequence(
									Actions.delay(item.time),
									Actions.run(this)
							)
					);
					break;
				case "text":
					// Shows the help text and the help button. Nothing is scheduled and
					// waitCounter is left unchanged, so the script stays at this step until run()
					// is called again.
					ScaleLabel text = new ScaleLabel(Assets.bundle.get("dialog.help.game_play.text"), Assets.skin, "dialog_text_big");
					text.setSize(500, 50);
					text.centerText();
					text.setPosition(0, getHeight()/2);
					addActor(text);
					
					helpButton.setVisible(true);
					break;
				case "clear":
					// Removes the cells and pieces from the group, while the cells and items lists
					// keep their references; the script then goes on.
					finger.setVisible(false);
					for (first = 0; first < field.height; ++first) {
						for (second = 0; second < field.width; ++second) {
							FieldCell cellRef = cells.get(first).get(second);
							if (cellRef != null) {
								cellRef.remove();
							}
						}
					}
					for (first = 0; first < items.size; ++first) {
						Piece pieceRef = items.get(first);
						if (pieceRef != null) {
							pieceRef.remove();
						}
					}
					continue;
			}
			// Reached by every step that waits and by any unknown act value, so an unrecognised
			// step also halts the script.
			break;
		}
	}

	@Override
	public final void onPieceMoved() {
		// Callbacks that arrive while nothing is awaited are ignored, so a stray one cannot skip a
		// step.
		if (waitCounter > 0) {
			--waitCounter;
			if (waitCounter == 0) {
				runStep();
			}
		}
	}
	
	@Override
	public final void onPieceVanished() {
		// Same countdown as onPieceMoved().
		if (waitCounter > 0) {
			--waitCounter;
			if (waitCounter == 0) {
				runStep();
			}
		}
	}

	@Override
	public final void run() {
		runStep();
	}
}
