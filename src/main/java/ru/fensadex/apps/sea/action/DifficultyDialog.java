/*
 * Builds a dialog with three localized difficulty buttons that all share one text style. Each
 * button's listener passes its index, 0, 1 or 2, to result. result plays the click sound, stores
 * that index as the user's difficulty, hides the dialog and switches to the map screen. Instances
 * come only from create, which takes the title and skin from Assets.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.AudioSettings;

public final class DifficultyDialog extends ResultCallback {
	
	public static DifficultyDialog create() {
		String title = Assets.bundle.get("dialog.difficulty.title");
		return new DifficultyDialog(title, Assets.skin);
	}
	
	private DifficultyDialog(String title, Skin skin) {
		super(title, skin);
		Table ct = getContentTable();
		ct.center().center().padTop(30);
		
		// One style object is shared by all three buttons, so any change to it shows on every
		// button.
		TextButtonStyle style = new TextButtonStyle();
		style.up = new TextureRegionDrawable(Assets.buttonRegion);
		style.down = new TextureRegionDrawable(Assets.buttonClickedRegion);
		style.font = Assets.defaultFont;
		style.fontColor = Color.valueOf("88660eff");
		
		TextButton btn =new TextButton(Assets.bundle.get("dialog.difficulty.0"), style);
		btn.padBottom(10);
		btn.addListener(new DifficultyListener0(this));
		ct.add(btn).row();
		
		btn =new TextButton(Assets.bundle.get("dialog.difficulty.1"), style);
		btn.padBottom(10);
		btn.addListener(new DifficultyListener1(this));
		ct.add(btn).row();
		
		btn =new TextButton(Assets.bundle.get("dialog.difficulty.2"), style);
		btn.padBottom(10);
		btn.addListener(new DifficultyListener2(this));
		ct.add(btn).row();

	}

	@Override
	protected final void result(Object object) {
		AudioSettings.playSound(Assets.clickSound);
		// The cast unboxes an Integer; the listeners pass 0, 1 or 2, and any non-integer object
		// throws ClassCastException.
		User.setDifficulty((int)object);
		// Hiding first also clears SeaGame's pending callback through ResultCallback.hide, before
		// the screen changes.
		hide();
		SeaGame.getInstance().changeScreen("MapScreen");
	}

}
