/*
 * Panel for one collection set: a background, the set's star number, its localized name, and an
 * item picture with a CollectionCountLabel under it for each slot. Slots sit 110 px apart starting
 * at x 80, so slot 3 is centred at x 410. Totals are fixed at construction. refreshCounts fills
 * the owned numbers from the User.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;

public final class CollectionSetView
extends Group {
    /**
     * Parallel to data.items: entry i belongs to slot i.
     */
    Array<CollectionCountLabel> countLabels;
    private int setId;
    CollectionSetData data;

    public CollectionSetView(int setId) {
        this.setId = setId;
        this.data = CollectionRepository.getInstance().getSet(setId);
        this.setSize(Assets.collectionItemRegion.getRegionWidth(), Assets.collectionItemRegion.getRegionHeight());
        Image image = new Image(Assets.collectionItemRegion);
        this.addActor(image);
        Label label = new Label(this.data.stars.toString(), Assets.skin, "ui");
        label.setPosition(700.0f, 84.0f, Align.center);
        this.addActor(label);
        // The name key is built from the set index, for example collection.set.2.
        Label nameLabel = new Label(Assets.bundle.get("collection.set." + setId), Assets.skin, "ui");
        nameLabel.setPosition(30.0f, 140.0f);
        this.addActor(nameLabel);
        int itemCount = this.data.items.size;
        this.countLabels = new Array<CollectionCountLabel>(itemCount);
        int slot = 0;
        for (CollectionItem collectionItem : this.data.items) {
            Image itemImage = new Image(Assets.collectionItemRegions.get(collectionItem.item.intValue()));
            itemImage.setPosition(slot * 110 + 80, 95.0f, Align.center);
            this.addActor(itemImage);
            CollectionCountLabel collectionCountLabel = new CollectionCountLabel(slot * 110 + 80);
            // Owned starts at 0 until refreshCounts runs.
            collectionCountLabel.setCount(0);
            Integer count = collectionItem.count;
            // The total comes from the slot's count; layout runs again only when the text changes,
            // since the width depends on it.
            if (!collectionCountLabel.totalLabel.textEquals(count.toString())) {
                collectionCountLabel.totalLabel.setText(count.toString());
                collectionCountLabel.layout();
            }
            this.countLabels.add(collectionCountLabel);
            this.addActor(collectionCountLabel);
            ++slot;
        }
    }

    public final void refreshCounts() {
        User user = User.getInstance();
        Integer index = 0;
        while (index < this.countLabels.size) {
            CollectionCountLabel collectionCountLabel = this.countLabels.get(index);
            // The item id is derived from set and slot: with 6 items per set, set 2 slot 1 reads
            // id 13. A null count shows as 0.
            Integer count = user.getCountCollectionItems(this.setId * this.data.items.size + index);
            if (count == null) {
                count = 0;
            }
            collectionCountLabel.setCount(count);
            index = index + 1;
        }
    }
}
