/*
 * Touch handler for the games screen's sound button; each touch flips the global sound setting,
 * which show reads for the button's first checked state.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.util.AudioSettings;

final class MyGamesSoundToggleListener
extends InputListener {
    final MyGamesScreen screen;

    MyGamesSoundToggleListener(MyGamesScreen myGamesScreen) {
        this.screen = myGamesScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        AudioSettings.toggleSound();
        return true;
    }
}
