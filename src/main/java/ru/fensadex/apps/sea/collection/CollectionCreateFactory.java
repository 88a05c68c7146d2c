/*
 * Target type for Json parsing of the collections file's top object.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.utils.Array;

public class CollectionCreateFactory {
    public Array<CollectionSetData> collections;
}
