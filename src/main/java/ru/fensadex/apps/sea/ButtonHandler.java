/*
 * Turns a button name into its action. Each call first plays the click sound, then opens a dialog,
 * switches screens, advances or replays the level, or unpauses the game, reading and updating
 * state through the SeaGame and User singletons. An unknown name only plays the click.
 */
package ru.fensadex.apps.sea;

import ru.fensadex.apps.sea.action.InfoDialog;
import ru.fensadex.apps.sea.listeners.BaseScreen;
import ru.fensadex.apps.sea.listeners.GameScreen;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.game.ScorePopup;

public final class ButtonHandler {
    public static void handle(String text) {
        BaseScreen screen = SeaGame.getInstance().currentScreen;
        SeaGame game = SeaGame.getInstance();
        AudioSettings.playSound(Assets.clickSound);
        User user = User.getInstance();
        Integer currentLevel = user.getCurrentLevel();
        if (text.equals("btn_map")) {
            // From level 5 on, until the user has seen the review prompt, the map button shows
            // InfoDialog instead of opening the map.
            if (currentLevel >= 5 && !user.isViewReview()) {
                InfoDialog.create().show(screen.getStage());
            } else {
                game.changeScreen("MapScreen");
            }
        } else if (text.equals("btn_review")) {
            game.services.openLink("review");
            game.changeScreen("MapScreen");
            game.services.logEvent("review");
        } else if (text.equals("btn_next")) {
            Integer newLevel = currentLevel + 1;
            // 12 уровней на одно место карты
            Integer newPlace = newLevel / 12;
            // Example: at level 11 in place 0 the next level is 12 and 12 / 12 gives place 1,
            // which is past place 0, so the map opens and the stored level stays 11; otherwise
            // place and level are saved before relaunching.
            if (newPlace > user.getCurrentPlace()) {
                game.changeScreen("MapScreen");
            } else {
                user.setCurrentPlace(newPlace);
                user.setCurrentLevel(newLevel);
                // The current screen must be a GameScreen here; the cast throws otherwise.
                GameScreen gs = (GameScreen) screen;
                gs.launchLevel();
            }
        } else if (text.equals("btn_replay")) {
            GameScreen gs = (GameScreen) screen;
            // Score popups are cleared before relaunching so none from the finished attempt
            // remain; the logged label is place:level, for example 0:3.
            ScorePopup.clearAll();
            gs.launchLevel();
            User currentUser = User.getInstance();
            Integer place = currentUser.getCurrentPlace();
            Integer level = currentUser.getCurrentLevel();
            SeaGame.getInstance().services.logEvent("Game", "Replay", place + ":" + level);
        } else if (text.equals("btn_levels")) {
            game.changeScreen("SelectLevelScreen");
        } else if (text.equals("btn_play")) {
            if (screen instanceof GameScreen) {
                GameScreen gameScreen = (GameScreen)screen;
                gameScreen.controller.setPaused(false);
            }
        }
    }
}
