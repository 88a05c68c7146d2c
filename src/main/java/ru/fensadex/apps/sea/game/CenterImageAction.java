/*
 * Scene2d action that centers the image's rotation and scale origin on its first act call.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class CenterImageAction extends Action {
	final Stars stars;
	final Image image;

	CenterImageAction(Stars stars, Image image) {
		this.stars = stars;
		this.image = image;
	}

	@Override
	public final boolean act(float delta) {
		image.setOrigin(Align.center);
		// Returning true ends the action after this one frame.
		return true;
	}
}
