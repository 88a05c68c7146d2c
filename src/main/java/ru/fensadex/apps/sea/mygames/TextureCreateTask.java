/*
 * Decodes the downloaded bytes into a mipmapped texture on the render thread, stores its region on
 * the loader and queues onLoaded.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

final class TextureCreateTask implements Runnable {
	final ImageLoadListener loader;
	final byte[] bytes;

	TextureCreateTask(ImageLoadListener loader, byte[] bytes) {
		this.loader = loader;
		this.bytes = bytes;
	}

	@Override
	public final void run() {
		Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
		Texture texture = new Texture(pixmap, true);
		// Freed once its pixels are uploaded to the texture.
		pixmap.dispose();
		texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Nearest);
		loader.region = new TextureRegion(texture);
		Gdx.app.postRunnable(loader.onLoaded);
	}
}
