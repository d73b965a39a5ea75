package com.weltevik.sdkuilibrary.networkAPI;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.utils.LogUtils;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one CommonAPI instance, based at Constants.HTTP_SERVER.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Host of the WeChat login call, which CommonAPI names with a full URL.
     */
    private static final String LOGIN_HOST = "login.host.example";
    private static CommonAPI sCommonApi;

    public static synchronized CommonAPI getCommonApi() {
        if (sCommonApi == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return NetworkManager.intercept(chain);
                        }
                    })
                    .build();
            // CommonAPI paths come with and without a leading "/", so the base is the bare root.
            sCommonApi = new Retrofit.Builder()
                    .baseUrl(Constants.HTTP_SERVER + "/")
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(CommonAPI.class);
        }
        return sCommonApi;
    }

    /**
     * Sends requests for the login host to the JVM property "sdk.login_server" when it is set, and
     * logs each request and its status while the debug switch (Constants.DEBUG) is on.
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String loginServer = System.getProperty("sdk.login_server");
        if (loginServer != null && LOGIN_HOST.equals(request.url().host())) {
            HttpUrl to = HttpUrl.get(loginServer);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
        }
        boolean debug = SharedPreferenceUtils.getBoolean(SDKApplication.getContext(), Constants.DEBUG, false);
        if (debug) {
            LogUtils.i(TAG, "--> " + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        if (debug) {
            LogUtils.i(TAG, "<-- " + response.code() + " " + request.url());
        }
        return response;
    }
}
