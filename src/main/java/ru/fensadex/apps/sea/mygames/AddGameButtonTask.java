/*
 * Posted once the image texture exists: sizes the owner to the loaded region and adds an image
 * button whose touch opens the game's URL.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class AddGameButtonTask implements Runnable {
	final MyGameActor owner;

	AddGameButtonTask(MyGameActor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// TextureCreateTask must have set the region before this runs.
		TextureRegion region = owner.loader.region;
		owner.setSize(region.getRegionWidth(), region.getRegionHeight());
		ImageButton imageButton = new ImageButton(new TextureRegionDrawable(region));
		owner.addActor(imageButton);
		imageButton.addListener(new OpenUrlListener(owner));
	}
}
