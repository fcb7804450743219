package com.zendeto.best.player.game.utils;

/**
 * Some event names reach this app encoded. This source decodes none of them and holds no decoder.
 */
public class DexTools {

    public String decrypt(String data) {
        throw new UnsupportedOperationException("no decoder in this source; " + data + " stays encoded");
    }
}
