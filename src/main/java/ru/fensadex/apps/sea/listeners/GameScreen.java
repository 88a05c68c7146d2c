/*
 * Runs the game screen. show builds the backdrop and a top bar with sound and music toggles, place
 * image, level label and score counter. It then adds the field, time bar, top bar, stars view and
 * pause menu to the stage in that order, so each draws over the ones before it, and starts a
 * level. launchLevel stops the timer and clears the board, then hands this Runnable either to
 * game.services.post or to Gdx.app.postRunnable. run then fills the place image and level label
 * from User and either shows the help dialog or restarts the field. The ScoreUpdateListener
 * registered on GameState in show is removed in dispose.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Iterator;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.action.HelpDialog;
import ru.fensadex.apps.sea.util.AudioSettings;
import ru.fensadex.apps.sea.game.Field;
import ru.fensadex.apps.sea.game.GameState;
import ru.fensadex.apps.sea.game.PauseMenu;
import ru.fensadex.apps.sea.game.ScoreCounter;
import ru.fensadex.apps.sea.game.Stars;
import ru.fensadex.apps.sea.game.TimeBar;
import ru.fensadex.apps.sea.scenery.Backdrop;

public final class GameScreen extends BaseScreen implements Runnable {

    public PauseMenu pauseMenu = new PauseMenu();
    public Field field = new Field(this);
    /**
     * Field initialisers run in textual order, so field must stay declared above controller, which
     * receives it; otherwise TimeBar would get null.
     */
    public TimeBar controller = new TimeBar(field);
    public Stars starsView = new Stars();
    public ScoreCounter scoreCounter;
    public Image placeImage;
    public Label levelLabel;

    /**
     * Held so that dispose removes the same instance that show registered.
     */
    private ScoreUpdateListener scoreListener;

    @Override public void show() {
        super.show();

        Interpolation ip = Interpolation.swing;

        Backdrop backGround = new Backdrop();
        stage.addActor(backGround);

        Group topGroup = new Group();
        topGroup.setSize(
            Assets.gameUiTopRegion.getRegionWidth(),
            Assets.gameUiTopRegion.getRegionHeight()
        );

        Image topImage = new Image(Assets.gameUiTopRegion);
        topGroup.addActor(topImage);

        Button btnSound = new ImageButton(
            new TextureRegionDrawable(Assets.btnSoundOffRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion),
            new TextureRegionDrawable(Assets.btnSoundRegion)
        );
        topGroup.addActor(btnSound);
        btnSound.setPosition(33f, 34f);
        btnSound.setChecked(AudioSettings.soundOn);
        btnSound.addListener(new GameSoundToggleListener(this));

        Button btnMusic = new ImageButton(
            new TextureRegionDrawable(Assets.btnMusicOffRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion),
            new TextureRegionDrawable(Assets.btnMusicRegion)
        );
        topGroup.addActor(btnMusic);
        btnMusic.setPosition(107f, 34f);
        btnMusic.setChecked(AudioSettings.musicOn);
        btnMusic.addListener(new GameMusicToggleListener(this));

        placeImage = new Image();
        placeImage.setPosition(234f, 70f, Align.center);
        topGroup.addActor(placeImage);

        levelLabel = new Label("", Assets.skin, "ui");
        levelLabel.setPosition(288f, 70f, Align.center);
        topGroup.addActor(levelLabel);

        scoreCounter = new ScoreCounter();
        topGroup.addActor(scoreCounter);

        topGroup.setPosition(
            (800 - Assets.gameUiTopRegion.getRegionWidth()) / 2,
            1280 - Assets.gameUiTopRegion.getRegionHeight() - 7 + 300
        );
        topGroup.addAction(Actions.moveBy(0, -300, 1f, ip));

        scoreListener = new ScoreUpdateListener(this);
        GameState.getInstance().addListener(scoreListener);

        stage.addActor(field);
        stage.addActor(controller);
        // The time bar starts at y 1368 and slides down 300 alongside the top bar, ending at 1068.
        controller.setPosition(25f, 1368f);
        controller.addAction(Actions.moveBy(0, -300, 1f, ip));
        stage.addActor(topGroup);
        stage.addActor(starsView);
        stage.addActor(pauseMenu);

        launchLevel();
    }

    /**
     * On app pause, pauses the time bar unless its round is already finished.
     */
    @Override public void pause() {
        if (controller != null && !controller.isFinished()) {
            controller.setPaused(true);
        }
    }

    /**
     * The score listener is detached before GameState is disposed, and the timer is cancelled
     * before the time bar is removed and disposed.
     */
    @Override public void dispose() {
        GameState.getInstance().removeListener(scoreListener);
        GameState.getInstance().dispose();

        field.remove();
        field.dispose();

        controller.cancelTimer();
        controller.remove();
        controller.dispose();

        placeImage.remove();
        levelLabel.remove();

        pauseMenu.dispose();
        pauseMenu.remove();

        // take the star images off the stage and reset the view
        Stars stars = starsView;
        // The icons are left alone when the map is null or starCount is 0; in every case both
        // fields are reset below.
        if (stars.icons != null && stars.starCount > 0) {
            Iterator<Image> iterator = stars.icons.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().remove();
            }
        }
        stars.icons = null;
        stars.starCount = 0;
        starsView.remove();
        super.dispose();
    }

    /**
     * BACK or DEL during a running round pauses the time bar and returns false, leaving the event
     * unhandled. Other keys, or these keys once the round is finished or with no time bar, go to
     * BaseScreen.keyDown.
     */
    @Override public boolean keyDown(InputEvent event, int keycode) {
        if ((keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) &&
            controller != null && !controller.isFinished()) {
            controller.setPaused(true);
            return false;
        } else {
            return super.keyDown(event, keycode);
        }
    }

    public void launchLevel() {
        // Stops the old timer and clears the board before run is scheduled, so the previous level
        // is not left running while run is pending.
        controller.cancelTimer();
        field.clearBoard();

        SeaGame game = SeaGame.getInstance();
        // The services route is taken only for a non-premium user whose last level is above 2, and
        // only while services are available; it also logs an Ad/show event. Otherwise run executes
        // on the render thread before the next frame.
        if (! User.isPremium() && User.getInstance().getLastLevel() > 2 && game.services.isAvailable()) {
            game.services.post(this);
            game.services.logEvent("Ad", "show");
        } else {
            Gdx.app.postRunnable(this);
        }
    }

    @Override public void run() {
        User user = User.getInstance();
        Integer place = user.getCurrentPlace();
        Integer level = user.getCurrentLevel();

        // The image is resized to the new region and then re-centred, because Align.center
        // positions by the current size.
        TextureAtlas.AtlasRegion region = Assets.placeRegions.get(place);
        placeImage.setDrawable(new TextureRegionDrawable(region));
        placeImage.setSize(region.getRegionWidth(), region.getRegionHeight());
        placeImage.setPosition(234f, 70f, Align.center);

        // Shows the level within its group of 12, one-based: level 0 shows 1 and level 13 shows 2.
        levelLabel.setText(Integer.valueOf(level % 12 + 1).toString());
        // The width is updated to fit the new text before centring, so the label centres on its
        // real width.
        levelLabel.setWidth(levelLabel.getPrefWidth());
        levelLabel.setPosition(288f, 70f, Align.center);

        // The very first level (place 0, level 0) goes to HelpDialog instead of restarting
        // the field.
        if (place.equals(0) && level.equals(0)) {
            HelpDialog.create().show(getStage());
        } else {
            field.restart();
        }
    }
}
