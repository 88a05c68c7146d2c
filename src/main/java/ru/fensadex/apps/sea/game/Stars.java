/*
 * Shows up to three collected stars, at most one per Type, as icons in this group. collectStar
 * creates the icon at the given point and grows it over a third of a second. Over the next two
 * thirds it resizes, rotates and flies the icon to one of three fixed spots chosen by the current
 * starCount, not by type, then UpdateStarsAction runs. It returns false when that type is held or
 * three stars exist, and Field uses the result to count pending bonuses.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

public final class Stars extends Group {

    public enum Type{
        SCORE,
        BONUS,
        OPEN_CELLS
    }

    /**
     * One icon per collected type; hasStar and collectStar test this map.
     */
    public ObjectMap<Type, Image> icons = new ObjectMap<>();
    public int starCount = 0;

    public final boolean hasStar(Type type){
        return icons.get(type) != null;
    }

    public final boolean collectStar(Type type, float x, float y){
        if (starCount < 3 && icons.get(type) == null){
            AudioSettings.playSound(Assets.starSound);
            float xPos, yPos, rotation;
            Image icon = new Image(Assets.starsBigRegions.get(1));
            icon.setScale(0);
            icon.setOrigin(Align.center);
            icon.setTouchable(Touchable.disabled);
            icon.setPosition(x, y, Align.center);
            addActor(icon);
            // The first spot is tilted by 10, the second is upright and 16 higher, and the third
            // is tilted by -10.
            if (starCount == 0){
                xPos = 480 + 184;
                yPos = 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 65;
                rotation = 10;
            } else if (starCount == 1){
                xPos = 480 + 223;
                yPos = 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 81;
                rotation = 0;
            } else {
                xPos = 480 + 263;
                yPos = 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 65;
                rotation = -10;
            }
            icon.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, 0.33333334f, Interpolation.swingOut),
                Actions.parallel(
                    Actions.sizeTo(45, 43, 0.6666667f, Interpolation.swingIn),
                    Actions.rotateTo(rotation, 0.6666667f, Interpolation.swingIn),
                    Actions.moveToAligned(xPos, yPos, Align.center, 0.6666667f, Interpolation.circle),
                    new CenterImageAction(Stars.this, icon)
                ),
                new UpdateStarsAction(Stars.this)
            ));
            // Stored before the animation ends, so a repeat call for this type is refused at once.
            icons.put(type, icon);
            ++starCount;
            return true;
        } else {
            return false;
        }
    }

    public final void removeStar(Type type){
        if (hasStar(type)){
            icons.get(type).remove();
            icons.remove(type);
            --starCount;
        }
    }
}
