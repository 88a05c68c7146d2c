/*
 * Turns a slot index into the pixel offset of its cell on a staggered grid, with rows going
 * downward and odd rows shifted right by half a cell.
 */
package ru.fensadex.apps.sea.util;

import com.badlogic.gdx.math.Vector2;

import ru.fensadex.apps.sea.GameConfig;

public final class CellLayout {

    public static Vector2 cellPosition(int cellIndex, FieldSize spec){
        int n = spec.height/2;
        // Example with 10 rows, cell height 40 and width 50: startY is 160, so row 0 gets oy 160 +
        // 40 - 5 = 195, and row 1, column 2 gets ox 125 and oy 160 - 0 + 2 = 162.
        float startY = GameConfig.cellSize.height * n - GameConfig.cellSize.height;
        // Row and column come from maxSize.width, not from spec; only spec.height is used.
        int iRow = cellIndex / GameConfig.maxSize.width;
        int iCol = cellIndex % GameConfig.maxSize.width;
        float ox , oy;
        if(iRow % 2 == 0){
            ox = iCol * GameConfig.cellSize.width;
            oy = startY - (GameConfig.cellSize.height * iRow - GameConfig.cellSize.height);
        } else{
            ox = iCol * GameConfig.cellSize.width + GameConfig.cellSize.width / 2;
            oy = startY - (GameConfig.cellSize.height * iRow - GameConfig.cellSize.height);
        }
        // Adding 7 per row makes the row spacing the cell height minus 7, so rows overlap, and the
        // -5 moves every row down.
        oy += iRow * 7 - 5;
        return new Vector2(ox, oy);
    }
}
