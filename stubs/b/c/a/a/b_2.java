/*
 * Stand-in for the ad SDK's init config and its builder a_2; it only keeps what it is given.
 */
package b.c.a.a;

import android.content.Context;

public class b_2 {
    Context context;
    String appName;
    String appKey;
    String userId;
    boolean q;
    int p;
    boolean t;
    boolean s;
    boolean o;

    public static class a_2 {
        private final b_2 config = new b_2();

        public a_2(Context context) {
            config.context = context.getApplicationContext();
        }

        public a_2 n(String appName) {
            config.appName = appName;
            return this;
        }

        public a_2 m(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public a_2 r(String userId) {
            config.userId = userId;
            return this;
        }

        public a_2 q(boolean q) {
            config.q = q;
            return this;
        }

        public a_2 p(int p) {
            config.p = p;
            return this;
        }

        public a_2 t(boolean t) {
            config.t = t;
            return this;
        }

        public a_2 s(boolean s) {
            config.s = s;
            return this;
        }

        public a_2 o(boolean o) {
            config.o = o;
            return this;
        }

        public b_2 l() {
            return config;
        }
    }
}
