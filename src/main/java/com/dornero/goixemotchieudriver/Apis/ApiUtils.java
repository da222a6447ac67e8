package com.dornero.goixemotchieudriver.Apis;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every address the app reaches, in one place. By default they point at the replacement server
 * on this machine; tests point them at the server they start.
 */
public class ApiUtils {
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String PLACE_URL = "http://127.0.0.1:8080/";
    public static String SOCKET_URL = "http://127.0.0.1:4001/";

    public static Retrofit getRootApi() {
        return build(BASE_URL);
    }

    public static Retrofit getAPIPLACE() {
        return build(PLACE_URL);
    }

    private static Retrofit build(String url) {
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    public static MultipartBody.Part prepareFilePart(String partName, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
