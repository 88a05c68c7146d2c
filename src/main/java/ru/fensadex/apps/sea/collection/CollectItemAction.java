/*
 * Runs once the flying icon reaches its slot. It records the item for the user, sets that slot's
 * count label, refreshes the whole panel and removes the icon. When checkCollectionCollected
 * returns a positive number, a "+N" badge with a star pops in near the top of the stage and then
 * shrinks away. Then it queues the panel's slide back down. That slide waits 0.4 s, or 1.0 s when
 * the badge shows, and ends with ClearAnimationAction, which detaches panel and icon through the
 * shared owner.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.actor.ScaleLabel;

public final class CollectItemAction
extends Action {
    /**
     * Distance the panel rose on entry; the exit moves it down by the same amount, so it ends
     * where it started, below the screen.
     */
    final float slideHeight;
    final User user;
    final Integer itemId;
    /**
     * Key handed to checkCollectionCollected; play passes the item's set index here.
     */
    final Integer placeId;
    final CollectionFlyAnimation owner;

    public CollectItemAction(CollectionFlyAnimation collectionFlyAnimation, User user, Integer itemId, Integer placeId, float slideHeight) {
        this.owner = collectionFlyAnimation;
        this.user = user;
        this.itemId = itemId;
        this.placeId = placeId;
        this.slideHeight = slideHeight;
    }

    @Override
    public final boolean act(float delta) {
        // The item is added before its count is read, so the count shown already includes this
        // one.
        this.user.addCollectionItem(this.itemId);
        CollectionSetView setView = this.owner.collectionView;
        Integer count = this.user.getCountCollectionItems(this.itemId);
        Integer index = 0;
        CollectionCountLabel countLabel;
        // Find the count label of the slot holding this item.
        while (true) {
            // Linear search over the set's slots; the slot index also indexes countLabels, because
            // CollectionSetView adds one label per item in the same order.
            if (index.intValue() >= setView.data.items.size) {
                countLabel = null;
                break;
            }
            if (setView.data.items.get(index).item.equals(this.itemId)) {
                countLabel = setView.countLabels.get(index);
                break;
            }
            index = index.intValue() + 1;
        }
        countLabel.setCount(count);
        // refreshCounts then rewrites every owned number of the panel from the user's counts.
        setView.refreshCounts();
        this.owner.flyingIcon.remove();
        int collected = this.user.checkCollectionCollected(this.placeId);
        float delay = 0.4f;
        if (collected > 0) {
            this.owner.collectionView.refreshCounts();
            Group group = new Group();
            // Align.right anchors and scales the group from its right side at x 650.
            group.setOrigin(Align.right);
            group.setPosition(650.0f, 74.0f, Align.right);
            SeaGame.getInstance().currentScreen.getStage().addActor(group);
            ScaleLabel label = new ScaleLabel("+" + collected, Assets.skin, "star_info");
            // The label is centred on the group's x 0 and the star starts at the label's preferred
            // width, so the star follows the text; both are raised by half the star height.
            label.setPosition(0.0f, Assets.starRegions.get(1).getRegionHeight() / 2, Align.center);
            group.addActor(label);
            Image image = new Image(Assets.starRegions.get(1));
            image.setPosition(label.getPrefWidth(), Assets.starRegions.get(1).getRegionHeight() / 2, Align.left);
            group.addActor(image);
            // One instance sits in both phases; it only re-pins the origin to the right edge and
            // finishes at once.
            KeepOriginAction keepOriginAction = new KeepOriginAction(this.owner, group);
            // The badge grows from 0 to full size while moving 80 left over 0.7 s, then shrinks to
            // 0.1 while moving 80 back over 0.3 s, and is removed: 1.0 s in all.
            SequenceAction starAction = Actions.sequence(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.7f, Interpolation.swingOut), Actions.moveBy(-80.0f, 0.0f, 0.7f, Interpolation.swingOut), keepOriginAction), Actions.parallel(Actions.scaleTo(0.1f, 0.1f, 0.3f, Interpolation.linear), Actions.moveBy(80.0f, 0.0f, 0.3f, Interpolation.linear), keepOriginAction), new RemoveGroupAction(this.owner, group));
            // Scale starts at 0 so the first scaleTo grows the badge from nothing.
            group.setScale(0.0f);
            group.addAction(starAction);
            // Matches the badge's 1.0 s run, so the panel leaves once the badge is gone.
            delay = 1.0f;
        }
        // Exit: wait, slide down by slideHeight over 0.4 s with circleIn, then detach panel and
        // icon.
        SequenceAction sequenceAction = Actions.sequence(Actions.delay(delay), Actions.moveBy(0.0f, - this.slideHeight, 0.4f, Interpolation.circleIn), new ClearAnimationAction(this));
        this.owner.collectionView.addAction(sequenceAction);
        return true;
    }
}
