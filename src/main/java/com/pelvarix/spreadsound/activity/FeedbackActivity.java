/*
 * Collects feedback text and optional contact details and sends them to the server. initView
 * creates the service, the feedback button calls smitFeedback, and smitFeedback posts both trimmed
 * fields with the request header. The screen closes only on a successful reply; otherwise a toast
 * shows the server's message or a fixed failure text.
 */
package com.pelvarix.spreadsound.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.http.ApiHelper;
import com.pelvarix.spreadsound.http.ApiInterface;
import com.pelvarix.spreadsound.model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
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

    @BindView(R.id.ed_feedback_content)
    EditText ed_feedback_content;
    @BindView(R.id.ed_feedback_contact)
    EditText ed_feedback_contact;
    /**
     * Created in initView. smitFeedback runs only from a click, so the field is set before it is
     * used.
     */
    ApiInterface apiInterface;
    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("反馈");
        tv_bar_back.setText("设置");
        apiInterface = ApiHelper.getmIstance().createService(ApiInterface.class);
    }

    @OnClick({R.id.tv_bar_back, R.id.btn_feedback})
    public void onClick(View view) {
        if (view.getId()==R.id.tv_bar_back){
            finish();
        }else if (view.getId()==R.id.btn_feedback){
            smitFeedback();
        }
    }
    /**
     * Text made only of spaces trims to empty and is rejected before any request is sent. The
     * contact field is not checked and may be sent empty.
     */
    private void smitFeedback() {
        String content=ed_feedback_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            toast("内容不能为空");
            return;
        }
        LogUtils.w("parm="+content.toString());
        Call<BaseModel<String>> call = apiInterface.feedBack(ApiHelper.getmIstance().getHeader(""),content,
                ed_feedback_contact.getText().toString().trim());
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> call, Response<BaseModel<String>> response) {
                LogUtils.w("onResponse =" + ((response != null && response.body() != null) ? response.body().toString() : "null"));
                // Only isSuccess together with code 200 closes the screen. Any other reply leaves
                // the typed text in place for another try, and says so.
                if (response != null && response.body() != null&&response.body().isSuccess()&&response.body().getCode()==200) {
                    LogUtils.w("onResponse =" + response.body().toString());
                    toast("提交成功");
                    finish();
                } else {
                    // A failed reply with a body shows the server's msg; a reply without a body,
                    // such as an HTTP error, shows the fixed failure text.
                    toast(response != null && response.body() != null ? response.body().getMsg() : "提交失败");
                }
            }
            @Override
            public void onFailure(Call<BaseModel<String>> call, Throwable t) {
                LogUtils.w("onFailure");
                // Network or conversion failures leave the screen open and are reported through
                // ApiHelper.
                ApiHelper.getmIstance().showThrowableMessage(t);
            }
        });
    }
}
