/*
 * Help dialog that holds a TutorialGroup in its content table and a play button that starts hidden
 * and is handed to the tutorial. When the "btn_play" result fires, the dialog hides and restarts
 * the field of the current GameScreen.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.action.tutorial.TutorialGroup;
import ru.fensadex.apps.sea.listeners.GameScreen;

public final class HelpDialog extends ResultCallback {

	public TutorialGroup tutorial;

	public static HelpDialog create() {
		String title = Assets.bundle.get("dialog.help.game_play.title");
		return new HelpDialog(title, Assets.skin);
	}
	
	private HelpDialog(String title, Skin skin) {
		super(title, skin);
		padBottom(110);
		Table ct = getContentTable();
		ct.left().top();
		ct.defaults().padTop(120).padLeft(115);

		ImageButton btn = new ImageButton(Assets.skin, "btn_play");
		// Hidden at first; nothing in this class makes it visible again, and the button is passed
		// to TutorialGroup.
		btn.setVisible(false);
		tutorial = new TutorialGroup(btn);
		ct.add(tutorial);
		// Registers the button in the button table with "btn_play" as its result, which result
		// ignores.
		button(btn, "btn_play");


	}

	@Override
	protected final void result(Object object) {
		hide();
		// Assumes the current screen is a GameScreen; any other screen throws ClassCastException.
		// After hiding, it calls restart on that screen's field.
		GameScreen gameScreen = (GameScreen) SeaGame.getInstance().currentScreen;
		gameScreen.field.restart();
	}

}
