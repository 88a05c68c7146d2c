/*
 * Platform hooks the game reaches through SeaGame.services: posting runnables, an availability
 * check, opening links and logging events.
 */
package ru.fensadex.apps.sea;

public interface PlatformServices {
    void post(Runnable runnable);

    boolean isAvailable();

    void openLink(String link);

    void logEvent(String category);

    void logEvent(String category, String action);

    void logEvent(String category, String action, String label);
}
