/*
 * Two-step phone verification in a dialog. sendSmsCode checks the number locally, posts it, and
 * keeps the smsId from a good answer. checkSmsCode posts the phone, the code and that smsId, and
 * on a good answer reports to the listener and dismisses. Both requests run asynchronously, with
 * callbacks on the main thread through ApiHelper's executor. Failures appear as toasts: a null
 * body uses the server's msg from errorBody, a rejected answer shows its msg, and a transport
 * failure goes to ApiHelper.showThrowableMessage.
 */
package com.pelvarix.spreadsound.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.callenor.util.DateUtils;
import com.callenor.util.LogUtils;
import com.google.gson.Gson;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.listener.OnBaseSoundListener;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.SmsModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone verification: 获取验证码 asks the server to send a code to the number, 确定 has the server
 * check it. When the server accepts the code, the listener gets type 0 with the phone number and
 * the dialog closes.
 */
public class SMSFragment extends DialogFragment implements View.OnClickListener {

    private EditText ed_sms_phone;
    private EditText ed_sms_code;
    private OnBaseSoundListener listener;
    /**
     * Built once in onCreate from the shared ApiHelper, so it exists before any button can be
     * tapped.
     */
    private ApiInterface apiInterface;
    /**
     * Id of the last code the server sent. checkSmsCode sends it back with the code.
     */
    private String smsId;

    /**
     * Callers set the listener right after show(); it is read only when 确定 succeeds.
     */
    public void setListener(OnBaseSoundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as fields because the click handlers read them later. They belong to this view and
        // are replaced if the view is rebuilt.
        ed_sms_phone = view.findViewById(R.id.ed_sms_phone);
        ed_sms_code = view.findViewById(R.id.ed_sms_code);
        view.findViewById(R.id.btn_send_code).setOnClickListener(this);
        view.findViewById(R.id.btn_sms_confirm).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                sendSmsCode();
                break;
            case R.id.btn_sms_confirm:
                checkSmsCode();
                break;
        }
    }

    private void sendSmsCode() {
        String phone = ed_sms_phone.getText().toString().trim();
        // The empty check comes first, so isPhoneNumber never sees an empty string. A bad number
        // stops here, before any request is made.
        if (TextUtils.isEmpty(phone) || !DateUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // An empty auth makes getHeader send the stored token.
        Call<BaseModel<SmsModel>> call = apiInterface.sendSmsCode(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map));
        call.enqueue(new Callback<BaseModel<SmsModel>>() {
            @Override
            public void onResponse(Call<BaseModel<SmsModel>> call, Response<BaseModel<SmsModel>> response) {
                // Retrofit leaves body null for a non-2xx status, and errorMsg then tries the
                // error body before falling back to the default text.
                BaseModel<SmsModel> body = response == null ? null : response.body();
                if (body == null) {
                    toast(errorMsg(response, "验证码发送失败"));
                    return;
                }
                // All three must hold: success true, code 200 and a data object. Otherwise smsId
                // keeps its previous value, so checkSmsCode may still send an earlier id.
                if (body.isSuccess() && body.getCode() == 200 && body.getData() != null) {
                    smsId = body.getData().getSmsId();
                    toast("验证码已发送");
                } else {
                    toast(TextUtils.isEmpty(body.getMsg()) ? "验证码发送失败" : body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<SmsModel>> call, Throwable t) {
                LogUtils.w("sendSmsCode onFailure =" + t.getMessage());
                // showThrowableMessage posts its toast to the main thread with the application
                // context, so the text appears even if the dialog is gone.
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }

    private void checkSmsCode() {
        final String phone = ed_sms_phone.getText().toString().trim();
        String code = ed_sms_code.getText().toString().trim();
        // The number is checked again because it may have been edited after the code was sent.
        if (TextUtils.isEmpty(phone) || !DateUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        // The code is only checked for being non-empty here; its format is left to the server.
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // smsId is still null when 获取验证码 has not succeeded in this dialog instance.
        map.put("smsId", smsId);
        Call<BaseModel<Object>> call = apiInterface.checkSmsCode(ApiHelper.getmIstance().getHeader(""), ApiHelper.getmIstance().getRequestBody(map));
        call.enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> call, Response<BaseModel<Object>> response) {
                BaseModel<Object> body = response == null ? null : response.body();
                if (body == null) {
                    toast(errorMsg(response, "验证失败"));
                    return;
                }
                // Unlike sendSmsCode, no data is required here: success true and code 200 are
                // enough.
                if (body.isSuccess() && body.getCode() == 200) {
                    if (listener != null) {
                        // Type 0 comes with the trimmed number that was checked. phone is final so
                        // the anonymous callback can capture it.
                        listener.onBaseSound(0, phone);
                    }
                    // The screen may have gone while the request ran.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                } else {
                    toast(TextUtils.isEmpty(body.getMsg()) ? "验证失败" : body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> call, Throwable t) {
                LogUtils.w("checkSmsCode onFailure =" + t.getMessage());
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }

    /**
     * The msg of a non-2xx answer, which Retrofit keeps in errorBody, or def when there is none.
     */
    private String errorMsg(Response<?> response, String def) {
        try {
            if (response != null && response.errorBody() != null) {
                // errorBody().string() consumes the stream once. Parsing into the raw BaseModel
                // class leaves data untyped, since only msg is needed.
                BaseModel<?> model = new Gson().fromJson(response.errorBody().string(), BaseModel.class);
                if (model != null && !TextUtils.isEmpty(model.getMsg())) {
                    return model.getMsg();
                }
            }
        } catch (Exception e) {
            // Any read or parse failure, such as a non-JSON error page, falls back to def rather
            // than propagating.
            LogUtils.w("errorMsg " + e.getMessage());
        }
        return def;
    }

    /**
     * Uses the application context, so a reply that arrives after the dialog closed still shows.
     */
    private void toast(String msg) {
        Toast.makeText(PSApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
