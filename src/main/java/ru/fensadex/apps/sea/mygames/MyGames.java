/*
 * Json list of game entries plus integer width and height values.
 */
package ru.fensadex.apps.sea.mygames;

import com.badlogic.gdx.utils.Array;

public class MyGames {
	public Integer width;
	public Integer height;
	public Array<MyGame> games;
}
