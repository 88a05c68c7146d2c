package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Last step of the panel's exit. It detaches its play's panel and icon and nulls both fields.
 */
final class ClearAnimationAction
extends Action {
    final CollectItemAction collectAction;

    ClearAnimationAction(CollectItemAction collectItemAction) {
        this.collectAction = collectItemAction;
    }

    @Override
    public final boolean act(float delta) {
        // Works on the holder of the action that queued it. Fields that are already null are
        // skipped.
        CollectionFlyAnimation collectionFlyAnimation = this.collectAction.owner;
        if (collectionFlyAnimation.collectionView != null) {
            collectionFlyAnimation.collectionView.remove();
            collectionFlyAnimation.collectionView = null;
        }
        if (collectionFlyAnimation.flyingIcon != null) {
            collectionFlyAnimation.flyingIcon.remove();
            collectionFlyAnimation.flyingIcon = null;
        }
        return true;
    }
}
