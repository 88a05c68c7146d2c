/*
 * Touch listener that opens the owner's game URL on touch down.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OpenUrlListener extends InputListener {
	final MyGameActor owner;

	OpenUrlListener(MyGameActor owner) {
		this.owner = owner;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Gdx.net.openURI(owner.game.url);
		// Returning true handles the event and keeps later events of this touch.
		return true;
	}
}
