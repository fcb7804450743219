/*
 * Stand-in for the DataRangers SDK's event picker, which is not served; it only keeps its config.
 */
package com.bytedance.applog.picker;

import android.app.Application;

import b.b.a.k;

public class a_2 {
    final k config;

    public a_2(Application application, k config) {
        this.config = config;
    }
}
