/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves: a plain
 * ProgressBar spinner with the one member the app calls.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Shows at once, unlike the library, which posts the show after a short delay.
        setVisibility(VISIBLE);
    }
}
