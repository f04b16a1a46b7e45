/*
 * Lets the user pick a date for an entry from a grid and hands the date back to the caller.
 * initView fills the grid from a cached server reply, then asks the server again. Each usable
 * reply replaces the list, adds one extra last entry dated now, and builds a new adapter. Tapping
 * an entry highlights it and opens a wheel picker inside mFrameLayout that starts at that entry's
 * date. The picker callbacks keep choseTime current as "yyyy-MM-dd HH:mm:ss", and the save view
 * returns choseTime and the incoming type extra with RESULT_OK.
 */
package com.pelvarix.spreadsound.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.DateUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SharedPreUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.adapter.CommonAdapter;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.FestivalModel;
import com.pelvarix.spreadsound.view.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoseTimeActivity extends BaseBarActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gridView_festival)
    MyGridView gridView_festival;
    @BindView(R.id.mfragment)
    FrameLayout mFrameLayout;
    private boolean[] flagList = new boolean[]{false, false, false, false, false, false,false,false};/*默认*/
    private List<FestivalModel> lists;
    private FestivalAdapter festivalAdapter;
    /**
     * Grid index of the highlighted entry, or -1 when none is highlighted. onItemClick uses it to
     * clear the previous highlight, and initAdapter resets it because a new adapter holds new
     * model objects.
     */
    private int tempPosition=-1;
    private ApiInterface apiInterface;
    /**
     * Read from the launching intent, or an empty string when the extra is absent. It is passed
     * back unchanged in the result so the caller can tell which request the answer belongs to.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chosetime;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("选择开放时间");
        tv_bar_back.setText("");
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("确定");
        tv_save.setTextColor(getResources().getColor(R.color.white));
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
        lists=new ArrayList<>();
        // The "type" extra is checked first, so a launch without it leaves type as an empty string
        // rather than null.
        type=getIntent().hasExtra("type")?getIntent().getStringExtra("type"):"";
        gridView_festival.setOnItemClickListener(this);
        // The cached body is shown first so the grid has content before the network reply arrives.
        // lists must already exist at this point, because initDate clears it.
        initDate(SharedPreUtils.getInstanse().getKeyValue(mContext,"typerecommandfestival"));
        getRecommandFestival();
    }

    @OnClick({R.id.tv_bar_back, R.id.tv_save, R.id.tv_time_1, R.id.tv_time_2, R.id.tv_time_3, R.id.tv_time_4,R.id.tv_time_5, R.id.tv_time_6,  R.id.tv_time_7,R.id.tv_time_8})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_bar_back:
                finish();
                break;
            case R.id.tv_time_1:
                break;
            case R.id.tv_time_2:
                break;
            case R.id.tv_time_3:
                break;
            case R.id.tv_time_4:
                break;
            case R.id.tv_time_5:
                break;
            case R.id.tv_time_6:
                break;
            case R.id.tv_time_7:
                break;
            case R.id.tv_time_8:
                break;
            case R.id.tv_save:
                // choseTime is null until a picker callback has run, so saving before any entry is
                // tapped returns a null time.
                setResult(RESULT_OK,new Intent().putExtra("time",choseTime).putExtra("type",type));
                finish();
                break;
        }
    }

    /**
     * Written only by the two picker listeners in initTimePicker_1, each time through getTime.
     */
    String choseTime;


    /**
     * year, month and day choose which wheels are shown. date_str is parsed with
     * DateUtils.TIME_FORMAT and becomes both the initial value and the lower bound, so dates
     * before the entry's own date cannot be picked. If parsing fails, startDate_1 keeps the
     * current time from Calendar.getInstance.
     */
    private void initTimePicker_1(boolean year, boolean month, boolean day, String date_str) {
        LogUtils.e("initTimePicker_1="+date_str);
        Calendar startDate_1 = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2013, 0, 23);
        try {
            startDate_1.setTime(DateUtils.getStr2Date(date_str,DateUtils.TIME_FORMAT));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so 11 is December: the upper bound is 30 December 2099.
        endDate.set(2099, 11, 30);
        // A new picker is built on every item click and replaces the previous pvTime, whose view
        // leaves the frame layout first.
        if (pvTime != null) {
            pvTime.dismiss();
        }
        pvTime = new TimePickerBuilder(ChoseTimeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("xxx", "onTimeSelect=" + getTime(date));
                choseTime = getTime(date);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.e("xxx", "onTimeSelectChanged=" + getTime(date));
                        choseTime = getTime(date);
                    }
                })
                .setType(new boolean[]{year, month, day, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(startDate_1)
                .setItemVisibleCount(3)
                .setRangDate(startDate_1, endDate)
                .setDecorView(mFrameLayout)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .build();
        // returnData sends the wheels' current date to the OnTimeSelectListener, so choseTime
        // holds the starting date even if the user never turns a wheel.
        pvTime.returnData();
        // The back key cannot close the picker, so the page stays open until the user saves or
        // uses the bar's back view.
        pvTime.setKeyBackCancelable(false);
        pvTime.show();
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    private void initTimePicker() {

    }


    /**
     * A new formatter is made on each call and uses the default locale and time zone. This format
     * is the value returned to the caller as "time".
     */
    private String getTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    private void initWheelView() {

    }

    private TimePickerView pvTime;

    /**
     * The call is asynchronous, and Retrofit on Android runs these callbacks on the main thread,
     * so initDate can update the grid directly. A reply with a body is cached under
     * "typerecommandfestival", the same key initView reads at start.
     */
    private void getRecommandFestival() {
        Map<String, String> parms = new HashMap<>();
        Call<String> call = apiInterface.getRecommandFestival(ApiHelper.getmIstance().getHeader(""));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtils.w("onResponse =" + ((response != null && response.body() != null) ? response.body() : "null"));
                if (response != null && response.body() != null) {
                    LogUtils.w("onResponse =" + response.body());
                    // The body is cached before it is checked, so even a reply that initDate
                    // rejects replaces the cached copy. On the next start, initDate ignores that
                    // copy and the grid stays empty until a good reply arrives.
                    SharedPreUtils.getInstanse().putKeyValue(mContext,"typerecommandfestival",response.body());
                    initDate(response.body());
                } else if (response != null && response.errorBody() != null) {
                    Toast.makeText(mContext, response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtils.w("onFailure");
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }
    /**
     * Replaces the list only when isSuccess and code 200. An empty or null body, or one that is
     * not this JSON, leaves the current list as it is.
     */
    private void initDate(String body) {
        if (TextUtils.isEmpty(body)){
            return;
        }
        BaseModel<List<FestivalModel>> baseModel = BaseModel.fromJson(body, new TypeToken<BaseModel<List<FestivalModel>>>() {}.getType());
        if (baseModel != null && baseModel.isSuccess() && baseModel.getCode() == 200) {
            lists.clear();
            lists.addAll(baseModel.getData());
            inintView();
        }
    }
    /**
     * Runs only on a non-empty list. Because initDate clears the list first, each call adds
     * exactly one "custom" entry, always last and dated now. An empty server list therefore shows
     * no entries at all, not even the custom one.
     */
    private void inintView() {
        if (lists==null || lists.size()==0){
            return;
        }
        FestivalModel festivalModel=new FestivalModel();
        festivalModel.setName("自定义");
        festivalModel.setDate(DateUtils.getNowTimeString());
        lists.add(festivalModel);/*添加自定义 点击进入日历*/
        initAdapter(lists);
    }
    private void initAdapter(List<FestivalModel> lists) {
        // A fresh adapter drops any highlight from the previous list, and the index of it.
        tempPosition = -1;
        festivalAdapter = new FestivalAdapter(mContext, lists, R.layout.item_festival);
        gridView_festival.setAdapter(festivalAdapter);
    }
    /**
     * Draws each entry's name, black when its flag is set and grey otherwise. onItemClick sets the
     * flag on exactly one entry at a time.
     */
    private class FestivalAdapter extends CommonAdapter<FestivalModel> {
        public FestivalAdapter(Context context, List<FestivalModel> data, int layoutId) {
            super(context, data, layoutId);
        }
        @Override
        public void convert(CommonAdapter.ViewHolder holder, FestivalModel festivalModel, int position) {
            super.convert(holder, festivalModel, position);
            holder.setText(R.id.tv_festival_name,festivalModel.getName());
            if (festivalModel.isFalg() == true) {
                holder.setTextColor(R.id.tv_festival_name, getResources().getColor(R.color.black));
            } else {
                holder.setTextColor(R.id.tv_festival_name, getResources().getColor(R.color.black_999999));
            }
        }
    }
    /**
     * Moves the highlight and opens a picker for the tapped entry. Example: four server entries
     * plus the custom one give a count of 5. Positions 0 to 3 satisfy 5 - 1 > position and get a
     * year-only wheel; position 4 is the custom entry and gets year, month and day.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FestivalModel festivalModel=festivalAdapter.getAdapterListData().get(position);
        if (tempPosition>=0){
            festivalAdapter.getAdapterListData().get(tempPosition).setFalg(false);
        }
        festivalAdapter.getAdapterListData().get(position).setFalg(true);
        festivalAdapter.notifyDataSetChanged();
        tempPosition=position;
        if (festivalAdapter.getCount()-1 > position) {/*最后一项为自定义，可选年月日；其余只选年份*/
            initTimePicker_1(true,false,false,festivalModel.getDate());
            mFrameLayout.setVisibility(View.VISIBLE);
        } else {
            initTimePicker_1(true,true,true,festivalModel.getDate());
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

}
