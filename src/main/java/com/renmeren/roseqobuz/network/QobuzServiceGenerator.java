/*
 * Builds Retrofit services for the REST API from one shared Retrofit.Builder with Gson and RxJava2
 * adapters, giving each service a new OkHttp client with 20-second timeouts. createServiceNoToken
 * adds an app-id header, createService adds tokenInterceptor only when Define.IS_QOBUZ_AUTH is
 * set, and refreshTokenCreateService adds neither. On a 302 or 401, tokenInterceptor refreshes the
 * token and retries once. The static mIsRefreshToken flag, cleared by a main-looper Handler after
 * 10 seconds, stops further retries within that window. request enqueues a call whose RequestEvent
 * splits success statuses from error statuses.
 */
package com.renmeren.roseqobuz.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QobuzServiceGenerator {

    public static final int MSG_REFRESH_INIT = 0;
    /**
     * API base URL; the system property "qobuz.api.base" overrides the default. API_HOST is its
     * scheme and host, from which the OAuth sign-in page is derived.
     */
    public static final String API_BASE = System.getProperty("qobuz.api.base", QobuzAPI.API_REST_URL);
    public static final String API_HOST = API_BASE.replaceFirst("^([^:/]+://[^/]+).*$", "$1");
    /**
     * The shared builder's client is replaced by each create method just before build, so every
     * service gets the client it was created with.
     */
    private static Retrofit.Builder jsonbuild = new Retrofit.Builder()
            .baseUrl(API_BASE)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public Context mContext;
    private static Interceptor mLogInterceptor;

    public QobuzServiceGenerator(Context context) {
        mContext = context;
    }


    /**
     * True from the start of a refresh until MSG_REFRESH_INIT arrives; while it is set, further
     * 302 or 401 responses pass through without a retry.
     */
    public static boolean mIsRefreshToken = false;
    public static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_INIT:
                    // Drops any other pending reset so the flag is cleared only once per message.
                    removeMessages(MSG_REFRESH_INIT);
                    mIsRefreshToken = false;
                    LogUtil.logD("sjhan", "sjhan qobuz mIsRefreshToken false 2");
                    break;
            }
        }
    };

    public static Interceptor tokenInterceptor = chain -> {
        Request newRequest ;
        Request request = chain.request();
        Response response ;
        // The request always goes out first; token state and the status code are checked only on
        // the response.
        response = chain.proceed(request);
        boolean tokenExpired =true;

        String refreshToken = SharedPrefManager.getStringPreferences("QOBUZ_RefreshToken","");
        String token = SharedPrefManager.getStringPreferences("QOBUZ_AccessToken","");
        // With no refresh token stored, a logout broadcast is sent and tokenExpired turns false,
        // so the retry below is skipped whatever the status is.
        if (refreshToken.isEmpty()) {
            LogUtil.logD("sjhan", "sjhan qobuz logout 3");
            RoseApp.getContext().sendBroadcast(new Intent("com.renmeren.roseqobuz.logout"));
            tokenExpired = false;
        }

        LogUtil.logD("sjhan", "sjhan response code = " + response.code() + " / refreshToken = " + mIsRefreshToken + " / auth token = " + (token.isEmpty() ? "empty" : "***"));
        // A retry needs all three: a stored refresh token, no refresh in the last 10 seconds, and
        // a status of 302 or 401.
        if (tokenExpired && !mIsRefreshToken&&(response.code() == 302 || response.code() == 401)) {
            mIsRefreshToken = true;
            LogUtil.logD("sjhan", "sjhan qobuz mIsRefreshToken true");

            // Replacing the pending reset makes the 10-second window count from this refresh.
            mHandler.removeMessages(MSG_REFRESH_INIT);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_INIT, 10000);

            // The retry header reads QOBUZ_AccessToken from preferences right after this call, so
            // it carries whatever value is stored at that moment.
            QobuzCall.setQobuzRefreshToken(RoseApp.getContext());

            request = chain.request();
            Request.Builder builderTmp = request.newBuilder();
            // header() replaces any existing Authorization value with TOKEN_TYPE followed by the
            // stored access token.
            builderTmp.header("Authorization", QobuzAPI.TOKEN_TYPE + SharedPrefManager.getStringPreferences("QOBUZ_AccessToken",""));
            // The first response is closed before proceed is called again, so its connection is
            // released before the request is reissued.
            response.close();
            // The retry reuses the original method and body; only the Authorization header
            // differs.
            newRequest = builderTmp.method(request.method(), request.body()).build();
            response = chain.proceed(newRequest);
        }

        return response;
    };

    private static Interceptor noTokenHeaderInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder ongoing = request.newBuilder();
        // Adds the app-id header to every request sent by services built without a token.
        ongoing.addHeader("X-App-id", "YOUR_QOBUZ_APP_ID");
        return chain.proceed(ongoing.build());
    };


    public static <S> S createServiceNoToken(Class<S> serviceClass) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        //timeout 설정
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.writeTimeout(20, TimeUnit.SECONDS);

        httpClient.addInterceptor(noTokenHeaderInterceptor);

        return jsonbuild.client(httpClient.build()).build().create(serviceClass);
    }

    public static <S> S createService(Class<S> serviceClass) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        //timeout 설정
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.writeTimeout(20, TimeUnit.SECONDS);

        // When the flag is off, the client has no interceptor, so no refresh or retry takes place.
        if (Define.IS_QOBUZ_AUTH) {
            httpClient.addInterceptor(tokenInterceptor);
        }

        return jsonbuild.client(httpClient.build()).build().create(serviceClass);
    }

    public static <S> S refreshTokenCreateService(Class<S> serviceClass) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        //timeout 설정
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        httpClient.connectTimeout(20, TimeUnit.SECONDS);
        httpClient.writeTimeout(20, TimeUnit.SECONDS);

        // No interceptor is added, so a call made through this service cannot set off
        // tokenInterceptor's refresh again.
        return jsonbuild.client(httpClient.build()).build().create(serviceClass);
    }

    /**
     * Passes 200 to 204 responses to onResponse; any other status goes to onTotalError with the
     * status and its reason phrase.
     */
    public static class RequestEvent implements retrofit2.Callback {
        private Context mContext;
        private RequestEvent.onListener mListener;

        public RequestEvent(RequestEvent.onListener listener) {
            mListener = listener;
        }

        public void setContext(Context context) {
            this.mContext = context;
        }

        @Override
        public void onResponse(Call call, retrofit2.Response response) {
            // With no listener the response is dropped, and responseLog is skipped too.
            if (mListener != null) {
                responseLog(call, null);
                int code = response.code();
                if (code >= 200 && code <= 204)
                    mListener.onResponse(response);
                else
                    mListener.onTotalError(code, response.message());
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Transport failures go to the listener's onFailure with the call and throwable, not
            // to onTotalError.
            responseLog(call, t);
            if (mListener != null) {
                mListener.onFailure(call, t);
            }
        }

        private void responseLog(Call call, Throwable t) {

            if (t != null) {
                String failMessage = "failed : " + t.getMessage();
            }
        }


        public interface onListener {
            void onResponse(retrofit2.Response response);
            void onFailure(Call call, Throwable t);
            void onTotalError(int error_code, String error_message);
        }
    }

    /**
     * Sets the context on the callback, then queues the call asynchronously; results come back
     * through RequestEvent.
     */
    public static void request(Call call, Context context, QobuzServiceGenerator.RequestEvent listener) {
        listener.setContext(context);
        call.enqueue(listener);
    }
}
