/*
 * Game-over dialog with a localized subtitle and three image buttons, map, levels and replay, each
 * registered with its own style name as the result object. Showing it plays the game-over sound
 * and then runs the base pop-in animation. Choosing a button hides the dialog and hands that name
 * to ButtonHandler.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.ButtonHandler;
import ru.fensadex.apps.sea.util.AudioSettings;

public final class GameOverDialog extends ResultCallback {
	
	public static GameOverDialog create() {
		String title = Assets.bundle.get("dialog.game_over.title");
		return new GameOverDialog(title, Assets.skin);
	}
	
	private GameOverDialog(String title, Skin skin) {
		super(title, skin);
		Table ct = getContentTable();
		ct.center().center();
		ct.add(new Label(Assets.bundle.get("dialog.game_over.subtitle"), Assets.skin, "dialog_subtitle"));
		ct.row();
		// Spacing set on the defaults only applies to cells added afterwards, so it has to come
		// before the button calls.
		getButtonTable().defaults().spaceRight(50);
		button(new ImageButton(Assets.skin, "btn_map"), "btn_map");
		button(new ImageButton(Assets.skin, "btn_levels"), "btn_levels");
		button(new ImageButton(Assets.skin, "btn_replay"), "btn_replay");
		
	}

	@Override
	protected final void result(Object object) {
		hide();
		ButtonHandler.handle((String)object);
	}
	
	@Override
	public final Dialog show(Stage stage) {
		AudioSettings.playSound(Assets.gameOverSound);
		return super.show(stage);
	}

}
