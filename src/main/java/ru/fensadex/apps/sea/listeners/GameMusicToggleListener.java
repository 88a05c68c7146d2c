/*
 * Turns the global music setting on or off each time the game screen's music button is touched
 * down.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.util.AudioSettings;

/**
 * Flips the music setting on touch-down and claims the touch.
 */
final class GameMusicToggleListener extends InputListener {

    private final GameScreen screen;

    GameMusicToggleListener(GameScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        AudioSettings.toggleMusic();
        // Returning true claims the touch, so this listener also receives its touch-up.
        return true;
    }
}
