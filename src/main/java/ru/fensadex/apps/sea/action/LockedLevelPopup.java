/*
 * Notice dialog with left-aligned localized text and a single ok button whose result, "btn_ok", is
 * also the default. Any result just plays the click sound and hides it.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

public final class LockedLevelPopup extends ResultCallback {
	
	public static LockedLevelPopup create() {
		String title = Assets.bundle.get("dialog.stars.title");
		return new LockedLevelPopup(title, Assets.skin);
	}
	
	private LockedLevelPopup(String title, Skin skin) {
		super(title, skin);
		// Overrides the bottom padding of 100 set by ResultCallback.
		padBottom(80);
		Table ct = getContentTable();
		ct.center().center().padTop(20);
		Label l = new Label(Assets.bundle.get("dialog.stars.text"), Assets.skin, "dialog_text");
		l.setAlignment(Align.left);
		ct.add(l);
		defaultResult = "btn_ok";
		button(new ImageButton(Assets.skin, "btn_ok"), "btn_ok");
		
	}

	@Override
	protected final void result(Object object) {
		AudioSettings.playSound(Assets.clickSound);
		hide();
	}

}
