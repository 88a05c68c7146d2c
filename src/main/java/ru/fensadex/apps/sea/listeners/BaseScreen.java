/*
 * Base for the screens. It sets up a Stage on a fixed 800 by 1280 virtual view and gives it the
 * input, listening on the stage for key presses. show fades the root in, and transitionTo fades it
 * out before switching screens. A lock flag lets callers claim one action at a time, and a
 * disposed flag keeps teardown to a single pass.
 */
package ru.fensadex.apps.sea.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.User;
import ru.fensadex.apps.sea.util.Settings;

public class BaseScreen extends InputListener implements Screen {
	protected Settings preferences;
	protected Stage stage;
	protected OrthographicCamera camera;

	protected Label starsLabel;
	protected EventListener userListener;
	protected boolean locked = false, disposed = true;

	public BaseScreen() {
		super();
		camera = new OrthographicCamera();
		// Virtual size 800 by 1280 with y pointing up; the FitViewport scales this to the window.
		camera.setToOrtho(false, 800, 1280);
		
		stage = new Stage(new FitViewport(camera.viewportWidth, camera.viewportHeight, camera));

		Gdx.input.setInputProcessor(stage);
		stage.addListener(this);
		
		preferences = Settings.getInstance();
		userListener = new StarsUpdateListener(this);
		// disposed stays true until the constructor has finished.
		disposed = false;	
	}

	public final void transitionTo(BaseScreen nextScreen) {
		// Alpha is reset to 1 so the fade-out always starts from fully opaque, even if show's
		// fade-in is still running.
		stage.getRoot().getColor().a = 1;
		SequenceAction sac = new SequenceAction();
		sac.addAction(Actions.fadeOut(0.3f));
		sac.addAction(Actions.run(new SetScreenRunnable(this, nextScreen)));
		stage.getRoot().addAction(sac);
	}
	
	/**
	 * Returns true only to the caller that took the lock; that caller must call unlock to release
	 * it.
	 */
	public final boolean tryLock() {
		boolean result = false;
		if (!locked) {
			locked = true;
			result = true;
		}
		return result;
	}
	
	public final void unlock() {
		if (locked) {
			locked = false;
		}
	}
	
	final public Stage getStage() {
		return this.stage;
	}
	
	@Override
	public void dispose() {
		// hide also calls dispose, so the flag turns any later call into a no-op.
		if (!disposed) {
			if (User.existInstance()) {
				User.getInstance().removeListener(userListener);
			}
			try {
				stage.removeListener(this);
				stage.dispose();
				disposed = true;
				Gdx.input.setInputProcessor(null);
			} catch (IllegalArgumentException e) {
				// On this exception disposed stays false and the input processor is left set.
				Gdx.app.error("sea", "AbstractScreen dispose " + e.toString());
			}
		}
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		try {
			dispose();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		// While SeaGame.runResultCallback returns true the key is consumed and back handling is
		// skipped.
		if ((SeaGame.runResultCallback())) {
			return true;
		} else {
			if (keycode == Keys.BACK || keycode == Keys.DEL) {
				// Back or DEL posts the navigation to run later on the render thread.
				Gdx.app.postRunnable(new GoBackRunnable(this));
			}
		}
		return false;
	}

	@Override
	public void pause() {
	}	

	@Override
	public void render(float delta) {
		if (stage != null) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
			// Advances the stage with the frame time from Gdx.graphics, not the delta argument.
			stage.act(Gdx.graphics.getDeltaTime());
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		// true recentres the camera on the virtual view.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		// The root is drawn transparent, then fades in over 0.3 seconds.
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.3f));
	}

}
