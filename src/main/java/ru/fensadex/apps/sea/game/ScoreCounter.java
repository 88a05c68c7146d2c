/*
 * Lays out the score as one row of three labels: the animated score, a " / " separator and the max
 * label, centered on (475, 43). layout() runs after every score text change and keeps the score
 * column at the widest width it has had so far.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;

public final class ScoreCounter extends Group {
	public ScoreCounter() {
		this.setTouchable(Touchable.disabled);
		this.posX = 475f;
		posY = 35 + 8;
		scoreLabel = new AnimatedLabel(this,"0", Assets.skin, "ui");
		scoreLabel.setPosition(0, 0);
		addActor(scoreLabel);
		separatorLabel = new Label(" / ", Assets.skin, "score_for_star");
		addActor(separatorLabel);
		maxLabel = new Label("0", Assets.skin, "score_for_star");
		addActor(maxLabel);
		layout();
	}

	public float animTime = 0f;
	public Integer score = 0;
	float labelWidth = 0;
	int currentScore, targetScore, displayedScore;
	public Label maxLabel;
	private Label scoreLabel;
	private Label separatorLabel;

	public final void layout() {
		// labelWidth only grows. For example, going from "100" back to "0" keeps the wider slot,
		// so the separator and max label do not shift left.
		final float w1 = Math.max(labelWidth, scoreLabel.getPrefWidth());
		labelWidth = w1;
		final float w2 = separatorLabel.getPrefWidth();
		final float w3 = maxLabel.getPrefWidth();
		separatorLabel.setPosition(w1, 5);
		maxLabel.setPosition(w1 + w2, 0);
		this.setWidth(w1 + w2 + w3);
		this.setPosition(this.posX, this.posY, Align.center);
	}

	private float posX, posY;
}
