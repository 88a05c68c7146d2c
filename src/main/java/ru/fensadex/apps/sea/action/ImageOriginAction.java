/*
 * One-shot action that resets an image's origin to its current centre, so later rotation and
 * scaling pivot on its middle; it completes at once.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class ImageOriginAction extends Action {
	final Image image;
	final WinDialog owner;

	ImageOriginAction(WinDialog owner, Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public final boolean act(float delta) {
		image.setOrigin(Align.center);
		return true;
	}
}
