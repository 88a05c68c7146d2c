/*
 * Moves the collection screen back one page on touch, after the click sound.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class CollectionPrevPageListener extends InputListener {

    private final CollectionScreen screen;

    CollectionPrevPageListener(CollectionScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        AudioSettings.playSound(Assets.clickSound);
        // Clamped at 0, so a touch on the first page yields the current page and setPage leaves
        // everything unchanged.
        int p = Math.max(screen.page - 1, 0);
        screen.setPage(p);
        return true;
    }
}
