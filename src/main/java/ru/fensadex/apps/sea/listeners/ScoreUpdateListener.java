package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import ru.fensadex.apps.sea.game.GameState;
import ru.fensadex.apps.sea.game.ScoreCounter;

/**
 * On every GameState event, restarts the score counter at the current score. It returns false,
 * leaving the event unhandled.
 */
final class ScoreUpdateListener implements EventListener {

    private final GameScreen screen;

    ScoreUpdateListener(GameScreen screen) { this.screen = screen; }

    @Override
    public boolean handle(Event event) {
        Integer score = GameState.getInstance().score;
        ScoreCounter counter = screen.scoreCounter;
        counter.animTime = 0f;
        counter.score = score;
        // The star score text and the score star check run only while the field has a level.
        if (screen.field.level != null) {
            Integer starScore = GameState.getInstance().starScore;
            // The text is compared first so the layout is redone only when the star score
            // changes.
            if (!counter.maxLabel.textEquals(starScore.toString())) {
                counter.maxLabel.setText(starScore.toString());
                counter.layout();
            }
            screen.field.checkScoreStar();
        }
        return false;
    }
}
