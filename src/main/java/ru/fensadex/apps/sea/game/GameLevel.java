/*
 * Level data read from levels.json; Field takes from it the piece types, the cell grid, bubble
 * slots, spawn limits, time and star score.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.utils.Array;

public class GameLevel {
    public Array<Integer> types;
    public Array<Integer> bubbles;
    public int[][] field;
    public int bonus;
    public int time;
    public int blocked;
    public int starsScore;
}
