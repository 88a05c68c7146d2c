package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Last step of the panel's exit. It detaches the shared panel and icon and nulls both fields, so
 * the next play starts from scratch.
 */
final class ClearAnimationAction
extends Action {
    final CollectItemAction collectAction;

    ClearAnimationAction(CollectItemAction collectItemAction) {
        this.collectAction = collectItemAction;
    }

    @Override
    public final boolean act(float delta) {
        // Works on the static instance, not on the action that queued it. Fields that are already
        // null are skipped.
        if (CollectionFlyAnimation.instance != null) {
            CollectionFlyAnimation collectionFlyAnimation = CollectionFlyAnimation.instance;
            if (collectionFlyAnimation.collectionView != null) {
                collectionFlyAnimation.collectionView.remove();
                collectionFlyAnimation.collectionView = null;
            }
            if (collectionFlyAnimation.flyingIcon != null) {
                collectionFlyAnimation.flyingIcon.remove();
                collectionFlyAnimation.flyingIcon = null;
            }
        }
        return true;
    }
}
