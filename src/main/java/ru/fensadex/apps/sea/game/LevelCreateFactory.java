/*
 * Loads every level once from the internal file levels.json, parsed by libGDX Json into a list of
 * GameLevel objects, and keeps the result as a shared instance. get reads that shared list by
 * index, so getInstance must run first, and an index past the end throws.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class LevelCreateFactory {
    private static LevelCreateFactory cachedInstance = null;
    public static LevelCreateFactory getInstance() {
        if (cachedInstance == null) {
            String data = Gdx.files.internal("levels.json").readString();
            Json json = new Json();
            json.setElementType(LevelCreateFactory.class, "levels", GameLevel.class);
            cachedInstance = json.fromJson(LevelCreateFactory.class, data);
        }
        return cachedInstance;
    }
    public Array<GameLevel> levels;
    public GameLevel get(Integer i) {
        return cachedInstance.levels.get(i);
    }
}
