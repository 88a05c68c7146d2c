/*
 * Shows a splash image while Assets loads. Each frame render checks the load state, and once
 * loading is done it shows the difficulty dialog on the stage; the started flag makes sure this
 * happens one time.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.action.DifficultyDialog;

public final class SplashScreen extends BaseScreen {
	private boolean started = false;
	private Image splashImage;
	/**
	 * The texture is loaded with mipmaps (the true argument), and linear filtering is set on it
	 * below.
	 */
	private Texture splashTexture = new Texture(Gdx.files.internal("textures/splash.jpg"), true);
	
	public SplashScreen() {
		super();

		splashTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		splashImage = new Image(splashTexture);
		splashImage.setTouchable(Touchable.disabled);
	}

	@Override
	public final void dispose() {
		Gdx.app.log("sea", "SplashScreen dispose");
		// The texture belongs to this screen, so it is released here before the base teardown.
		splashTexture.dispose();
		super.dispose();
	}

	public final void render(float delta) {
		super.render(delta);
		if (Assets.isLoaded() && !started) {
			started = true;
			DifficultyDialog.create().show(this.stage);
		}
	}
	
	@Override
	public final void show() {
		// This does not call super.show, so there is no fade-in; input still goes to the stage set
		// in the constructor.
		stage.addActor(splashImage);
		Assets.loadAssets();
		
	}
}
