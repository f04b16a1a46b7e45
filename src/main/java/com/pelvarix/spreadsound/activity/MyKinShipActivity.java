/*
 * Shows one grid cell per relative name that has recordings, with that name's recording count, and
 * keeps the cells current as records are reassigned. initPresenter starts an asynchronous fetch
 * whose response refreshes the application-wide record store, after which initData rebuilds the
 * cells from that store's map. KinShipEvent posts then adjust counts in place through
 * updateKinShipList without fetching again. The intent extra "type", read in initImmersionBar,
 * picks the variant: "0" gives the record title, a red status bar and cells that open
 * MyRecordsActivity; any other value gives the dark variant, whose cells do nothing. Every path
 * rewrites kinShipList and then calls setGridViewAdapter to redraw.
 */
package com.pelvarix.spreadsound.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.DeviceIdUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SharedPreUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.CommonAdapter;
import com.pelvarix.spreadsound.event.KinShipEvent;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.KinShipModel;
import com.pelvarix.spreadsound.model.RecordItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyKinShipActivity extends BaseBarActivity {
    @BindView(R.id.tv_grid_item_head)
    TextView tv_grid_item_head;
    @BindView(R.id.grid_my_kinship)
    GridView gridView;
    @BindView(R.id.tv_no_data_sound)
    TextView tv_no_data_sound;

    /**
     * Replaced by a new instance on every redraw; item clicks read the cell name from whichever
     * instance is current.
     */
    GridViewAdapter gridViewAdapter;
    /**
     * Created in initView and shared by initData, updateKinShipList and the adapter; each entry is
     * one name with its count.
     */
    List<KinShipModel> kinShipList;
    ApiInterface apiInterface;
    /**
     * The message what value that the handler answers by calling initData.
     */
    private final int code = 17;
    /**
     * Set from the intent in initImmersionBar and read by initView and the item listener, so
     * initImmersionBar must run before initView.
     */
    private String type;

    /**
     * Ignores every message whose what differs from code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case code:
                    initData();
                    break;
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; KinShipEvent posts arriving in between
        // run updateMessage on the main thread.
        EventBus.getDefault().register(this);
        kinShipList = new ArrayList<>();
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);

        if (type.equals("0")) {
            tv_bar_back.setText("留声");
            tv_bar_title.setText("我的录音");

        } else {
            tv_bar_back.setText("留声");
            tv_bar_title.setText("寻音");
            relative_bar.setBackgroundColor(getResources().getColor(R.color.black_372d));
        }


        // The first visibility comes from the application's record list before the fetch;
        // setGridViewAdapter later recomputes it from kinShipList. The header stays visible in
        // both branches.
        if (PSApplication.getInstance().getRecordItemModelLists().size() == 0) {
            tv_grid_item_head.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            tv_no_data_sound.setVisibility(View.VISIBLE);
        } else {
            tv_grid_item_head.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            tv_no_data_sound.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "0" variant navigates; the cell's name becomes the "name" extra.
                if (type.equals("0")) {
                    startActivity(new Intent(MyKinShipActivity.this, MyRecordsActivity.class)
                            .putExtra("name", gridViewAdapter.getItem(position).getKinShip_1()));
                }

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.red_F25B)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.black_372d)
                    .init();
        }
    }


    @Override
    public void initPresenter() {
        getMyrecord();
    }

    @OnClick({R.id.tv_bar_back, R.id.linear_public_listener, R.id.linear_local_listener})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bar_back) {
            finish();
        } else if (view.getId() == R.id.linear_public_listener) {
            // Both panels open the same screen as a grid cell, each passing a fixed name instead
            // of a relative's.
            startActivity(new Intent(this, MyRecordsActivity.class).putExtra("name", "公众试听"));
        } else if (view.getId() == R.id.linear_local_listener) {
            startActivity(new Intent(this, MyRecordsActivity.class).putExtra("name", "本地保存"));
        }
    }

    /**
     * Rebuilds the cells from the application's record map, one per key, with the size of that
     * key's record list as the count. Keys that are empty or contain the fixed marker text are
     * skipped. Example: a map where "Son" holds 3 records and "" holds 1 yields one cell, Son with
     * 3.
     */
    public void initData() {
        // The list is cleared rather than replaced, so every holder of kinShipList still sees the
        // same object.
        kinShipList.clear();
        for (Map.Entry<String, List<RecordItemModel>> entry : PSApplication.getInstance().getRecordMap().entrySet()) {
            String key = entry.getKey();
            int value = entry.getValue().size();

            if (!TextUtils.isEmpty(key) && !key.contains("所有人")) {
                KinShipModel kinShipModel = new KinShipModel();
                kinShipModel.setKinShip_1(key);
                kinShipModel.setKinShip_1_size(value);
                kinShipList.add(kinShipModel);
            }
            // Every key is printed, including the skipped ones.
            System.out.println("key= " + key + " ,value= " + value);
        }

        setGridViewAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(KinShipEvent event) {
        // Code 1 only logs; 17 moves one record from its old target name to its new one; 19 takes
        // one record off its old target and adds nothing.
        if (null != event && 1 == event.getCode()) {
            LogUtils.w("updateMessage KinShipEvent");
        } else if (null != event && 17 == event.getCode()) {
            updateKinShipList(event.getObject(), event.getObject_old());
        } else if (null != event && 19 == event.getCode()) {
            LogUtils.w("updateMessage KinShipEvent 0x013");
            updateKinShipList(null, event.getObject_old());
        }


    }

    /**
     * Adjusts counts in place instead of re-reading the map: first one off model_old's target
     * name, then one onto model's, skipping either side when it is null. Example: cells [Son 2]
     * and a move from Son to Daughter give [Son 1] after the first loop, then [Son 1, Daughter 1]
     * once the new cell is added.
     */
    private void updateKinShipList(RecordItemModel model, RecordItemModel model_old) {
        boolean found = false;
        if (kinShipList == null) {
            kinShipList = new ArrayList<>();
        }
        if (model_old != null) {

            LogUtils.w("updateKinShipList model_old=" + model_old.toString());
            LogUtils.w("updateKinShipList model_old kinShipList=" + kinShipList.toString());

            for (int i = 0; i < kinShipList.size(); i++) {
                if (kinShipList.get(i).getKinShip_1().equals(model_old.getTargetName())) {
                    int size = kinShipList.get(i).getKinShip_1_size();
                    // A count of 1 or less means the name's last record is leaving, so the cell is
                    // dropped, and the break stops the loop before the shifted index is read;
                    // larger counts drop by one and the scan goes on.
                    if (size <= 1) {
                        kinShipList.remove(i);
                        break;
                    } else {
                        kinShipList.get(i).setKinShip_1_size(size - 1);
                    }
                }
            }
        }
        LogUtils.w("updateKinShipList model_old bbb kinShipList=" + kinShipList.toString());
        if (model != null) {
            LogUtils.w("updateKinShipList model=" + model.toString());
            for (int i = 0; i < kinShipList.size(); i++) {
                // Only the first matching cell is incremented; found keeps the step below from
                // adding a second cell for that name.
                if (kinShipList.get(i).getKinShip_1().equals(model.getTargetName())) {
                    int size = kinShipList.get(i).getKinShip_1_size();
                    kinShipList.get(i).setKinShip_1_size(size + 1);

                    found = true;
                    break;
                }
            }

            LogUtils.w("updateKinShipList model kinShipList=" + kinShipList.toString());
        }
        // No cell matched the new target name, so one is added with a count of 1, unless initData
        // would leave that name out.
        if (model != null && !found && !TextUtils.isEmpty(model.getTargetName()) && !model.getTargetName().contains("所有人")) {
            KinShipModel kinShipModel = new KinShipModel();
            kinShipModel.setKinShip_1(model.getTargetName());
            kinShipModel.setKinShip_1_size(1);
            kinShipList.add(kinShipModel);
        }


        LogUtils.w("updateKinShipList model bbb kinShipList=" + kinShipList.toString());
        // Redraws after both steps, even when neither model matched a cell.
        setGridViewAdapter();
    }

    /**
     * Switches between the empty message and the grid by list size; with data, a fresh adapter
     * over kinShipList makes the grid re-read the whole list.
     */
    private void setGridViewAdapter() {
        if (kinShipList == null || kinShipList.size() == 0) {
            tv_no_data_sound.setVisibility(View.VISIBLE);
            tv_grid_item_head.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            tv_no_data_sound.setVisibility(View.GONE);
            tv_grid_item_head.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridViewAdapter = new GridViewAdapter(this, kinShipList, R.layout.item_grid_kinship_my);
            gridView.setAdapter(gridViewAdapter);
        }
    }

    private void getMyrecord() {
        Map<String, Object> parm = new HashMap<>();
        SharedPreUtils.getInstanse().getKeyValue(mContext, "refreshToken");
        parm.put("appCode", DeviceIdUtils.getAppVersionCode(mContext));
        LogUtils.w("parm=" + parm.toString());

        final Call<BaseModel<List<RecordItemModel>>> call = apiInterface.getMyrecord(ApiHelper.getmIstance().getHeader(""));
        // The request runs in the background; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so both may touch views.
        call.enqueue(new Callback<BaseModel<List<RecordItemModel>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<RecordItemModel>>> call, Response<BaseModel<List<RecordItemModel>>> response) {
                if (response != null && response.body() != null) {
                    boolean isSuccessful = response.body().isSuccess();
                    // Only a successful body with code 200 and non-null data updates the store,
                    // handing the records to onLineDate and then calling initRecordModelLists.
                    if (isSuccessful && response.body().getCode() == 200) {

                        if (response.body().getData() != null) {
                            LogUtils.w("onResponse =" + response.body().getData().toString());
                            PSApplication.getInstance().onLineDate(response.body().getData());
                            PSApplication.getInstance().initRecordModelLists();
                        }
                    }
                }
                // Runs on every response, successful or not, so the grid then shows whatever the
                // store already holds.
                initData();
            }

            @Override
            public void onFailure(Call<BaseModel<List<RecordItemModel>>> call, Throwable t) {
                // A failed request only logs; the grid keeps the visibility initView gave it.
                LogUtils.w("onFailure");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_kinship;
    }

    public class GridViewAdapter extends CommonAdapter<KinShipModel> {

        public GridViewAdapter(Context context, List<KinShipModel> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Fills one cell with its name and its count, turning the int into text by concatenation.
         */
        @Override
        public void convert(CommonAdapter.ViewHolder holder, KinShipModel model, int position) {
            super.convert(holder, model, position);
            holder.setText(R.id.tv_grid_content, model.getKinShip_1());
            holder.setText(R.id.tv_record_size, model.getKinShip_1_size() + "");
        }
    }
}
