// Renderer stand-in, used only under Robolectric: Android's EGLContext needs native code that the
// host lacks. getEGL() answers as one display with one config, so libGDX finds GLES 2.0.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    int[] count = (int[]) args[4];
                    if (count != null) count[0] = 1;
                    return true;
                }
                if (method.getName().equals("eglGetConfigAttrib")) return false;
                if (method.getReturnType() == boolean.class) return true;
                if (method.getReturnType() == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
