/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method becomes one request whose response body is converted into the
 * given entity and delivered through an RxJava Observable once subscribed. Every path starts with
 * "/", so Retrofit resolves it against the root of the base URL's host rather than appending it to
 * any base path. Paged lists take a page query value. The charge, coins and points histories all
 * come back as BaseResponse<Order>, which lets one presenter show any of them with one list and
 * adapter.
 */
package tv.melrabex.fisher.mvp.model.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import tv.melrabex.fisher.mvp.model.entity.AdvRule;
import tv.melrabex.fisher.mvp.model.entity.BaseResponse;
import tv.melrabex.fisher.mvp.model.entity.DeviceDetail;
import tv.melrabex.fisher.mvp.model.entity.Feed;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.mvp.model.entity.Home;
import tv.melrabex.fisher.mvp.model.entity.Login;
import tv.melrabex.fisher.mvp.model.entity.LoginMode;
import tv.melrabex.fisher.mvp.model.entity.Order;
import tv.melrabex.fisher.mvp.model.entity.Pay;
import tv.melrabex.fisher.mvp.model.entity.Price;
import tv.melrabex.fisher.mvp.model.entity.QiniuToken;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.mvp.model.entity.Trade;
import tv.melrabex.fisher.mvp.model.entity.UserResp;
import tv.melrabex.fisher.mvp.model.entity.Version;

public interface ApiService {
    /**
     * channel and version travel as query parameters; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("/user/loginMode")
    @Headers("Accept: application/json")
    Observable<LoginMode> getLoginMode(
            @Query("channel")String channel,
            @Query("version")String version
    );

    /**
     * One of three calls that send no Accept header; each map entry becomes a named multipart part
     * and each element of files is added as its own part.
     */
    @POST("/user/globalLogin")
    @Multipart
    Observable<Login> loginGlobal(
            @PartMap Map<String, RequestBody> param,
            @Part List<MultipartBody.Part> files
    );

    /**
     * Form-encoded body: each map entry is sent as one name=value field.
     */
    @POST("/user/loginPwd")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    Observable<Login> loginByPassword(
            @FieldMap Map<String, String> param
    );

    /**
     * Multipart like loginGlobal, but with no file parts and with the JSON Accept header.
     */
    @POST("/user/wxlogin")
    @Multipart
    @Headers("Accept: application/json")
    Observable<Login> loginWx(
            @PartMap Map<String,RequestBody> param
    );

    @GET("/user/logoff")
    @Headers("Accept: application/json")
    Observable<BaseResponse> logoff();

    @GET("/user/get")
    @Headers("Accept: application/json")
    Observable<UserResp> getUser();

    /**
     * Mixes encodings: name goes in the URL query string while only the files form the multipart
     * body.
     */
    @POST("/user/edit")
    @Multipart
    Observable<BaseResponse> editUser(
            @Query("name") String name,
            @Part List<MultipartBody.Part> files
    );

    /**
     * getFeed and getFishedList take the device id as a String, getDevice and getQiniuToken as an
     * int; either way it is written into the query string as text.
     */
    @GET("/device/qryFeed")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Feed>> getFeed(
            @Query("deviceId") String deviceId,
            @Query("page") int page
    );

    @GET("/device/show")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Fished>> getFishedList(
            @Query("deviceId") String deviceId,
            @Query("page")int page
    );

    @GET("/home/getDevice")
    @Headers("Accept: application/json")
    Observable<DeviceDetail> getDevice(
            @Query("deviceId") int deviceID
    );

    @GET("/home/getQiniuToken")
    @Headers("Accept: application/json")
    Observable<QiniuToken> getQiniuToken(
            @Query("deviceId")int deviceId
    );

    @GET("/home/list")
    @Headers("Accept: application/json")
    Observable<Home> getHomeData (
            @Query("page") int page
    );

    @GET("/home/rank")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Rank>> getRank (
            @Query("type") String type,
            @Query("page") int page
    );

    /**
     * As in editUser, the text fields ride in the query string and only the files form the
     * multipart body; the id is sent as device_id, not deviceId.
     */
    @POST("/home/feedback")
    @Multipart
    Observable<BaseResponse> sendFeedback(
            @Query("type") String type,
            @Query("content") String content,
            @Query("contact") String contact,
            @Query("device_id") int deviceId,
            @Part List<MultipartBody.Part> files
    );

    /**
     * Returns a Pay whose order string ChargePresenter hands to the Alipay or WeChat SDK depending
     * on method.
     */
    @GET("/charge")
    @Headers("Accept: application/json")
    Observable<Pay> getPay(
            @Query("method") String method,
            @Query("price") String price
    );

    @GET("/charge/show")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Price>> getPrice(
            @Query("showAd") int showAd
    );

    /**
     * These three history queries share the Order entity; CoinsPresenter picks one of them by its
     * type field.
     */
    @GET("/charge/qryChargeOrders")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Order>> getOrders(
            @Query("page")int page
    );

    @GET("/charge/qryCoinsRecords")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Order>> getCoins(
            @Query("page")int page
    );

    @GET("/user/qryPoints")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Order>> getPoints(
            @Query("page")int page
    );

    @GET("/user/qryTradeOrders")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Trade>> getTrades(
            @Query("page") int page
    );

    @GET("/goods/qryHooked")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Goods>> getHookedGoods(
            @Query("page") int page
    );

    /**
     * Like getHookedGoods but for the user with the given uid, and typed as Fished instead of
     * Goods.
     */
    @GET("/goods/qryUserHooked")
    @Headers("Accept: application/json")
    Observable<BaseResponse<Fished>> getUserHookedGoods(
            @Query("uid") int uid,
            @Query("page") int page
    );

    @GET("/checkupdate")
    @Headers("Accept: application/json")
    Observable<Version> checkUpdate(
            @Query("version") String version
    );

    @GET("/adv/rule")
    @Headers("Accept: application/json")
    Observable<AdvRule> getAdRule ();

    /**
     * Form-encoded like loginByPassword, but with four fixed fields instead of a map; sign is sent
     * exactly as passed in.
     */
    @FormUrlEncoded
    @POST("/adv/reward")
    @Headers("Accept: application/json")
    Observable<BaseResponse> rewardAd(
            @Field("mobilePlat") String mobilePlat,
            @Field("adPlat") String adPlat,
            @Field("adTransid") String adTransid,
            @Field("sign") String sign
    );
}
