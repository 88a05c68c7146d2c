/*
 * Lazy singleton holding the collection sets parsed from collections.json. Three lookup maps are
 * built once from those sets: item ids per place, and each item's set index and slot index. The
 * first getInstance call reads and parses the file on the calling thread. Later calls return the
 * same object.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

public final class CollectionRepository {
    private static CollectionRepository instance;
    public Array<CollectionSetData> sets;
    public ObjectMap<Integer, Array<Integer>> itemsByPlace;
    /**
     * Keyed by item id. If an id appears in several slots, the last one parsed wins, because put
     * overwrites.
     */
    public ObjectMap<Integer, Integer> setIndexByItem;
    public ObjectMap<Integer, Integer> slotIndexByItem;

    private CollectionRepository() {
        this.load();
    }

    public static CollectionRepository getInstance() {
        if (instance == null) {
            instance = new CollectionRepository();
        }
        return instance;
    }

    private void load() {
        String string = Gdx.files.internal("collections.json").readString();
        Json json = new Json();
        // Without this element type, Json would not know that the collections array holds
        // CollectionSetData objects.
        json.setElementType(CollectionCreateFactory.class, "collections", CollectionSetData.class);
        CollectionCreateFactory collectionCreateFactory = json.fromJson(CollectionCreateFactory.class, string);
        this.sets = collectionCreateFactory.collections;
        this.itemsByPlace = new ObjectMap<Integer, Array<Integer>>();
        this.setIndexByItem = new ObjectMap<Integer, Integer>();
        this.slotIndexByItem = new ObjectMap<Integer, Integer>();
        int setIndex = 0;
        while (setIndex < this.sets.size) {
            CollectionSetData collectionSetData = this.sets.get(setIndex);
            int slotIndex = 0;
            while (slotIndex < collectionSetData.items.size) {
                CollectionItem collectionItem = collectionSetData.items.get(slotIndex);
                // A place shared by several items gets one list, filled in set-then-slot order.
                Array<Integer> array = this.itemsByPlace.get(collectionItem.place);
                if (array == null) {
                    array = new Array<Integer>();
                    this.itemsByPlace.put(collectionItem.place, array);
                }
                array.add(collectionItem.item);
                this.setIndexByItem.put(collectionItem.item, setIndex);
                this.slotIndexByItem.put(collectionItem.item, slotIndex);
                ++slotIndex;
            }
            ++setIndex;
        }
    }

    /**
     * Returns null for an index outside the set list instead of throwing.
     */
    public final CollectionSetData getSet(int index) {
        CollectionSetData collectionSetData = null;
        try {
            collectionSetData = this.sets.get(index);
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
        return collectionSetData;
    }
}
