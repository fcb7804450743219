/*
 * An EditText whose getPhoneCode returns the text exactly as typed, with no trimming or format
 * check.
 */
package com.zendeto.best.player.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The code entry of the enter-code dialog.
 */
public class PhoneCode extends EditText {

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhoneCode() {
        return getText().toString();
    }
}
