/*
 * Builds the hidden full-screen pause dialog: a "pause" heading and, below it, a row of four image
 * buttons spaced 50 apart. Each button carries its style name as its user object. All the buttons
 * share one listener, which passes that name to the button handler on touch.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.actor.ScaleLabel;

public final class PauseMenu extends Table implements Disposable {
	public PauseMenu() {
		// Starts hidden; TimeBar.setPaused makes it visible and scales it in.
		this.setVisible(false);
		this.setBackground(Assets.dialogBackground);
		this.setSize(800f, 1280f);
		center().center();
		row();
		ScaleLabel scaleLabel = new ScaleLabel(Assets.bundle.get("pause"), Assets.skin, "pause");
		scaleLabel.centerText();
		add(scaleLabel);
		row().spaceTop(150);
		// далее кнопки
		buttonListener = new MenuButtonListener(this);
		buttonTable = new Table();
		buttonTable.row();
		buttonTable.defaults().spaceRight(50);
		add(buttonTable);
		addMenuButton("btn_map");
		addMenuButton("btn_levels");
		addMenuButton("btn_replay");
		addMenuButton("btn_play");
	}

	private void addMenuButton(final String name) {
		final Button b = new ImageButton(Assets.skin, name);
		// The listener reads this string back, so the style name also serves as the command.
		b.setUserObject(name);
		b.addListener(buttonListener);
		buttonTable.add(b);
	}

	@Override
	public final void dispose() {
		buttonTable = null;
		buttonListener = null;
	}

	private InputListener buttonListener;
	private Table buttonTable;
}
