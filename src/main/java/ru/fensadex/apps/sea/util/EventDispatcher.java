/*
 * Keeps an ordered list of listeners, each at most once by identity, and fire hands one Event to
 * each in turn. A listener that returns true marks the event handled, and fire returns whether the
 * event ended up cancelled. begin and end on the DelayedRemovalArray hold back removals made
 * during dispatch until the loop is done.
 */
package ru.fensadex.apps.sea.util;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Disposable;

public class EventDispatcher implements Disposable {

    private final DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<>(0);

    public boolean addListener (EventListener listener) {
        boolean result = true;
        // Identity check: an equal but distinct listener is still added, while the same one is
        // refused with false.
        if (!listeners.contains(listener, true)) {
            listeners.add(listener);
        } else {
            result = false;
        }
        return result;
    }

    public void clearListeners () {
        listeners.clear();
    }

    @Override
    public void dispose() {
        clearListeners();
    }

    public boolean fire () {
        return fire(new Event());
    }

    public boolean fire (Event event) {
        // With no listeners, fire only reports the event's current cancelled flag.
        if (listeners.size == 0){
            return event.isCancelled();
        }
        listeners.begin();
        // n is read once, so listeners added while firing are first called on the next fire.
        for (int i = 0, n = listeners.size; i < n; i++) {
            EventListener listener = listeners.get(i);
            if (listener.handle(event)) event.handle();
        }
        listeners.end();

        return event.isCancelled();
    }

    /**
     * Returns the live array, so changes to it change the dispatch list.
     */
    public Array<EventListener> getListeners () {
        return listeners;
    }

    public boolean removeListener (EventListener listener) {
        return listeners.removeValue(listener, true);
    }


}
