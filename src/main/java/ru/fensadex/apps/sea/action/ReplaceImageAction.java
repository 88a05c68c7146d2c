/*
 * An action that removes a given image from its parent and shows the big star drawable on the
 * owner dialog's star image at the stored index.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.fensadex.apps.sea.Assets;

final class ReplaceImageAction extends Action {
	final WinDialog owner;
	final Image image;
	final int index;

	ReplaceImageAction(WinDialog owner, Image image, int index) {
		this.owner = owner;
		this.image = image;
		this.index = index;
	}

	@Override
	public final boolean act(float delta) {
		image.remove();
		// Region index 1 of starsBigRegions is the one used here; the index must be valid in the
		// owner's starImages list.
		owner.starImages.get(index).setDrawable(new TextureRegionDrawable(Assets.starsBigRegions.get(1)));
		return true;
	}
}
