/*
 * Handles the game-image HTTP response: on status 200 the bytes go to TextureCreateTask, while
 * other statuses and failures are only logged.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;

public final class ImageLoadListener implements Net.HttpResponseListener {
	TextureRegion region;
	Runnable onLoaded;
	@Override
	public final void handleHttpResponse(Net.HttpResponse httpResponse) {
		if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) {
			Gdx.app.log("ImageLoader", "An error ocurred since statusCode is not OK");
		} else {
			byte[] bytes = httpResponse.getResult();
			// Textures need the GL context, so decoding is posted to the render thread instead of
			// running in this network callback.
			Gdx.app.postRunnable(new TextureCreateTask(this, bytes));
		}
	}

	@Override
	public final void failed(Throwable t) {
		Gdx.app.log("ImageLoader", "An error occurred: " + t.getMessage());
	}

	@Override
	public final void cancelled() {

	}
}
