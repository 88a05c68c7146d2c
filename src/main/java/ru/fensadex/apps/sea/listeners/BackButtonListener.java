/*
 * Touch handler for the exit button of the games screen. It plays the click sound and hands
 * control to the game's back handling. Returning true claims the touch.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.util.AudioSettings;

final class BackButtonListener
extends InputListener {
    final MyGamesScreen screen;

    BackButtonListener(MyGamesScreen myGamesScreen) {
        this.screen = myGamesScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        AudioSettings.playSound(Assets.clickSound);
        SeaGame.getInstance().onBackPressed();
        return true;
    }
}
