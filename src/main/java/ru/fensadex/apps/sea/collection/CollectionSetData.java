/*
 * One set from JSON: its slots in order and star number.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.utils.Array;

public class CollectionSetData {
    public Array<CollectionItem> items;
    public Integer stars;
}
