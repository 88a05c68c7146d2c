/*
 * Pool that builds each new entry with the no-argument Piece constructor.
 */
package ru.fensadex.apps.sea.actor;

import com.badlogic.gdx.utils.Pool;

final class PiecePool extends Pool<Piece> {
	
	PiecePool(int number) {
		super(number);
	}
	@Override
	protected final Piece newObject() {
		return new Piece();
	}
}
