// Stand-in for Google Play services' SignInButton: a plain button labelled for Google sign-in.
package com.google.android.gms.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    static final String FULL_TEXT = "Sign in with Google";
    static final String ICON_TEXT = "G";

    private int size = SIZE_STANDARD;

    public SignInButton(Context context) {
        super(context);
        setDefaultText();
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultText();
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultText();
    }

    private void setDefaultText() {
        if (TextUtils.isEmpty(getText())) {
            setText(FULL_TEXT);
        }
    }

    public void setSize(int size) {
        this.size = size;
        // Size only swaps the label here, while Google's SignInButton redraws its style.
        setText(size == SIZE_ICON_ONLY ? ICON_TEXT : FULL_TEXT);
    }

    public int getSize() {
        return size;
    }
}
