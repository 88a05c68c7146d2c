package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;

import java.util.LinkedList;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.util.CellLayout;
import ru.fensadex.apps.sea.util.FieldSize;
import ru.fensadex.apps.sea.game.PieceLayer;

public final class Piece extends Group implements Poolable {
	/**
	 * Capacity is sized for one piece per board cell.
	 */
	private static final Pool<Piece> pool = new PiecePool(
		GameConfig.maxSize.width * GameConfig.maxSize.height);
	
	public static Piece obtain(PieceLayer layer, Integer value, int index) {
		return obtain(layer, value, index, GameConfig.defaultSize);
	}
	
	/**
	 * Reuses a pooled piece, shows value's item image at cell index, and adds it to layer.
	 */
	public static Piece obtain(PieceLayer layer, Integer value, int index, FieldSize size) {
		Piece piece = pool.obtain();
		piece.grid = size;
		piece.layer = layer;
		piece.type = value;
		piece.region = Assets.itemRegions.get(value);
		piece.icon.setDrawable(new TextureRegionDrawable(piece.region));
		
		piece.target = CellLayout.cellPosition(index, piece.grid);
		piece.setPosition(piece.target.x, piece.target.y, Align.center);
		piece.layer.addActor(piece);
		return piece;
	}
	
	public PieceLayer layer;
	
	public Image highlight;
	
	public Integer type;
	
	private Image icon;
	
	private TextureRegion region;
	
	private Vector2 target;
	
	/**
	 * Cells queued for advance(), taken first-in first-out.
	 */
	private LinkedList<Integer> pending = new LinkedList<Integer>();
	
	/**
	 * When set, the next advance() flies in from an offset at scale 0.2 instead of stepping.
	 */
	private boolean fresh = false;
	
	private FieldSize grid;
	
	public Piece() {
		this.setTouchable(Touchable.disabled);
		// Size and origin come from item region 0, and every value reuses them.
		TextureRegion region = Assets.itemRegions.get(0);
		this.setSize(region.getRegionWidth(), region.getRegionHeight());
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		
		icon = new Image(region);
		this.addActor(icon);
		icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
	}
	
	/**
	 * Returns this piece to the pool for reuse.
	 */
	public final void release() {
		// The pool calls reset(), which removes the piece and its highlight from the layer.
		pool.free(this);
	}
	
	public final void moveToSlot(Integer slot) {
		target = CellLayout.cellPosition(slot, grid);
		Interpolation t = Interpolation.fade;
		// After the 0.17 s move, MoveDoneAction tells the layer.
		this.addAction(Actions.sequence(
			Actions.moveToAligned(target.x, target.y, Align.center, .17f, t),
			new MoveDoneAction(this)));
	}
	
	/**
	 * Queues a cell for this piece to move to on a later {@link #advance()}.
	 * 
	 * @param cell A cell index for moving
	 */
	public final void enqueue(Integer cell, boolean fresh) {
		// fresh keeps only the last call's value and applies to the next advance() only.
		pending.add(cell);
		this.fresh = fresh;
	}
	
	/**
	 * Scales the highlight image to (1.1, 1.1) and back to (1, 1).
	 * 
	 * @return true if the piece has highlight image
	 */
	public final boolean pulseHighlight() {
		if (highlight != null) {
			SequenceAction pulse = Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f, .07f, Interpolation.sineIn),
				Actions.scaleTo(1, 1, .1f, Interpolation.sineOut));
			highlight.addAction(pulse);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shrinks for 0.17 s, then ReleaseAction tells the layer and pools the piece.
	 */
	public final void vanish() {
		this.addAction(Actions.sequence(
			Actions.scaleTo(0f, 0f, .17f, Interpolation.swingIn),
			new ReleaseAction(this)));
	}
	
	/**
	 * Moves this piece to its next queued cell; notifies the layer when the queue is empty.
	 */
	public final void advance() {
		
		// An empty queue ends the chain.
		if (pending.size() == 0) {
			layer.onPieceMoved();
		} else {
			Vector2 pos = CellLayout.cellPosition(pending.pop(), grid);
			if (fresh) {
				fresh = false;
				Interpolation t = Interpolation.fade;
				setScale(0.2f);
				this.setPosition(pos.x - GameConfig.cellSize.width / 3, pos.y + GameConfig.cellSize.height / 2, Align.center);
				this.addAction(Actions.sequence(
					Actions.parallel(
						Actions.moveToAligned(pos.x, pos.y, Align.center, .17f, t),
						Actions.scaleTo(1f, 1f, .17f, t)),
					new AdvanceAfterFlyAction(this)));
			} else {
				Interpolation t = Interpolation.linear;
				AudioSettings.playSound(Assets.collectSound);
				// Each 0.1 s step chains into the next, so n queued cells play n steps and then
				// tell the layer.
				this.addAction(Actions.sequence(
					Actions.moveToAligned(pos.x, pos.y, Align.center, .1f, t),
					new AdvanceAction(this)));
			}
		}
	}

	@Override
	public final void reset() {
		clearActions();
		// The highlight is removed before layer is cleared, because removing it needs the layer.
		if (highlight != null) {
			layer.removeActor(highlight);
			highlight = null;
		}
		this.setScale(1);
		this.pending.clear();
		if (layer != null) {
			layer.removeActor(this);
			this.layer = null;
		}
		this.fresh = false;
	}
}
