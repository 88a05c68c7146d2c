/*
 * Level cell states; LevelCellActor maps each to a texture and label style.
 */
package ru.fensadex.apps.sea.select_level;

public enum  LevelStatus {
	NOT_PASSED,
	CURRENT,
	PASSED
}
