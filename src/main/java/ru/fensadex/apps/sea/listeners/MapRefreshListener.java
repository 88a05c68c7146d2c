/*
 * On any event, asks every place actor of the map screen to update its status. Returning false
 * leaves the event unhandled, so other listeners still get it.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

final class MapRefreshListener
implements EventListener {
    final MapScreen screen;

    MapRefreshListener(MapScreen mapScreen) {
        this.screen = mapScreen;
    }

    @Override
    public final boolean handle(Event event) {
        int i = 0;
        while (i < this.screen.places.size) {
            this.screen.places.get(i).updateStatus();
            ++i;
        }
        return false;
    }
}
