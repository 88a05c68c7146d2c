/*
 * Base dialog for the game's popups: it cannot be dragged, its title is centred, its top and
 * bottom padding are fixed, and it pops in when shown. Showing registers the dialog with SeaGame
 * as the pending callback, and hiding clears it, so SeaGame holds the open dialog only while it is
 * on screen.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.SeaGame;

public class ResultCallback extends Dialog {
    public Object defaultResult;
    
	public ResultCallback(String title, Skin skin) {
        super(title, skin);
        defaultResult = null;
        setMovable(false);
        getTitleLabel().setAlignment(Align.center);
        padTop(75);
        padBottom(100);
	}
	
	/**
	 * Runs result from outside the dialog, as SeaGame does for its default answer.
	 */
	public void runResult(Object object) {
		result(object);
	}

	@Override
	public void hide() {
		SeaGame.setPendingCallback(null);
		super.hide();
	}
	
	@Override
	public Dialog show(Stage stage) {
		// Starting at scale zero around the centre lets scaleTo grow it to full size over 0.4 s
		// with a pow5Out ease.
		setScale(0, 0);
		setOrigin(Align.center);
		Action centerAction = new CenterAction(this);
		// This runs before show packs the dialog to its final size, so CenterAction repeats the
		// centring on the first frame using the packed size.
		setPosition(400, 640, Align.center);
		show(stage, Actions.parallel(Actions.scaleTo(1, 1, 0.4f, Interpolation.pow5Out), centerAction));
		SeaGame.setPendingCallback(this);
		return this;
	}

}
