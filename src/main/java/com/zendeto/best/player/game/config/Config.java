package com.zendeto.best.player.game.config;

import com.zendeto.best.player.game.BuildConfig;

public class Config {
    public static final String UMKey = "YOUR_UMENG_APP_KEY";
    public static final boolean DEBUG = BuildConfig.DEBUG;
    /**
     * The remote settings, a JSON object. Not final, so a run or a test can point it at this
     * machine.
     */
    public static String REMOTE_CONFIG_URL = "http://share.example/config/com.zendeto.best.player.game/config.json";
}
