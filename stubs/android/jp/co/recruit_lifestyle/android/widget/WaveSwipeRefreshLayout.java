/*
 * Stand-in for WaveSwipeRefreshLayout, which no registry serves: the support library's
 * SwipeRefreshLayout does the work, under the names the app calls.
 */
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setWaveColor(int color) {
        // Colours only the spinner's circle, unlike the library, which paints its wave.
        setProgressBackgroundColorSchemeColor(color);
    }
}
