/*
 * Two constants, TOP and BOTTOM, for telling the two kinds of cell apart.
 */
package ru.fensadex.apps.sea.game;

public enum FieldCellType {
    TOP,
    BOTTOM
}
