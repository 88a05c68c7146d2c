/*
 * A mutable width and height pair; CellLayout reads only the height.
 */
package ru.fensadex.apps.sea.util;

public final class FieldSize {
    public int width;
    public int height;

    public FieldSize(int width, int height){
        this.width = width;
        this.height = height;
    }
}
