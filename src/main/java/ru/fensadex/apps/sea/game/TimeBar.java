/*
 * A countdown bar next to a pause button. A tinted fill shrinks from the left as elapsed
 * approaches limit, and a label shows what is left. A TimeBarTask adds to elapsed and calls
 * updateBar. setPaused stops that counting, hides the board and pops up the pause menu; on resume
 * it shows the board and reruns a fill or group search that was waiting for the pause to end.
 * dispose() cancels the timer and frees the fill's texture.
 */
package ru.fensadex.apps.sea.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import ru.fensadex.apps.sea.Assets;

/**
 * Прогресс-бар времени с таймером.
 */
public final class TimeBar extends Group implements Disposable {
	/**
	 * Создаёт счётчик времени. Таймером управляет внешний объект. Счётчик только отображает изменение времени.
	 */
	public TimeBar(final Field f) {
		field = f;
		// размер оболочки прогресс-бара = размер бэка + иконка паузы
		this.setSize(Assets.progressbarBgRegion.getRegionWidth() + Assets.btnPauseRegion.getRegionWidth(), Assets.progressbarBgRegion.getRegionHeight());
		// A plain white texture is built so that setColor on the image can tint it to any color.
		// The pixmap is freed once the texture holds its pixels.
		final Pixmap pmap = new Pixmap(barWidth, 53, Pixmap.Format.RGBA4444);
		pmap.setColor(Color.valueOf("ffffff"));
		pmap.fillRectangle(0, 0, barWidth, 53);
		final Texture texture = new Texture(pmap);
		pmap.dispose();
		fill = new Image(texture);
		fill.setTouchable(Touchable.disabled);
		fill.setPosition(origin.x, origin.y);
		this.addActor(fill);
		fill.setColor(Color.valueOf("00a800"));
		final Image bar_frame = new Image(Assets.progressbarBgRegion);
		bar_frame.setTouchable(Touchable.disabled);
		this.addActor(bar_frame);
		// Счётчик в центре прогресса
		label = new Label("0", Assets.skin, "ui");
		label.setAlignment(Align.center);
		label.setSize(95, 45);
		// The label sits centered over the middle of the background region, at height 50.
		this.label.setPosition(Assets.progressbarBgRegion.getRegionWidth() / 2, 50f, Align.center);
		this.addActor(label);
		// Кнопка паузы
		pauseButton = new ImageButton(new TextureRegionDrawable(Assets.btnPauseRegion));
		// Добавляем иконку пауза после прогресс-бара
		this.addActor(pauseButton);
		pauseButton.setPosition(Assets.progressbarBgRegion.getRegionWidth() + Assets.btnPauseRegion.getRegionWidth() / 2, 45f, Align.center);
		// paused is still false here, so the button starts checked.
		pauseButton.setChecked(!paused);
		pauseButton.addListener(new PauseToggleListener(this));
	}

	public final boolean isFinished() {
		// A missing task counts as finished. So does one whose execute time reads 0, which libGDX
		// uses for a task that is not scheduled.
		return timerTask == null || timerTask.getExecuteTimeMillis() == 0;
	}

	/**
	 * Ставит или снимает паузу, возвращает текущее состояние паузы.
	 */
	public final boolean setPaused(final boolean pause) {
		// Only a real change does any work; calling again with the same value just returns the
		// flag.
		if (paused != pause) {
			paused = pause;
			final Field f1 = field;
			if (pause) {
				// If the board is already hidden, pausing only sets the flag. The menu pops up
				// only while the game is running.
				if (f1.isVisible()) {
					f1.screen.controller.setPaused(true);
					f1.setVisible(false);
					final PauseMenu mm = f1.screen.pauseMenu;
					if (GameState.getInstance().running) {
						mm.setScale(0f, 0f);
						mm.setVisible(true);
						mm.setOrigin(Align.center);
						final CenterMenuAction ca = new CenterMenuAction(mm);
						// The menu starts at scale 0 around its center and swings up to full size
						// in half a second, while CenterMenuAction pins its center.
						mm.setPosition(400f, 640f, Align.center);
						mm.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, .5f, Interpolation.swingOut), ca));
					}
				}
			} else {
				f1.showBoard();
			}
			// Work put off while paused is resumed here after taking the screen lock; the pending
			// marker is cleared before the call.
			if (!pause && f1.pauseWaitMethod != null) {
				f1.screen.tryLock();
				if (f1.pauseWaitMethod == Field.PauseWaitMethod.FILL) {
					f1.pauseWaitMethod = null;
					f1.fillCells();
				} else if (f1.pauseWaitMethod == Field.PauseWaitMethod.FIND_GROUPS) {
					f1.pauseWaitMethod = null;
					f1.findGroups();
				}
			}
			final ImageButton.ImageButtonStyle style = pauseButton.getStyle();
			// The icon shows play while paused and pause while running.
			style.imageUp = paused ? new TextureRegionDrawable(Assets.btnPlayRegion) : new TextureRegionDrawable(Assets.btnPauseRegion);
			pauseButton.setStyle(style);
			updateBar();
		}
		return paused;
	}

	public final void cancelTimer() {
		if (!isFinished())
			timerTask.cancel();
	}

	/**
	 * Изменяет положение и размеры полосы в "оболочке прогресс-бара" в соответствии с установленным временем.
	 */
	public final void updateBar() {
		// fw is the used part in pixels, by integer division, so limit must be above zero. For
		// example, limit 60 and elapsed 30 give 30 * 626 / 60 = 313.
		final int fw = elapsed * barWidth / limit;
		if (drawnWidth != fw) {
			drawnWidth = fw;
			// The fill keeps its right edge: it moves right by fw and loses fw of width.
			fill.setWidth(barWidth - fw);
			fill.setPosition(origin.x + fw, origin.y);
			final Color c = fill.getColor();
			Color color = null;
			// With barWidth 626, the fill turns orange once fw passes 313 and red once fw passes
			// 416 (626 / 3 = 208, times 2).
			if (fw > barWidth / 2 && fw < barWidth / 3 * 2)
				color = Color.valueOf("ff5300");
			else if (fw > barWidth / 3 * 2)
				color = Color.valueOf("d81800");
			if (color != null && !c.equals(color)) {
				fill.setColor(color);
			}
		}
		// The remaining value is clamped at 0, so the label never shows a negative number.
		Integer l = limit - elapsed;
		if (l < 0)
			l = 0;
		// The label updates only when the number changes. In the red zone, each change also blinks
		// the fill out and back in over 0.3 s.
		if (!l.equals(shownValue)) {
			if (fw > barWidth / 3 * 2)
				fill.addAction(Actions.sequence(Actions.fadeOut(.15f, Interpolation.pow3), Actions.fadeIn(.15f, Interpolation.pow3)));
			shownValue = l;
			label.setText(shownValue.toString());
		}
	}

	@Override
	public final void dispose() {
		// Cancelling comes first, so the task is no longer scheduled when the fields are nulled.
		cancelTimer();
		label.remove();
		label = null;
		timerTask = null;
		// The fill's texture was made in the constructor rather than taken from Assets, so it is
		// reached through the drawable and disposed here.
		fill.remove();
		((TextureRegionDrawable) fill.getDrawable()).getRegion().getTexture().dispose();
		fill = null;
		pauseButton.remove();
		pauseButton = null;
		field = null;
	}

	public Image fill;
	/**
	 * Both are counted in TimeBarTask runs; elapsed goes up by one per unpaused run.
	 */
	int limit, elapsed;
	public int barWidth = 626;
	/**
	 * The fill's offset inside the frame.
	 */
	public Vector2 origin = new Vector2(17, 21);
	TimeBarTask timerTask;
	boolean paused;
	Integer shownValue = 0;
	private int drawnWidth = 0;
	private Label label;
	Field field;
	private ImageButton pauseButton;
}
