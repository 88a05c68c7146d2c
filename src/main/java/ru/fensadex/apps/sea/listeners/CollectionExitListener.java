/*
 * Handles a touch on the collection screen's exit button by playing the click sound and then
 * passing navigation to the game's back-press handling.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.util.AudioSettings;

final class CollectionExitListener extends InputListener {

    private final CollectionScreen screen;

    CollectionExitListener(CollectionScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        AudioSettings.playSound(Assets.clickSound);
        SeaGame.getInstance().onBackPressed();
        // Returning true marks the touch as handled.
        return true;
    }
}
