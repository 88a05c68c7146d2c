/*
 * Win dialog showing three star slots from the first big-star region, a score counter that
 * ScoreLabel animates, and map, levels, replay and next buttons whose names go to ButtonHandler.
 * It casts the current screen to GameScreen both when built and when shown, so that screen must be
 * active at both times. On show, each star found in the screen's Stars view, checked as score,
 * bonus and open cells in that order, is removed there, and a new star image flies from the top
 * bar into a dialog slot.
 */
package ru.fensadex.apps.sea.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.ButtonHandler;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.actor.ScaleLabel;
import ru.fensadex.apps.sea.game.Stars;
import ru.fensadex.apps.sea.listeners.GameScreen;

public final class WinDialog extends ResultCallback {
	
	public static WinDialog create() {
		String title = Assets.bundle.get("dialog.win.title");
		return new WinDialog(title, Assets.skin);
	}

	/**
	 * Seconds ScoreLabel spends counting up; the constructor replaces 1.5 with 0.7 s per star in
	 * the Stars view, so 3 stars give 2.1 s and 0 stars give 0, which shows the score at once.
	 */
	float countSeconds = 1.5f;
	/**
	 * The three slot images kept in order left, middle, right.
	 */
	Array<Image> starImages = new Array<Image>();
	
	private WinDialog(String title, Skin skin) {
		super(title, skin);
		Table ct = getContentTable();
		ct.center().center();
		
		ct.row();
		
		Table stars = new Table();
		Image image = new Image(Assets.starsBigRegions.get(0));
		image.setRotation(10);
		image.setOrigin(Align.center);
		Image imageM = new Image(Assets.starsBigRegions.get(0));
		Image imageR = new Image(Assets.starsBigRegions.get(0));
		imageR.setOrigin(Align.center);
		imageR.setRotation(-10);
		stars.add(image).spaceRight(30).fillX().align(Align.bottom);
		stars.add(imageM).fillX().align(Align.top).padBottom(45);
		stars.add(imageR).spaceLeft(30).fillX().align(Align.bottom);
		
		ct.add(stars);
		
		starImages.add(image);
		starImages.add(imageM);
		starImages.add(imageR);

		ct.row().spaceTop(30);
		
		Table t = new Table();
		
		t.add(new ScaleLabel(Assets.bundle.get("dialog.win.score"), Assets.skin, "dialog_text_big"));
		countSeconds = ((GameScreen)(SeaGame.getInstance().currentScreen)).starsView.starCount * 0.7f;
		t.add(new ScoreLabel(this, "0", Assets.skin, "dialog_num_big")).spaceLeft(30);
		
		ct.add(t);
		
		getButtonTable().defaults().spaceRight(50);
		button(new ImageButton(Assets.skin, "btn_map"), "btn_map");
		button(new ImageButton(Assets.skin, "btn_levels"), "btn_levels");
		button(new ImageButton(Assets.skin, "btn_replay"), "btn_replay");
		button(new ImageButton(Assets.skin, "btn_next"), "btn_next");
		
	}

	@Override
	protected final void result(Object object) {
		hide();
		ButtonHandler.handle((String)object);
	}
	
	@Override
	public final Dialog show(Stage stage, Action action) {
		// ResultCallback.show(Stage) calls this overload, so the star flights are queued right
		// after the pop-in starts.
		super.show(stage, action);
		final GameScreen gs = (GameScreen)(SeaGame.getInstance().currentScreen);
		Stars stars = gs.starsView;
		// starCount is read again after each removal and picks the target slot in animateStar.
		if (stars.hasStar(Stars.Type.SCORE)) {
			stars.removeStar(Stars.Type.SCORE);
			animateStar(gs, stars.starCount);
		}

		if (stars.hasStar(Stars.Type.BONUS)) {
			stars.removeStar(Stars.Type.BONUS);
			animateStar(gs, stars.starCount);
		}

		if (stars.hasStar(Stars.Type.OPEN_CELLS)) {
			stars.removeStar(Stars.Type.OPEN_CELLS);
			animateStar(gs, stars.starCount);
		}
		return this;
	}
	
	private void animateStar(GameScreen gs, int starsCount) {
		
	final Image star = new Image(Assets.starsBigRegions.get(1));
	gs.getStage().addActor(star);
	
	// Defaults describe the left slot: target (268, 735), tilt 10, start x 664; start y is 1280
	// minus the top-bar height minus 7 plus 65, so a 150-high bar gives 1188.
	float toX = 268;
	float toY = 735;
	float frX = 664;
	float frY = 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 65;
	float rotation = 10;
	
	// starsCount 0 keeps the defaults; 1 picks the upright middle slot at (400, 780), starting 39
	// further right and 16 higher; any other value picks the right slot at (534, 735), tilted -10.
	if (starsCount == 0) {
	} else if (starsCount == 1) {
		toX = 400;
		frX = 703;
		frY = 1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 81;
		rotation = 0;
		toY = 780;
	} else {
		toX = 534;
		frX = 743;
		rotation = -10;
	}
	
	star.setSize(45, 43);
	
	star.setRotation(rotation);
	star.setOrigin(Align.center);
	star.setPosition(frX, frY, Align.center);

	// Delay is 0.5 s per star counted at this call, e.g. 2 gives 1 s.
	final Action a1 = Actions.delay(0.5f * gs.starsView.starCount); 
	Action sound = new PlaySoundAction(this);
	Action a2 = Actions.parallel(Actions.sizeTo(103, 98, 1, Interpolation.linear),
			Actions.moveToAligned(toX, toY, Align.center, 1, Interpolation.circle),
			new ImageOriginAction(this, star));
	final Action a3 = new ReplaceImageAction(this, star, starsCount);
	// Order is wait, play the sound, then grow to 103x98 and fly for 1 s, then ReplaceImageAction
	// with the slot index.
	star.addAction(Actions.sequence(a1, sound, a2, a3));
	}
}
