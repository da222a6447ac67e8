/*
 * Declares, for Retrofit, every HTTP call the driver app makes. Each method becomes a Call that
 * the caller runs, for example with enqueue. getTrips and the three place lookups are GET requests
 * with query parameters; every other call is a POST, sent form-encoded except upload, which is
 * multipart. Backend answers are wrapped in ApiResponse, whose data part is typed per call, and
 * the calls that declare a bare ApiResponse leave that part untyped. The interface holds no state,
 * so a Retrofit instance with the matching base URL must create it before any call.
 */
package com.dornero.goixemotchieudriver.Apis;

import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.Models.Info;
import com.dornero.goixemotchieudriver.Models.Message;
import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.Models.PlaceNearby;
import com.dornero.goixemotchieudriver.Models.Trip;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.Models.Trip_Info_Driver;
import com.dornero.goixemotchieudriver.Models.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The backend's endpoints (ApiUtils.getRootApi) and Google's web place endpoints
 * (ApiUtils.getAPIPLACE). The "type" fields are 1 for a driver account and 2 for driver data.
 */
public interface GoiXeMotChieuDriverAPI {

    @FormUrlEncoded
    @POST("api/driver/info")
    Call<ApiResponse<Info>> getDriverInfo(@Field("u_id") String uId);

    @FormUrlEncoded
    @POST("api/imei")
    Call<ApiResponse> updateImei(@Field("u_id") String uId, @Field("imei") String imei, @Field("type") String type);

    @GET("api/trips")
    Call<ApiResponse<List<Trip_Info_Driver>>> getTrips();

    /**
     * Takes the same eight fields as messageUser, but here the third parameter is idTripDriver and
     * the last is idTripUser, while messageUser swaps those two. Callers must follow the order of
     * the method they call, or the two trip ids go under the wrong names.
     */
    @FormUrlEncoded
    @POST("api/message")
    Call<ApiResponse<List<Message>>> message(@Field("dId") String dId, @Field("time") String time, @Field("idTripDriver") String idTripDriver,
                                             @Field("content") String content, @Field("type") String type, @Field("name") String name,
                                             @Field("uId") String uId, @Field("idTripUser") String idTripUser);

    @FormUrlEncoded
    @POST("api/message/user")
    Call<ApiResponse<List<Message>>> messageUser(@Field("dId") String dId, @Field("time") String time, @Field("idTripUser") String idTripUser,
                                                 @Field("content") String content, @Field("type") String type, @Field("name") String name,
                                                 @Field("uId") String uId, @Field("idTripDriver") String idTripDriver);

    /**
     * Sends only the passenger's trip id and the driver's trip id; the answer has no typed data.
     */
    @FormUrlEncoded
    @POST("api/latch")
    Call<ApiResponse> latch(@Field("idTripUser") String idTripUser, @Field("idTripDriver") String idTripDriver);

    /**
     * Answers trips that carry their messages; FragmentChat scans those messages to find who
     * wrote.
     */
    @FormUrlEncoded
    @POST("api/created")
    Call<ApiResponse<List<Trip_Info>>> getCreated(@Field("dId") String dId, @Field("type") String type);

    /**
     * FragmentChat sends an empty date here and reads only the returned profile.
     */
    @FormUrlEncoded
    @POST("api/user")
    Call<ApiResponse<Driver>> getUser(@Field("uId") String uId, @Field("date") String date);

    @FormUrlEncoded
    @POST("api/noti/seen")
    Call<ApiResponse> seenNoti(@Field("u_id") String uId, @Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/noti")
    Call<ApiResponse<List<Noti>>> getNoti(@Field("u_id") String uId, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/signup")
    Call<ApiResponse> signUp(@Field("u_email") String phone, @Field("u_name") String name, @Field("pass") String pass);

    /**
     * Answers the updated account as a User, so a caller can replace its stored copy with the
     * result.
     */
    @FormUrlEncoded
    @POST("api/info/update")
    Call<ApiResponse<User>> updateInfo(@Field("u_id") String uId, @Field("type") String type, @Field("u_phone") String phone, @Field("u_name") String name);

    @FormUrlEncoded
    @POST("api/pass/update")
    Call<ApiResponse> updatePass(@Field("u_id") String uId, @Field("type") String type, @Field("new_pass") String newPass, @Field("old_pass") String oldPass);

    @Multipart
    @POST("api/upload")
    Call<ApiResponse> upload(@PartMap Map<String, RequestBody> parts, @Part MultipartBody.Part img);

    /**
     * Answers the passengers on one driver trip as Driver.info rows.
     */
    @FormUrlEncoded
    @POST("api/trip/users")
    Call<ApiResponse<List<Driver.info>>> getListUser(@Field("idTripDriver") String idTripDriver, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/user/trips")
    Call<ApiResponse<List<Trip_Info_Driver>>> getTrip(@Field("uId") String uId, @Field("type") String type, @Field("start") String start,
                                                     @Field("end") String end, @Field("date") String date);

    /**
     * Every value except the coordinates is text the caller formats. The four coordinates are
     * doubles, which Retrofit turns into text with their default string form.
     */
    @FormUrlEncoded
    @POST("api/booking")
    Call<ApiResponse<Trip>> Booking(@Field("dId") String dId, @Field("start") String start, @Field("end") String end, @Field("date") String date,
                                    @Field("timeStart") String timeStart, @Field("timeEnd") String timeEnd, @Field("price") String price,
                                    @Field("numberUser") String numberUser, @Field("latFrom") double latFrom, @Field("lngFrom") double lngFrom,
                                    @Field("latTo") double latTo, @Field("lngTo") double lngTo);

    @FormUrlEncoded
    @POST("api/password/forget")
    Call<ApiResponse> forgetPassword(@Field("account") String account, @Field("type") String type);

    /**
     * Unlike the other calls, type is an int here, and the answer data is a String.
     */
    @FormUrlEncoded
    @POST("api/code")
    Call<ApiResponse<String>> sendCode(@Field("phone") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/login")
    Call<ApiResponse<User>> login(@Field("account") String account, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("api/login/facebook")
    Call<ApiResponse<User>> signInFaccebook(@Field("u_name") String name, @Field("facebook_id") String facebookId, @Field("u_email") String email);

    @FormUrlEncoded
    @POST("api/trip/remove")
    Call<ApiResponse> removeTrip(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/history")
    Call<ApiResponse<List<Trip_Info>>> getHistory(@Field("dId") String dId, @Field("type") String type);

    /**
     * The path is relative to the place base URL, and Retrofit URL-encodes each query value.
     * location follows Google's "lat,lng" form.
     */
    @GET("maps/api/place/nearbysearch/json")
    Call<ApiResponse<List<PlaceNearby>>> getNearBy(@Query("location") String location, @Query("radius") int radius,
                                                   @Query("limit") int limit, @Query("key") String key);

    /**
     * types and components go straight through as Google's autocomplete filter parameters; each
     * answer row maps onto MyPlace.
     */
    @GET("maps/api/place/autocomplete/json")
    Call<ApiResponse<List<MyPlace>>> getAddress(@Query("input") String input, @Query("types") String types,
                                                @Query("components") String components, @Query("key") String key);

    /**
     * sensor is written as "true" or "false"; the answer rows share PlaceNearby with the nearby
     * search.
     */
    @GET("maps/api/geocode/json")
    Call<ApiResponse<List<PlaceNearby>>> getLocation(@Query("address") String address, @Query("sensor") boolean sensor, @Query("key") String key);
}
