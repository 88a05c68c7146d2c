/*
 * Touch handler on a map point. It takes the point actor from the touched child's parent and the
 * place number from the child's user object. It then shows the premium popup, opens the place's
 * level list, or shows the locked popup.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.action.LockedLevelPopup;
import ru.fensadex.apps.sea.action.PremiumPopup;
import ru.fensadex.apps.sea.map.MapPointActor;
import ru.fensadex.apps.sea.util.AudioSettings;

final class LevelSelectListener
extends InputListener {
    final MapScreen screen;

    LevelSelectListener(MapScreen mapScreen) {
        this.screen = mapScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        MapPointActor mapPointActor = (MapPointActor)inputEvent.getTarget().getParent();
        Integer place = (Integer)inputEvent.getTarget().getUserObject();
        // A locked point shows the premium popup unless the user is premium or free; those users
        // fall through to the place check.
        if (mapPointActor.locked) {
            if (!User.isPremium()) {
                if (!User.isFree()) {
                    AudioSettings.playSound(Assets.clickSound);
                    PremiumPopup.create().show(this.screen.getStage());
                    return true;
                }
            }
        }
        if (place != null) {
            // Places up to the user's last place open: with last place 5, place 5 opens and place
            // 6 shows the locked popup.
            if (User.getInstance().getLastPlace().intValue() >= place.intValue()) {
                AudioSettings.playSound(Assets.clickSound);
                User.getInstance().setCurrentPlace(place);
                SeaGame.getInstance().changeScreen("SelectLevelScreen");
                return true;
            }
            AudioSettings.playSound(Assets.clickSound);
            LockedLevelPopup.create().show(this.screen.getStage());
            return true;
        }
        // With no place on the target, the touch is still claimed.
        return true;
    }
}
