/*
 * Builds the level-select view each time it is shown: a backdrop, a top panel that slides down,
 * and a 3 by 4 grid of level cells for the current place. The top panel holds exit, sound, music
 * and collection buttons, a star count and the place image. Every listener created here is given
 * this screen. The star label is kept current by the User listener set up in BaseScreen.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.scenery.Backdrop;
import ru.fensadex.apps.sea.select_level.LevelCellActor;
import ru.fensadex.apps.sea.select_level.LevelStatus;

public final class LevelSelectScreen extends BaseScreen {
	@Override
	public final void show() {
		super.show();
		
		User user = User.getInstance();
		Integer placeIndex = user.getCurrentPlace();
		Interpolation interpolation = Interpolation.swing;
		
		Backdrop background = new Backdrop();
		stage.addActor(background);
		
		Group topPanel = new Group();
		topPanel.setSize(
				Assets.selectLevelUiTopRegion.getRegionWidth(),
				Assets.selectLevelUiTopRegion.getRegionHeight()
		);
		stage.addActor(topPanel);

		Image topImage = new Image(Assets.selectLevelUiTopRegion);
		
		topPanel.addActor(topImage);
		
		ImageButton btnExit = new ImageButton(Assets.skin, "btn_exit");
		btnExit.setPosition(32, 34);
		btnExit.addListener(new ExitListener(this));
		topPanel.addActor(btnExit);
	
		// Up shows the off image, while down and checked show the on image, so a checked button
		// means the setting is on.
		ImageButton btnSound = new ImageButton(
				new TextureRegionDrawable(Assets.btnSoundOffRegion),
				new TextureRegionDrawable(Assets.btnSoundRegion),
				new TextureRegionDrawable(Assets.btnSoundRegion)
		);
		topPanel.addActor(btnSound);
		btnSound.setPosition(123, 34);
		btnSound.setChecked(AudioSettings.soundOn);
		btnSound.addListener(new SoundToggleListener(this));
	
		ImageButton btnMusic = new ImageButton(
				new TextureRegionDrawable(Assets.btnMusicOffRegion),
				new TextureRegionDrawable(Assets.btnMusicRegion),
				new TextureRegionDrawable(Assets.btnMusicRegion)
		);
		topPanel.addActor(btnMusic);
		btnMusic.setPosition(193, 34);
		btnMusic.setChecked(AudioSettings.musicOn);
		btnMusic.addListener(new MusicToggleListener(this));
	
		// starsLabel must be set before userListener is registered, because that listener writes
		// to it.
		starsLabel = new Label(
				user.getStars().toString(),
				Assets.skin,
				"ui"
		);
		starsLabel.setPosition(435, 70, Align.center);
		topPanel.addActor(starsLabel);

		// BaseScreen.dispose removes this listener again.
		User.getInstance().addListener(userListener);
	
		Image placeImage = new Image(Assets.placeRegions.get(placeIndex));
		placeImage.setPosition(590, 70, Align.center);
		topPanel.addActor(placeImage);

		ImageButton btnCollection = new ImageButton(Assets.skin, "btn_collection");
		btnCollection.setPosition(658, 34);
		btnCollection.addListener(new CollectionListener(this));
		topPanel.addActor(btnCollection);
	
		// Centred across the 800-wide view and placed 7 units below the top of the 1280-high view,
		// plus 300 so it starts off screen.
		topPanel.setPosition(
				(800 - Assets.selectLevelUiTopRegion.getRegionWidth()) / 2,
				1280 - Assets.selectLevelUiTopRegion.getRegionHeight() - 7 + 300
		);

		// Moves down the extra 300 over one second, with a swing overshoot.
		topPanel.addAction(Actions.moveBy(0, -300, 1, interpolation));
		
		LevelClickListener levelClickListener = new LevelClickListener(this);

		float cellWidth = Assets.levelStatusRegions.get(LevelStatus.NOT_PASSED).getRegionWidth();
		// 20 units of vertical spacing are added between rows.
		float cellHeight = Assets.levelStatusRegions.get(LevelStatus.NOT_PASSED).getRegionHeight() + 20;

		LevelCellActor levelCell;

		// Three columns and four rows, filled downward because y points up; e.g. i = 7 gives
		// column 1, row 2, so x = 25 + cellWidth and y = 840 - 2 * cellHeight.
		for (Integer i = 0; i < 12; i++) {
			levelCell = new LevelCellActor(i);
			levelCell.setPosition(
				25 + (i % 3) * cellWidth,
				840 - (i / 3) * cellHeight
			);
			stage.addActor(levelCell);
			// The index stored here is what LevelClickListener reads back.
			levelCell.setUserObject(i);
			levelCell.addListener(levelClickListener);
		}
	}
}
