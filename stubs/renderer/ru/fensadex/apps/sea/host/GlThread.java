// Renderer stand-in, used only under Robolectric: no surface ever reaches the game view there, so
// this does the GL thread's part by hand on an 800 x 1280 surface: it creates and sizes the
// surface once, then draws frames in real time. Each frame also runs what the main looper holds.
package ru.fensadex.apps.sea.host;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Shadows;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GlThread {
    public static final int WIDTH = 800, HEIGHT = 1280;
    private static final long FRAME_MILLIS = 16;

    private final AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString"))
                    return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
                if (method.getReturnType() == boolean.class) return false;
                if (method.getReturnType() == int.class) return 0;
                return null;
            });

    public GlThread(AndroidApplication application) {
        graphics = (AndroidGraphics) application.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Draws one frame after the frame time has passed. */
    public void frame() {
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl10);
    }
}
