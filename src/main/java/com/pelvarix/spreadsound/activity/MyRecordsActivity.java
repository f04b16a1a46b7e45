/*
 * Shows a list of recordings chosen by the name passed in the intent, with pull-to-refresh and
 * load-more through a SmartRefreshLayout. initView reads name, sets the title, adds the refresh
 * listeners and registers on EventBus. initPresenter then sets the header time, builds the adapter
 * and does the first load, so it relies on name and lists having been set by initView. initData
 * picks the source from name and replaces lists, and each caller then pushes the new list to the
 * adapter with refresh. RecordListEvent messages arrive on the main thread and remove or replace
 * entries in lists before refreshing the adapter.
 */
package com.pelvarix.spreadsound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.DateUtils;
import com.callenor.util.DynamicTimeFormat;
import com.callenor.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.BaseRecyclerAdapter;
import com.pelvarix.spreadsound.adapter.SmartViewHolder;
import com.pelvarix.spreadsound.event.RecordListEvent;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示录音列表
 */
public class MyRecordsActivity extends BaseBarActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter over lists. Because initData may point lists at a different list object, every
     * reload must be followed by mAdpater.refresh(lists) for the adapter to see it.
     */
    private BaseRecyclerAdapter<RecordItemModel> mAdpater;
    private List<RecordItemModel> lists;
    private ClassicsHeader mClassicsHeader;
    private static boolean isFirstEnter = true;
    /**
     * Value of the intent extra "name". It picks the title, the data source in initData and, for a
     * single target, the map key.
     */
    private String name;

    @OnClick({R.id.tv_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    public void initPresenter() {
        //模拟最后更新时间（一周内的随机时间）
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        // The cast expects the ClassicsHeader that initView set on refreshLayout.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over whatever list lists holds at this point, which initView has
        // just created empty.
        recyclerView.setAdapter(mAdpater = new BaseRecyclerAdapter<RecordItemModel>(lists, R.layout.item_my_record, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final RecordItemModel model, final int position) {
                holder.text(R.id.tv_record_title, model.getTargetName());
                holder.text(R.id.tv_record_time, model.getCreatedAt());
                // The length column joins the record time and the record size, each cast to int
                // and formatted by DateUtils, with a slash between them.
                holder.text(R.id.tv_record_length, DateUtils.stringForTime((int) model.getRecordTime()) + "/" + DateUtils.sizeFormatNum2String((int) model.getRecordSize()));
                holder.textColorId(R.id.tv_record_length, R.color.red_F25B);
                holder.text(R.id.tv_record_status, model.getStatus());
                holder.image(R.id.btn_record_play, R.mipmap.icon_play);
                // The listener captures this bind's model and position, so VoiceActivity receives
                // the item and index as they were when the row was last bound.
                if (holder.itemView != null)
                    holder.itemView.findViewById(R.id.btn_record_play).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MyRecordsActivity.this, VoiceActivity.class).putExtra("model", model).putExtra("position", position));
                        }
                    });
            }
        });
        // Loads the list for name, then hands the possibly new lists object to the adapter.
        initData(name);
        mAdpater.refresh(lists);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        startActivity(new Intent(this, VoiceActivity.class).putExtra("model", mAdpater.getItem(i)).putExtra("position", i));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so updateRecordListMessage
        // only receives events while the activity lives.
        EventBus.getDefault().register(this);
        name = getIntent().getStringExtra("name");
        LogUtils.w(name);
        lists = new ArrayList<>();
        // A name containing 公众试听 or 本地保存 is shown as the title unchanged; any other name is
        // wrapped, so a name X becomes 给X的录音.
        if (name.contains("公众试听")) {
            tv_bar_title.setText(name);
        } else if (name.contains("本地保存")) {
            tv_bar_title.setText(name);
        } else {
            tv_bar_title.setText("给" + name + "的录音");
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG, "onRefresh " + name);
                initData(name);
                mAdpater.refresh(lists);

                // If the reload leaves the adapter empty, the refresh ends with the footer in its
                // no-more-data state; otherwise the refresh ends normally.
                if (mAdpater.getCount() == 0) {
                    refreshlayout.getRefreshFooter().setNoMoreData(true);
                    refreshlayout.finishRefreshWithNoMoreData();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG, "onLoadMore父亲");
                // Load-more fetches nothing new. It only redraws the current list, then ends in
                // the no-more-data state when the adapter is empty.
                mAdpater.notifyListDataSetChanged();
                if (mAdpater.getCount() == 0) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }

    /**
     * The branch is chosen by the field name, not by key; key is used only in the last branch, as
     * the map lookup. Every branch leaves lists non-null.
     */
    public void initData(String key) {
        // Called before every branch so the application's record data is built before any branch
        // reads it.
        PSApplication.getInstance().initRecordModelLists();//内容初始化
        if (name.contains("公众试听")) {
            initPublicRecordList();
        } else if (name.contains("本地保存")) {
            initLocalRecordList();
        } else {
            if (lists == null) {
                lists = new ArrayList<>();
            }
            lists.clear();
            // A name with no entry in the map yields null, which the next check turns into an
            // empty list.
            lists = PSApplication.getInstance().getRecordMap().get(key);//取出指定的数据
            if (lists == null) {
                lists = new ArrayList<>();
            }
            LogUtils.w("lists initData= lists.size()=" + lists.size() + ",lists=" + lists.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode keeps these list edits on the UI thread, where the adapter is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordListMessage(RecordListEvent event) {
        // Code 17 deletes the entries that match the event's object. Code 18 deletes the entries
        // that match the old object and appends the new one. Any other code is ignored.
        if (event != null && event.getCode() == 17) {//处理从另一个页面传进来的数据
            LogUtils.w("updateRecordListMessage RecordListEvent");
            removeList(null, event.getObject());
        } else if (event != null && event.getCode() == 18) {
            RecordItemModel model = event.getObject();//处理从另一个页面传进来的数据
            RecordItemModel old_model = event.getObject_old();//处理从另一个页面传进来的数据
            LogUtils.w("old_model=" + old_model.toString() + " ,model=" + model.toString());
            removeList(model, old_model);
        }
    }

    /**
     * With model null this only deletes; otherwise it replaces. The new model goes at the end of
     * lists, not into its sorted position.
     */
    private void removeList(RecordItemModel model, RecordItemModel old_model) {
        if (lists == null) {
            return;
        }
        LogUtils.w("lists 11=" + lists.toString() + ",lists.size()=" + lists.size());
        //按目标名和录音时间戳比对，而不是比较对象的地址值
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getTargetName().equals(old_model.getTargetName())
                    && lists.get(i).getRecordStampTime() == old_model.getRecordStampTime()) {
                // All matches are removed, not just the first. The i-- makes the loop recheck the
                // same index after the shift: for [A, A, B] with A matching, i=0 removes the first
                // A, i goes to -1 and back to 0, and the second A is removed too, leaving [B].
                lists.remove(i);
                i--;
            }
        }
        LogUtils.w("lists=" + lists.toString() + ",==22====lists.size()=" + lists.size());

        //有新数据时将其放入列表
        if (model != null) {
            lists.add(model);
        }
        LogUtils.w("lists=" + lists.toString() + ",==333====lists.size()=" + lists.size());
        mAdpater.refresh(lists);
    }

    //本地保存的录音列表
    private void initLocalRecordList() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        lists.clear();
        // lists becomes the application's saved record list, or an empty list when that is null.
        lists = PSApplication.getInstance().getRecordItemModelLists();//取出指定的数据
        if (lists == null) {
            lists = new ArrayList<>();
        }
        LogUtils.w("lists initLocalRecordList= lists.size()=" + lists.size() + ",lists=" + lists.toString());
        // Collections.sort needs RecordItemModel to be Comparable; the list ends up in its
        // compareTo order.
        Collections.sort(lists);
    }

    private void initPublicRecordList() {
        // 遍历所有键值对
        Map<String, List<RecordItemModel>> map = PSApplication.getInstance().getRecordMap();
        // Every key containing 所有人 clears lists and copies in that entry's recordings, so if
        // several keys match, the last one in the map's iteration order wins. With no match, lists
        // keeps its earlier contents.
        for (Map.Entry<String, List<RecordItemModel>> entry : map.entrySet()) {
            String key = entry.getKey();
            int values = entry.getValue().size();
            if (!TextUtils.isEmpty(key) && key.contains("所有人")) {
                lists.clear();
                lists.addAll(entry.getValue());
            }
            System.out.println("key= " + key + " ,value= " + values);
        }

        if (lists == null) {
            lists = new ArrayList<>();
        }
        LogUtils.w("lists initPublicRecordList= lists.size()=" + lists.size() + ",lists=" + lists.toString());
        Collections.sort(lists);
    }

    /**
     * Each constant carries a string resource id in nameId.
     */
    private enum Item {
        尺寸拉伸(R.string.item_style_spinner_scale),
        位置平移(R.string.item_style_spinner_translation),
        背后固定(R.string.item_style_spinner_behind),
        显示时间(R.string.item_style_spinner_update_on),
        隐藏时间(R.string.item_style_spinner_update_off),
        默认主题(R.string.item_style_theme_default_abstract),
        橙色主题(R.string.item_style_theme_orange_abstract),
        红色主题(R.string.item_style_theme_red_abstract),
        绿色主题(R.string.item_style_theme_green_abstract),
        蓝色主题(R.string.item_style_theme_blue_abstract);

        public int nameId;

        private Item(int nameId) {
            this.nameId = nameId;
        }
    }
}
