/*
 * Test screen whose four buttons each start one action, all requests going through a single
 * Retrofit service built in onCreate. Token registration posts the device's unique id as JSON and,
 * when the response carries data, saves the returned token and refresh token in shared
 * preferences. Token refresh reads that saved refresh token back, posts it, and overwrites both
 * values the same way, so it always sends whatever was stored last. The SMS and record-list
 * buttons change the status label, and the SMS path also gathers its identifying parameters.
 * Results go to the log and preferences, never to the label.
 */
package com.pelvarix.spreadsound.http;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.callenor.util.DeviceIdUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SharedPreUtils;
import com.google.gson.Gson;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.Token;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestHttpActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btn_register_tolen;
    private Button btn_refresh_tolen;
    private Button btn_send_sms;
    private Button btn_get_record;
    private TextView tv_text;
    /**
     * Created once in onCreate and shared by every request method, which rely on onCreate having
     * run first.
     */
    ApiInterface apiInterface;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_http);
        btn_register_tolen = findViewById(R.id.btn_register_tolen);
        btn_register_tolen.setOnClickListener(this);
        btn_refresh_tolen = findViewById(R.id.btn_refresh_tolen);
        btn_refresh_tolen.setOnClickListener(this);
        btn_send_sms = findViewById(R.id.btn_send_sms);
        btn_send_sms.setOnClickListener(this);
        btn_get_record = findViewById(R.id.btn_get_record);
        btn_get_record.setOnClickListener(this);
        tv_text = findViewById(R.id.tv_test_text);

        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a click from any other view falls to default and does nothing.
        switch (v.getId()){
            case R.id.btn_register_tolen:
                registerToken();
                break;
            case R.id.btn_refresh_tolen:
                refreshToken();
                break;
            case R.id.btn_send_sms:
                sendSms();
                break;
            case R.id.btn_get_record:
                getRecordList();
                break;
            default:
                break;
        }

    }
    private void registerToken() {
        // Holds only the device id, so Gson yields a one-field JSON object such as
        // {"deviceId":"<id>"}.
        Map<String,String> parm = new HashMap();
        parm.put("deviceId",DeviceIdUtils.getInstance().getDeviceUniqueId(this));
        LogUtils.w("parm="+parm.toString());
        tv_text.setText("注册后去token");
        // The body is built here with an explicit UTF-8 JSON media type, while refreshToken
        // delegates body building to ApiHelper.getRequestBody.
        RequestBody body = RequestBody.create(new Gson().toJson(parm),
                MediaType.parse("application/json;charset=UTF-8"));
        Call<BaseModel<Token>> call = apiInterface.registerToken(ApiHelper.getmIstance().getHeader(""),body);
        // enqueue runs the call asynchronously, so this method returns at once and the outcome
        // arrives only through the callback.
        call.enqueue(new Callback<BaseModel<Token>>() {
            @Override
            public void onResponse(Call<BaseModel<Token>> call, Response<BaseModel<Token>> response) {
                // The nested checks keep the log line from dereferencing a null response or body.
                LogUtils.w("onResponse ="+(response==null?"null": response.body()!=null?String.valueOf(response.body().getData()):"null"));
                // Tokens are stored only when a body with data arrived; otherwise earlier stored
                // values stay as they were.
                if(response!=null&&response.body()!=null&&response.body().getData()!=null){
                    SharedPreUtils.getInstanse().putKeyValue(TestHttpActivity.this,"token",response.body().getData().getToken());
                    SharedPreUtils.getInstanse().putKeyValue(TestHttpActivity.this,"refreshToken",response.body().getData().getRefreshToken());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Token>> call, Throwable t) {
                // Network or parsing failure is only logged; stored tokens and the label are left
                // unchanged.
                LogUtils.w("onFailure");
            }
        });
    }

    private void refreshToken() {
        tv_text.setText("刷新token");
        // Typed as Object values to match what ApiHelper.getRequestBody accepts.
        Map<String,Object>    parm = new HashMap();
        // Reads the value saved by the last successful registerToken or refreshToken callback.
        parm.put("refreshToken", SharedPreUtils.getInstanse().getKeyValue(this,"refreshToken"));

        Call<BaseModel<Token>> call = apiInterface.refreshToken(ApiHelper.getmIstance().getHeader(""),ApiHelper.getmIstance().getRequestBody(parm));
        call.enqueue(new Callback<BaseModel<Token>>() {
            @Override
            public void onResponse(Call<BaseModel<Token>> call, Response<BaseModel<Token>> response) {
                LogUtils.w("onResponse ="+(response==null?"null": response.body()!=null?String.valueOf(response.body().getData()):"null"));
                // Both stored tokens are replaced, so the next refresh sends the newly issued
                // refreshToken. A refusal carries no data and changes nothing.
                if(response!=null&&response.body()!=null&&response.body().getData()!=null){
                    SharedPreUtils.getInstanse().putKeyValue(TestHttpActivity.this,"token",response.body().getData().getToken());
                    SharedPreUtils.getInstanse().putKeyValue(TestHttpActivity.this,"refreshToken",response.body().getData().getRefreshToken());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Token>> call, Throwable t) {
                // As with registration, a failed call is only logged.
                LogUtils.w("onFailure");
            }
        });
    }
    private void sendSms() {
        tv_text.setText("发送短信验证码");
        // Client id, device unique id and install id are collected into a map local to this
        // method.
        Map<String,String>    parm = new HashMap();
        parm.put("clientId","YOUR_CLIENT_ID");
        parm.put("deviceId",DeviceIdUtils.getInstance().getDeviceUniqueId(this));
        parm.put("installId",DeviceIdUtils.getInstance().getDeviceInstallId());

    }
    private void getRecordList(){
        // Only the status label is updated here.
        tv_text.setText("获取录音列表");
    }
}
