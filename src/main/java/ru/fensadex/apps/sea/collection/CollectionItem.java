/*
 * One slot read from JSON: item id, total shown, place key.
 */
package ru.fensadex.apps.sea.collection;

public class CollectionItem {
    public Integer item;
    public Integer count;
    public Integer place;
}
