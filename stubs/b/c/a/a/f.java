/*
 * Stand-in for the ad SDK's entry point, which no registry serves. Like a billing stand-in it
 * answers every load with no fill, unless a test's own call to setFill switches it to fill.
 */
package b.c.a.a;

public class f {
    static b_2 config;
    static b.c.a.a.a_2 callback;
    static boolean fill;

    public interface a_2 {
        void onComplete();
    }

    /**
     * Init: keeps the config and the global callback, then reports completion.
     */
    public static void e(b_2 config, b.c.a.a.a_2 callback, a_2 initCallback) {
        f.config = config;
        f.callback = callback;
        initCallback.onComplete();
    }

    /**
     * For tests only: whether later loads fill.
     */
    public static void setFill(boolean fill) {
        f.fill = fill;
    }
}
