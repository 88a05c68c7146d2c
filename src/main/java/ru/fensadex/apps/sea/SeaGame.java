/*
 * A single libGDX game object that owns the active screen, switches screens by name and handles
 * the back key. init builds the one instance, resetting user state and the settings key prefix;
 * create then shows the splash screen. changeScreen asks the current screen to transition to a new
 * one, or sets the map screen directly, and logs each requested name through the platform
 * services. onBackPressed sends each inner screen to its parent and otherwise disposes and exits.
 * A static callback can be stored and later run with its default result.
 */
package ru.fensadex.apps.sea;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.GdxRuntimeException;

import ru.fensadex.apps.sea.action.ResultCallback;
import ru.fensadex.apps.sea.util.Settings;
import ru.fensadex.apps.sea.listeners.BaseScreen;
import ru.fensadex.apps.sea.listeners.CollectionScreen;
import ru.fensadex.apps.sea.listeners.GameScreen;
import ru.fensadex.apps.sea.listeners.LevelSelectScreen;
import ru.fensadex.apps.sea.listeners.MapScreen;
import ru.fensadex.apps.sea.listeners.MyGamesScreen;
import ru.fensadex.apps.sea.listeners.SplashScreen;

public final class SeaGame extends Game {
    /**
     * Set only by init and cleared by dispose, so getInstance returns null before init and after
     * dispose.
     */
    private static SeaGame instance = null;
    private static ResultCallback pendingCallback;
    public PlatformServices services = null;
    public BaseScreen currentScreen = null;

    private SeaGame(PlatformServices services, String keyPrefix) {
        User.clearInstance(); // reset user state on game create
        Settings.setKeyPrefix(keyPrefix);
        this.services = services;
    }

    public static SeaGame getInstance() {
        return instance;
    }

    /**
     * Later calls return the existing object and ignore their arguments, so the first call's
     * services and key prefix stay in effect until dispose clears the instance.
     */
    public static SeaGame init(PlatformServices services, String keyPrefix) {
        if (instance == null)
            instance = new SeaGame(services, keyPrefix);
        return instance;
    }

    public static void setPendingCallback(ResultCallback pendingCallback) {
        SeaGame.pendingCallback = pendingCallback;
    }

    /**
     * Returns true only when a callback is stored and its defaultResult is non-null; the callback
     * is kept, so calling again runs it again.
     */
    public static boolean runResultCallback() {
        boolean call = pendingCallback != null
                && pendingCallback.defaultResult != null;
        if (call) {
            pendingCallback.runResult(pendingCallback.defaultResult);
        }
        return call;
    }

    /**
     * A name that matches no branch makes no transition but is still logged; the result is always
     * false. With no current screen nothing is logged through the services.
     */
    public final boolean changeScreen(String name) {
        if (currentScreen != null) {
            if (name.equals("MapScreen")) {
                MapScreen mapScreen = new MapScreen();
                // Leaving the splash screen, or reloading the map from the map, replaces the
                // screen at once instead of animating through transitionTo.
                if (currentScreen instanceof SplashScreen
                        ||
                        currentScreen instanceof MapScreen) {
                    setScreen(mapScreen);
                } else currentScreen.transitionTo(mapScreen);
            } else if (name.equals("CollectionScreen"))
                currentScreen.transitionTo(new CollectionScreen());
            else if (name.equals("MyGamesScreen"))
                currentScreen.transitionTo(new MyGamesScreen());
            else if (name.equals("SelectLevelScreen"))
                currentScreen.transitionTo(new LevelSelectScreen());
            else if (name.equals("GameScreen"))
                currentScreen.transitionTo(new GameScreen());

            services.logEvent(name);
        } else Gdx.app.log("sea", "!! changeScreen currentScreen == null ");

        return false;
    }

    public final boolean onBackPressed() {
        if (currentScreen instanceof LevelSelectScreen)
            changeScreen("MapScreen");
        else if (currentScreen instanceof MyGamesScreen)
            changeScreen("MapScreen");
        else if (currentScreen instanceof CollectionScreen)
            changeScreen("MapScreen");
        else if (currentScreen instanceof GameScreen)
            changeScreen("SelectLevelScreen");
        else try {
            // The finally block means the app exits even when dispose throws one of the two caught
            // exceptions.
            dispose();
        } catch (NullPointerException npe) {
            return false;
        } catch (GdxRuntimeException ise) {
            return false;
        } finally {
            Gdx.app.exit();
        }
        return false;
    }

    @Override
    final public void create() {
        Gdx.app.setLogLevel(Application.LOG_ERROR);

        // Catching the back key keeps the system from handling it itself.
        Gdx.input.setCatchBackKey(true);
        Gdx.graphics.setVSync(true);

        currentScreen = new SplashScreen();
        setScreen(currentScreen);
    }

    @Override
    final public void dispose() {
        // The guard makes a second dispose do nothing, since instance is already null by then.
        if (instance != null) {
            Assets.disposeAll();
            if (currentScreen != null) {
                currentScreen.dispose();
                currentScreen = null;
            }
            instance = null;
            // No profile is open before a difficulty is picked.
            if (User.existInstance()) User.getInstance().dispose();
        }
    }

    @Override
    final public Screen getScreen() {
        return currentScreen;
    }

    @Override
    final public void setScreen(Screen screen) {
        // A screen that is not a BaseScreen throws ClassCastException here, before libGDX swaps
        // screens, so currentScreen and the shown screen stay in step.
        currentScreen = (BaseScreen) screen;
        super.setScreen(screen);
    }
}
