package ru.fensadex.apps.sea.android;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.fensadex.apps.sea.Assets;
import ru.fensadex.apps.sea.GameConfig;
import ru.fensadex.apps.sea.SeaGame;
import ru.fensadex.apps.sea.actor.ScaleLabel;
import ru.fensadex.apps.sea.host.GlThread;
import ru.fensadex.apps.sea.scenery.Backdrop;
import ru.fensadex.apps.sea.util.Settings;

/**
 * Runs the launcher under Robolectric the way a device would: the activity is built, the GL
 * thread's part is done frame after frame in real time, and the player's input reaches the game
 * view as touches and keys in the pixels of the 800 x 1280 surface. The tests and SeaStart use it.
 */
public final class GameHost {
    public final AndroidLauncher launcher;
    public final GlThread gl;
    /** Prints each screen change and tracked event as it happens. */
    public boolean echo;
    private Screen lastScreen;
    private int trackedSeen;

    public GameHost() {
        // Each start reads its own preferences, not those a previous start of this sandbox held.
        try {
            java.lang.reflect.Field settings = Settings.class.getDeclaredField("instance");
            settings.setAccessible(true);
            settings.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        GameConfig.bannerUrl = System.getProperty("sea.banners", "http://127.0.0.1:8765/sea.json");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        gl = new GlThread(launcher);
    }

    /** Starts the app with a seeded board and goes to the map of the difficulty. */
    public static GameHost atMap(String difficulty) {
        com.badlogic.gdx.math.MathUtils.random.setSeed(Long.getLong("seed", 1));
        GameHost host = new GameHost();
        host.pickDifficulty(difficulty);
        return host;
    }

    public Screen screen() {
        return SeaGame.getInstance() == null ? null : SeaGame.getInstance().getScreen();
    }

    public boolean finished() {
        return launcher.isFinishing();
    }

    public void frame() {
        gl.frame();
        Screen screen = screen();
        if (echo && screen != null && screen != lastScreen)
            System.out.println("screen: " + screen.getClass().getSimpleName());
        lastScreen = screen;
        List<String> tracked = tracked();
        for (; trackedSeen < tracked.size(); trackedSeen++)
            if (echo) System.out.println("tracked: " + tracked.get(trackedSeen));
    }

    /** The hits the tracker was sent, oldest first. */
    public List<String> tracked() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) hits.add(item.msg);
        return hits;
    }

    public void waitSeconds(double seconds) {
        waitFor(() -> false, seconds);
    }

    /** Draws frames until the condition holds; false if it did not within the seconds given. */
    public boolean waitFor(BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end || finished()) return false;
            frame();
        }
        return true;
    }

    /** Waits for the screen of the given class, with its slide-in done. */
    public boolean waitForScreen(Class<?> type) {
        boolean shown = waitFor(() -> type.isInstance(screen()), 10);
        waitSeconds(1.2);
        return shown;
    }

    public void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        touch(time, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(time, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
        frame();
    }

    /** Taps the centre of the first visible actor whose description holds the text. */
    public void tapOn(String text) {
        for (Shown shown : shown())
            if (shown.line().contains(text)) {
                tap(shown.x + shown.width / 2, shown.y + shown.height / 2);
                return;
            }
        throw new AssertionError("nothing shows " + text + " in\n" + dump());
    }

    /** Whether a line of the dump holds the text. */
    public boolean shows(String text) {
        return dump().contains(text);
    }

    /** The current screen's visible actors, dialogs included, one a line in screen pixels. */
    public String dump() {
        StringBuilder text = new StringBuilder();
        for (Shown shown : shown()) text.append(shown.line()).append('\n');
        return text.toString();
    }

    public List<Shown> shown() {
        List<Shown> list = new ArrayList<>();
        Stage stage = SeaGame.getInstance() == null ? null : SeaGame.getInstance().currentScreen.getStage();
        if (stage != null) collect(stage.getRoot(), list);
        return list;
    }

    private void collect(Group group, List<Shown> list) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            Vector2 corner = actor.localToStageCoordinates(new Vector2(0, actor.getHeight()));
            list.add(new Shown(describe(actor), corner.x, GlThread.HEIGHT - corner.y,
                    actor.getWidth() * actor.getScaleX(), actor.getHeight() * actor.getScaleY()));
            if (actor instanceof Group && !(actor instanceof Backdrop)) collect((Group) actor, list);
        }
    }

    /** The actor's class with its style, text or atlas region, as the dump shows it. */
    public static String describe(Actor actor) {
        String kind = actor.getClass().getSimpleName();
        if (actor instanceof TextButton) return kind + " \"" + ((TextButton) actor).getText() + "\"";
        if (actor instanceof Button) {
            String style = Assets.skin.find(((Button) actor).getStyle());
            return kind + " " + (style != null ? style : "");
        }
        if (actor instanceof Label) return kind + " \"" + ((Label) actor).getText() + "\"";
        if (actor instanceof ScaleLabel) {
            String text = actor.toString();
            return kind + " \"" + text.substring(text.indexOf(": ") + 2) + "\"";
        }
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion();
            return kind + " " + region.name + (region.index >= 0 ? "_" + region.index : "");
        }
        return kind;
    }

    /** Waits out the splash, picks the difficulty on its dialog and waits for the map. */
    public void pickDifficulty(String name) {
        if (!waitFor(() -> shows("\"" + name + "\""), 15)) throw new AssertionError("no difficulty dialog:\n" + dump());
        waitSeconds(0.5);
        tapOn("TextButton \"" + name + "\"");
        if (!waitForScreen(ru.fensadex.apps.sea.listeners.MapScreen.class)) throw new AssertionError("no map:\n" + dump());
    }

    /** Ends the app, as its exit does, unless it has ended already. */
    public void close() {
        if (SeaGame.getInstance() != null && !finished()) launcher.exit();
    }

    public static final class Shown {
        public final String description;
        public final float x, y, width, height;

        Shown(String description, float x, float y, float width, float height) {
            this.description = description;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        String line() {
            return description + " [" + Math.round(x) + ',' + Math.round(y) + ' ' + Math.round(width) + 'x' + Math.round(height) + ']';
        }
    }
}
