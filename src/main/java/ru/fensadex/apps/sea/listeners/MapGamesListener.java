/*
 * Switches to the screen named MyGamesScreen when the games button is touched. MapScreen adds that
 * button only while the game services report they are available.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.util.AudioSettings;

final class MapGamesListener extends InputListener {

    private final MapScreen screen;

    MapGamesListener(MapScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        // The click sound plays before the screen changes.
        AudioSettings.playSound(Assets.clickSound);
        SeaGame.getInstance().changeScreen("MyGamesScreen");
        return true;
    }
}
