package ru.fensadex.apps.sea.collection;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;

/**
 * Holder of one play's panel and flying icon; instance is the latest. ClearAnimationAction clears
 * both through the holder of the action that queued it.
 */
public final class CollectionFlyAnimation {
    public static CollectionFlyAnimation instance;
    public Image flyingIcon;
    public CollectionSetView collectionView;

    // Slides the item's collection panel in and flies the item icon from (x, y) into its slot.
    public static void play(Integer itemId, float x, float y) {
        // A new holder each play, so an item collected while another flies keeps its own panel
        // and icon.
        instance = new CollectionFlyAnimation();
        CollectionFlyAnimation collectionFlyAnimation = instance;
        // Both lookups default to -1, so an item that is in no set plays nothing.
        Integer setIndex = CollectionRepository.getInstance().setIndexByItem.get(itemId, -1);
        Integer slotIndex = CollectionRepository.getInstance().slotIndexByItem.get(itemId, -1);
        if (setIndex != -1) {
            User user = User.getInstance();
            collectionFlyAnimation.collectionView = new CollectionSetView(setIndex);
            collectionFlyAnimation.collectionView.setTouchable(Touchable.disabled);
            collectionFlyAnimation.collectionView.setZIndex(10001);
            float panelHeight = collectionFlyAnimation.collectionView.getHeight();
            // The panel starts just below the bottom edge, centred on the 800-wide layout. After
            // 0.2 s it rises by its own height.
            collectionFlyAnimation.collectionView.setPosition((800.0f - collectionFlyAnimation.collectionView.getWidth()) / 2.0f, -panelHeight);
            SequenceAction sequenceAction = Actions.sequence(Actions.delay(0.2f), Actions.moveBy(0.0f, panelHeight, 0.5f, Interpolation.pow2In));
            collectionFlyAnimation.collectionView.setTouchable(Touchable.disabled);
            collectionFlyAnimation.collectionView.addAction(sequenceAction);
            collectionFlyAnimation.collectionView.refreshCounts();
            SeaGame.getInstance().currentScreen.getStage().addActor(collectionFlyAnimation.collectionView);
            collectionFlyAnimation.flyingIcon = new Image(Assets.collectionItemRegions.get(itemId.intValue()));
            collectionFlyAnimation.flyingIcon.setTouchable(Touchable.disabled);
            SeaGame.getInstance().currentScreen.getStage().addActor(collectionFlyAnimation.flyingIcon);
            collectionFlyAnimation.flyingIcon.setPosition(x, y, Align.center);
            // Slot x matches CollectionSetView's layout: panel x + 80 + slot * 110. Slot 2 lands
            // at panel x + 300. The slot's y is 95 above where the panel ends, after its rise.
            float slotStartX = collectionFlyAnimation.collectionView.getX() + 80.0f;
            // When the icon arrives, CollectItemAction records the item and sends the panel back
            // down.
            SequenceAction sequenceAction2 = Actions.sequence(Actions.moveToAligned(slotIndex * 110 + slotStartX, collectionFlyAnimation.collectionView.getY() + panelHeight + 95.0f, Align.center, 0.7f, Interpolation.circleIn), new CollectItemAction(collectionFlyAnimation, user, itemId, setIndex, panelHeight));
            collectionFlyAnimation.flyingIcon.addAction(sequenceAction2);
        }
    }
}
