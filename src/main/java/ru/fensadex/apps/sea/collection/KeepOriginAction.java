package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * Instant action that puts the group's origin back on its right edge (Align.right) and finishes at
 * once.
 */
final class KeepOriginAction
extends Action {
    final CollectionFlyAnimation owner;
    final Group group;

    KeepOriginAction(CollectionFlyAnimation collectionFlyAnimation, Group group) {
        this.owner = collectionFlyAnimation;
        this.group = group;
    }

    @Override
    public final boolean act(float delta) {
        this.group.setOrigin(Align.right);
        return true;
    }
}
