/*
 * Action that detaches the given group from its parent and finishes at once; CollectItemAction
 * puts it last in the star badge's sequence.
 */
package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

final class RemoveGroupAction
extends Action {
    final CollectionFlyAnimation owner;
    final Group group;

    RemoveGroupAction(CollectionFlyAnimation collectionFlyAnimation, Group group) {
        this.owner = collectionFlyAnimation;
        this.group = group;
    }

    @Override
    public final boolean act(float delta) {
        this.group.remove();
        return true;
    }
}
