/*
 * Json target holding the list of map place descriptions.
 */
package ru.fensadex.apps.sea.map;

import com.badlogic.gdx.utils.Array;

public class MapCreateFactory {
	public Array<MapCreateFactoryPlace> places;
}
