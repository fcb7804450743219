/*
 * Stand-in for the DataRangers SDK's init config; it only keeps what it is given.
 */
package b.b.a;

import com.bytedance.applog.picker.a_2;

public class k {
    final String appId;
    final String channel;
    int uriConfig;
    f logger;
    a_2 picker;
    boolean v;
    boolean x;
    boolean w;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void b0(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void Y(f logger) {
        this.logger = logger;
    }

    public void Z(a_2 picker) {
        this.picker = picker;
    }

    public void V(boolean v) {
        this.v = v;
    }

    public void X(boolean x) {
        this.x = x;
    }

    public void W(boolean w) {
        this.w = w;
    }
}
