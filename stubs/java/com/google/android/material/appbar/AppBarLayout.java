// Run-time stand-in for material's com.google.android.material.appbar.AppBarLayout (not served).
// SmartRefreshLayout 2.x (DesignUtil, after the build's jarjar) names it and its
// OnOffsetChangedListener, and HotSpot's verifier loads them when the layout attaches. The kernel
// calls addOnOffsetChangedListener and getTotalScrollRange; nothing here scrolls, so no offset is
// ever reported and the range is 0.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public final int getTotalScrollRange() {
        return 0;
    }
}
