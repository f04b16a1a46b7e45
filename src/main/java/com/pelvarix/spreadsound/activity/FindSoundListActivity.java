/*
 * Shows the user's seek records in a pull-to-refresh list. initView sets the title, the shared
 * lists, the API service and the refresh header, footer and listeners. initPresenter builds the
 * adapter over lists and calls autoRefresh, which fires onRefresh and so seekMyrecord. A
 * successful reply replaces the contents of lists and refreshes the adapter, after which
 * headRefresh closes the refresh and picks between the list and the empty text. Load more fetches
 * nothing, and tapping a row opens VoiceActivity with that row's item and position.
 */
package com.pelvarix.spreadsound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callenor.util.DateUtils;
import com.callenor.util.DynamicTimeFormat;
import com.callenor.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.BaseRecyclerAdapter;
import com.pelvarix.spreadsound.adapter.SmartViewHolder;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description 描述：寻音列表
 */

public class FindSoundListActivity extends BaseBarActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty_view)
    TextView tv_empty_view;
    private ClassicsHeader mClassicsHeader;
    /**
     * Built in initPresenter; headRefresh checks it for null because it is unset before then.
     */
    private BaseRecyclerAdapter<RecordItemModel> mAdpater;
    /**
     * The single list the adapter shows; each successful reply clears and refills it instead of
     * assigning a new list.
     */
    private List<RecordItemModel> lists;
    private String text_test = "{\n" +
            "    \"success\":true,\n" +
            "    \"code\":200,\n" +
            "    \"msg\":\"\",\n" +
            "    \"data\":[\n" +
            "        {\n" +
            "            \"oid\":93,\n" +
            "            \"targetName\":\"父亲\",\n" +
            "            \"targetPhone\":\"138****0000\",\n" +
            "            \"relativeId\":4,\n" +
            "            \"recordTime\":26,\n" +
            "            \"recordSize\":2202300,\n" +
            "            \"recordUrl\":\"http://cdn.audio-store.example/audio/2020/06/13/1592038060960\",\n" +
            "            \"recordSources\":[\n" +
            "\n" +
            "            ],\n" +
            "            \"createdAt\":\"2020-02-11 00:02:24\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Read from the launching intent's "name" extra and only written to the refresh log; null if
     * the sender did not set it.
     */
    private String name;
    private ApiInterface apiInterface;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item goes through putExtra, which compiles only because RecordItemModel is
        // Serializable or Parcelable; the position and the string type "1" travel with it.
        startActivity(new Intent(this, VoiceActivity.class).
                putExtra("model",mAdpater.getItem(position)).
                putExtra("position",position).
                putExtra("type","1"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_record;
    }

    private static boolean isFirstEnter = true;
    
    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_back.setText("");
        tv_bar_title.setText("寻音");
        name =getIntent().getStringExtra("name");
        recyclerView.setVisibility(View.VISIBLE);
        tv_empty_view.setVisibility(View.GONE);
        // Must exist before initPresenter wraps it in the adapter.
        lists = new ArrayList<>();
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
        // The header set here is read back in initPresenter and cast to ClassicsHeader, so the two
        // must stay the same type.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Log.d(TAG, "onRefresh "+name);

                // Every pull, and the autoRefresh at the end of initPresenter, reloads the whole
                // list through seekMyrecord.
                seekMyrecord();
            }
        });
        
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                Log.d(TAG, "onLoadMore父亲");
                // No further page is requested; the footer only closes, and the current count
                // decides whether the empty text replaces the list.
                mAdpater.notifyListDataSetChanged();

                if (mAdpater.getCount() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//设置之后，将会一直不触发加载更多事件
                    recyclerView.setVisibility(View.GONE);
                    tv_empty_view.setVisibility(View.VISIBLE);
                    tv_empty_view.setText("暂无寻音");
                }else {
                    refreshLayout.finishLoadMore();
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_empty_view.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void headRefresh() {

        // An empty adapter turns off load-more and shows the empty text; a non-empty or still-null
        // adapter closes the refresh normally and shows the list.
        if (mAdpater != null && mAdpater .getCount()== 0) {
            refreshLayout.getRefreshFooter().setNoMoreData(true);//设置不可以上拉加载
            refreshLayout.finishRefreshWithNoMoreData();
            recyclerView.setVisibility(View.GONE);
            tv_empty_view.setVisibility(View.VISIBLE);
            tv_empty_view.setText("暂无寻音");
        }else {
            refreshLayout.finishRefresh();
            recyclerView.setVisibility(View.VISIBLE);
            tv_empty_view.setVisibility(View.GONE);
        }

    }
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_372d)
                .init();
    }

    @Override
    public void initPresenter() {
        //最后更新
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This second format replaces the SimpleDateFormat set just above.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row shows the target name, the creation time, a red length/size text and the
        // status; the third argument passes this activity to the adapter.
        mAdpater = new BaseRecyclerAdapter<RecordItemModel>(lists, R.layout.item_my_record, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, RecordItemModel model, int position) {
                holder.text(R.id.tv_record_title,model.getTargetName());
                holder.text(R.id.tv_record_time,model.getCreatedAt());
                // Both values are cast to int before formatting, and the row reads the duration, a
                // slash, then the formatted size.
                holder.text(R.id.tv_record_length, DateUtils.stringForTime((int) model.getRecordTime())+
                        "/"+DateUtils.sizeFormatNum2String((int) model.getRecordSize()) );
                holder.textColorId(R.id.tv_record_length,R.color.red_F25B);

                holder.text(R.id.tv_record_status,model.getStatus());

            }
        };
        recyclerView.setAdapter(mAdpater);
        // Starts the first load: the header animates and onRefresh calls seekMyrecord.
        refreshLayout.autoRefresh();

    }



    /**
     * 寻音搜索
     */
    private void seekSearch() {
        // Fills lists from the search endpoint in the same way as seekMyrecord, but leaves the
        // refresh state and the empty-text view untouched.
        apiInterface.seekSearch(ApiHelper.getmIstance().getHeader(""))
                .enqueue(new Callback<BaseModel<List<RecordItemModel>>>() {

                    @Override
                    public void onResponse(Call<BaseModel<List<RecordItemModel>>> call,
                                           Response<BaseModel<List<RecordItemModel>>> response) {

                        if (response != null&&response.body() != null&&response.body().isSuccess()
                                &&response.body().getCode()==200&&response.body().getData()!=null) {
                            LogUtils.w("onResponse =" + response.body().getData().toString());

                            lists.clear();
                            lists.addAll(response.body().getData());
                                mAdpater.refresh(lists);

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<List<RecordItemModel>>> call, Throwable t) {
                        LogUtils.w("onFailure");
                    }
                });

    }
    /**
     * Replaces the whole list with the server's records on each call; no paging value is sent.
     */
    private void seekMyrecord() {
        apiInterface.seekMyrecord(ApiHelper.getmIstance().getHeader(""))
                .enqueue(new Callback<BaseModel<List<RecordItemModel>>>() {

                    @Override
                    public void onResponse(Call<BaseModel<List<RecordItemModel>>> call,
                                           Response<BaseModel<List<RecordItemModel>>> response) {

                        if (response != null&&response.body() != null&&response.body().isSuccess()
                                &&response.body().getCode()==200&&response.body().getData()!=null) {
                            LogUtils.w("onResponse =" + response.body().getData().toString());

                            // Clearing before addAll keeps lists an exact copy of the reply, so
                            // repeated refreshes do not pile up duplicates.
                            lists.clear();
                            lists.addAll(response.body().getData());
                                mAdpater.refresh(lists);
                            // Runs after the adapter has the new data, so the empty check sees the
                            // current count.
                            headRefresh();

                        }else {
                            // A body that reports failure, or no body at all, closes the refresh
                            // here, as a network failure does below; the list stays unchanged.
                            if ((response == null||response.body() == null||!response.body().isSuccess())){
                                headRefresh();
                            }
                        }
                        LogUtils.w("lists="+lists.size());
                    }

                    @Override
                    public void onFailure(Call<BaseModel<List<RecordItemModel>>> call, Throwable t) {
                        LogUtils.w("onFailure");
                        // A network failure also closes the refresh, keeping whatever rows were
                        // already shown.
                        headRefresh();
                    }
                });

    }


}
