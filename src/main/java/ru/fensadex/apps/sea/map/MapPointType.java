/*
 * Point states; MapPointActor picks textures and label content by each.
 */
package ru.fensadex.apps.sea.map;

public enum MapPointType {
	LOCKED,
	NOT_PASSED,
	CURRENT,
	PASSED
}
