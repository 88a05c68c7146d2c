/*
 * Json description of one map place: positions, path points, starsToGo, premium flag.
 */
package ru.fensadex.apps.sea.map;

import com.badlogic.gdx.utils.Array;

public class MapCreateFactoryPlace {
	public Array<Float> placePosition;
	public Array<Float> pointPosition;
	public Array<Array<Float>> path;
	public Integer starsToGo;
	public boolean premium;
}
