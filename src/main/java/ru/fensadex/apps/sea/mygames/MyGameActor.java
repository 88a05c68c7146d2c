/*
 * Group that requests its game's image by GET on construction; AddGameButtonTask later fills it
 * with a button once the texture is built.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class MyGameActor extends Group {
	MyGame game;
	ImageLoadListener loader;

	public MyGameActor(MyGame game) {
		this.game = game;

		loader = new ImageLoadListener();
		loader.onLoaded = new AddGameButtonTask(this);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(game.image);
		httpRequest.setContent(null);
		Gdx.net.sendHttpRequest(httpRequest, loader);
	}
}
