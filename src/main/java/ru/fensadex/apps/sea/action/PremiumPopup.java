/*
 * Dialog with centred localized text and two buttons, cancel and buy, whose results are their own
 * names; cancel is also the default result. result plays the click sound and hides the dialog
 * whatever the answer.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.util.AudioSettings;

public final class PremiumPopup extends ResultCallback {
	
	public static PremiumPopup create() {
		String title = Assets.bundle.get("dialog.premium.title");
		return new PremiumPopup(title, Assets.skin);
	}
	
	private PremiumPopup(String title, Skin skin) {
		super(title, skin);
		Table ct = getContentTable();
		ct.center().center();
		Label l = new Label(Assets.bundle.get("dialog.premium.text"), Assets.skin, "dialog_text");
		l.setAlignment(Align.center);
		ct.add(l);
		// spaceRight applies to each button cell added later, putting 100 units between cancel and
		// buy.
		getButtonTable().defaults().spaceRight(100);
		button(new ImageButton(Assets.skin, "btn_cancel"), "btn_cancel");
		defaultResult = "btn_cancel";
		button(new ImageButton(Assets.skin, "btn_buy"), "btn_buy");
		
	}

	@Override
	protected final void result(Object object) {
		AudioSettings.playSound(Assets.clickSound);
		if (object.equals("btn_buy")) {
			
		}
		hide();
	}

}
