/*
 * Quits the application through Gdx.app.exit when the map's exit button is touched; unlike the
 * other map buttons, it plays no click sound.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class MapExitListener extends InputListener {

    private final MapScreen screen;

    MapExitListener(MapScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        Gdx.app.exit();
        return true;
    }
}
