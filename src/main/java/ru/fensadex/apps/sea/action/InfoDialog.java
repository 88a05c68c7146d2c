/*
 * Dialog with centred localized text and two buttons: cancel, whose result is "btn_map", and ok,
 * whose result is "btn_review". Either choice hides the dialog, records through User that the
 * review prompt was viewed, and passes the result to ButtonHandler.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.ButtonHandler;
import ru.fensadex.apps.sea.User;

public final class InfoDialog extends ResultCallback {
	
	public static InfoDialog create() {
		String title = Assets.bundle.get("dialog.review.title");
		return new InfoDialog(title, Assets.skin);
	}
	
	private InfoDialog(String title, Skin skin) {
		super(title, skin);
		Table ct = getContentTable();
		ct.center().center();
		Label l = new Label(Assets.bundle.get("dialog.review.text1"), Assets.skin, "dialog_text");
		l.setAlignment(Align.center);
		ct.add(l);
		getButtonTable().defaults().spaceRight(100);
		button(new ImageButton(Assets.skin, "btn_cancel"), "btn_map");
		// The answer that runResult can be given from outside; it matches cancel, so that path
		// also leads to the map.
		defaultResult = "btn_map";
		button(new ImageButton(Assets.skin, "btn_ok"), "btn_review");
		
	}

	@Override
	protected final void result(Object object) {
		hide();
		User.getInstance().viewReview();
		ButtonHandler.handle((String)object);
	}

}
