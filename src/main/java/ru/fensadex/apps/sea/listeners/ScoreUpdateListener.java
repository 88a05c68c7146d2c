package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

import ru.fensadex.apps.sea.game.GameState;
import ru.fensadex.apps.sea.game.ScoreCounter;

/**
 * On every GameState event, restarts the score counter at the current bonus. It returns false,
 * leaving the event unhandled.
 */
final class ScoreUpdateListener implements EventListener {

    private final GameScreen screen;

    ScoreUpdateListener(GameScreen screen) { this.screen = screen; }

    @Override
    public boolean handle(Event event) {
        Integer bonus = GameState.getInstance().bonus;
        ScoreCounter counter = screen.levelBadge;
        counter.animTime = 0f;
        counter.score = bonus;
        // The moves text and the score star check run only while the field has a level.
        if (screen.field.level != null) {
            ScoreCounter badge = screen.levelBadge;
            Integer moves = GameState.getInstance().moves.intValue();
            // The text is compared first so the layout is redone only when the moves count
            // changes.
            if (!badge.maxLabel.textEquals(moves.toString())) {
                badge.maxLabel.setText(moves.toString());
                badge.layout();
            }
            screen.field.checkScoreStar();
        }
        return false;
    }
}
