package com.pelvarix.spreadsound.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.callenor.util.DeviceIdUtils;
import com.callenor.util.LogUtils;
import com.callenor.util.SharedPreUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.constant.PSConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one Retrofit to the server at PSConstant.BASE_URL. Callbacks are delivered on the main
 * thread, as on a phone, whatever VM runs the app.
 */
public class ApiHelper {

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static ApiHelper mInstance;

    private final Retrofit retrofit;

    private ApiHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(PSConstant.BASE_URL)
                .client(client)
                // Scalars first: a Call<String> gets the raw JSON, every other type goes to Gson.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // The main looper is looked up on each call: a host may renew it between runs.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public static synchronized ApiHelper getmIstance() {
        if (mInstance == null) {
            mInstance = new ApiHelper();
        }
        return mInstance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The headers that identify the caller. An empty auth sends the stored "token" preference.
     * Values are never null (OkHttp refuses null header values).
     */
    public Map<String, String> getHeader(String auth) {
        Context context = PSApplication.getInstance();
        String token = TextUtils.isEmpty(auth) ? SharedPreUtils.getInstanse().getKeyValue(context, "token") : auth;
        String deviceId = SharedPreUtils.getInstanse().getKeyValue(context, "deviceId");
        if (TextUtils.isEmpty(deviceId) && context != null) {
            deviceId = DeviceIdUtils.getInstance().getDeviceUniqueId(context);
        }
        Map<String, String> header = new HashMap<>();
        header.put("x-access-token", token == null ? "" : token);
        header.put("x-device-Id", deviceId == null ? "" : deviceId);
        header.put("x-app-code", "phonograph-android");
        header.put("x-app-timestamp", System.currentTimeMillis() + "");
        return header;
    }

    /**
     * The map as a JSON body, e.g. {"refreshToken":"..."}.
     */
    public RequestBody getRequestBody(Map map) {
        return RequestBody.create(new Gson().toJson(map), JSON);
    }

    /**
     * A short toast for a failed request. Safe from any thread: the toast is shown on the main
     * thread.
     */
    public void showThrowableMessage(Throwable t) {
        LogUtils.e("ApiHelper", "request failed: " + (t == null ? "null" : t.toString()));
        final String text;
        if (t instanceof SocketTimeoutException) {
            text = "网络连接超时";
        } else if (t instanceof JsonParseException) {
            text = "数据解析失败";
        } else {
            text = "网络连接失败";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = PSApplication.getInstance();
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
