/*
 * Moves the collection screen forward one page on touch, after the click sound.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

final class CollectionNextPageListener extends InputListener {

    private final CollectionScreen screen;

    CollectionNextPageListener(CollectionScreen screen) { this.screen = screen; }

    @Override
    public boolean touchDown(InputEvent evt, float x, float y, int pointer, int button) {
        AudioSettings.playSound(Assets.clickSound);
        // pageCount is the last valid page index, so on the last page p equals page and setPage
        // does nothing.
        int p = Math.min(screen.page + 1, screen.pageCount);
        screen.setPage(p);
        return true;
    }
}
