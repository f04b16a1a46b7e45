package com.pelvarix.spreadsound.http;

import com.pelvarix.spreadsound.model.BannerRecordListModel;
import com.pelvarix.spreadsound.model.BaseModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.pelvarix.spreadsound.model.SmsModel;
import com.pelvarix.spreadsound.model.Token;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app server's calls. Every answer is a BaseModel in JSON; the calls typed Call<String> hand
 * the raw JSON to the caller, which caches it before parsing.
 */
public interface ApiInterface {

    /**
     * 注册token, body: deviceId, installId and the device facts.
     */
    @POST("token/register")
    Call<BaseModel<Token>> registerToken(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * 刷新token, body: {"refreshToken": "..."}.
     */
    @POST("token/refresh")
    Call<BaseModel<Token>> refreshToken(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * 七牛上传token
     */
    @GET("qiniu/token")
    Call<BaseModel<String>> qiniuToken(@HeaderMap Map<String, String> header);

    /**
     * banner图, location: home, record or seek.
     */
    @GET("banner")
    Call<BaseModel<BannerRecordListModel>> getBannerPage(@HeaderMap Map<String, String> header, @Query("location") String location);

    /**
     * 推荐亲属, BaseModel<List<KinShipModel>> as raw JSON.
     */
    @GET("relative/recommend")
    Call<String> getRelativeRecommand(@HeaderMap Map<String, String> header);

    /**
     * 全部亲属, BaseModel<List<BaseRelativeModel>> as raw JSON.
     */
    @GET("relative")
    Call<String> getRelative(@HeaderMap Map<String, String> header);

    /**
     * 我的录音
     */
    @GET("record/mine")
    Call<BaseModel<List<RecordItemModel>>> getMyrecord(@HeaderMap Map<String, String> header);

    /**
     * 寻音: the records left for this device's verified number.
     */
    @GET("seek/mine")
    Call<BaseModel<List<RecordItemModel>>> seekMyrecord(@HeaderMap Map<String, String> header);

    @GET("seek/search")
    Call<BaseModel<List<RecordItemModel>>> seekSearch(@HeaderMap Map<String, String> header);

    /**
     * 添加一条记录, data: the new record's oid.
     */
    @POST("record/add")
    Call<BaseModel<Integer>> updateLoad(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * 更新一条记录 (by the oid in the body)
     */
    @POST("record/update")
    Call<BaseModel<Object>> updateRecord(@HeaderMap Map<String, String> header, @Body RequestBody body);

    @DELETE("record/{oid}")
    Call<BaseModel<String>> deleteRecord(@HeaderMap Map<String, String> header, @Path("oid") int oid);

    /**
     * 手机号验证, data: true when an ID card number is needed for this number.
     */
    @GET("phone/check")
    Call<BaseModel<Object>> checkMobile(@HeaderMap Map<String, String> header, @Query("phone") String phone);

    @FormUrlEncoded
    @POST("feedback")
    Call<BaseModel<String>> feedBack(@HeaderMap Map<String, String> header, @Field("content") String content,
                                     @Field("contact") String contact);

    /**
     * 推荐节日, BaseModel<List<FestivalModel>> as raw JSON.
     */
    @GET("festival/recommend")
    Call<String> getRecommandFestival(@HeaderMap Map<String, String> header);

    /**
     * 发送短信验证码, body: {"phone": "..."}.
     */
    @POST("sms/send")
    Call<BaseModel<SmsModel>> sendSmsCode(@HeaderMap Map<String, String> header, @Body RequestBody body);

    /**
     * 校验短信验证码, body: {"phone", "code", "smsId"}.
     */
    @POST("sms/check")
    Call<BaseModel<Object>> checkSmsCode(@HeaderMap Map<String, String> header, @Body RequestBody body);
}
