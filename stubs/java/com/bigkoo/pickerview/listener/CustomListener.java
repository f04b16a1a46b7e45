// Stand-in for the time wheel library com.bigkoo.pickerview (not served): called with the inflated
// custom layout when the picker is shown.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
