/*
 * Connects MyRecordsActivity to its layout. refreshLayout and recyclerView are looked up by id
 * under the source view and cast to their field types, and the back view gets a debounced listener
 * that calls the activity's onClick. unbind clears those fields and the listener once; a second
 * call throws.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRecordsActivity_ViewBinding extends BaseBarActivity_ViewBinding {
    private MyRecordsActivity target;

    private View tvBarBackView;

    @UiThread
    public MyRecordsActivity_ViewBinding(MyRecordsActivity target) {
        // Uses the window's decor view as the root that is searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecordsActivity_ViewBinding(final MyRecordsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
        tvBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyRecordsActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        tvBarBackView.setOnClickListener(null);
        tvBarBackView = null;

        // Base class bindings are cleared last, after this class's own.
        super.unbind();
    }
}
