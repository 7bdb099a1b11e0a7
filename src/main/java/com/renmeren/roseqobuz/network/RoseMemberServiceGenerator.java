/*
 * Creates Retrofit services for the member API using a lenient Gson converter and one lazily built
 * OkHttp builder shared by all services. RequestEvent reads any error body as JSON to pull out a
 * "message" field. It passes 200 to 204 to onResponse and sends other statuses to onTotalError
 * with that message. Transport failures become onTotalError with code 0.
 */
package com.renmeren.roseqobuz.network;

import android.content.Context;

import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.common.RoseWareSharedProvider;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RoseMemberServiceGenerator {
    public static OkHttpClient.Builder httpClient;
    /**
     * The base URL is read from RoseWareSharedProvider once, when the class initializes; later
     * changes to it do not reach this builder.
     */
    private static Retrofit.Builder jsonbuild = new Retrofit.Builder()
            .baseUrl(RoseWareSharedProvider.getRoseApiUrl(RoseApp.getContext()))
            .addConverterFactory(GsonConverterFactory.create(
                    new GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public Context mContext;
    private static Interceptor mLogInterceptor;

    public static ArrayList<Call> mNetworkCallArr = new ArrayList<>();

    public RoseMemberServiceGenerator(Context context) {
        mContext = context;
    }

    public static <S> S createService(Class<S> serviceClass) {
        // The builder and its timeouts are set up only on the first call; each later call builds a
        // new client from that same builder.
        if (httpClient == null) {
            //timeout 설정
            httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.connectTimeout(20, TimeUnit.SECONDS);
            httpClient.writeTimeout(20, TimeUnit.SECONDS);
        }

        return jsonbuild.client(httpClient.build()).build().create(serviceClass);
    }

    public static class RequestEvent implements Callback {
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
            if (mListener != null) {
                // Stays null when there is no error body, the JSON has no "message", or parsing
                // fails, so onTotalError can receive a null message.
                String failMessage = null;
                responseLog(call, null);
                try {
                    if (response.errorBody() != null) {
                        // string() consumes the error body, so the listener cannot read it again
                        // and gets only the extracted message.
                        JSONObject obj = new JSONObject(response.errorBody().string());

                        if (!obj.isNull("code")) {
                            String code = obj.getString("code");
                        }
                        if (!obj.isNull("message")) {
                            failMessage = obj.getString("message");
                        }
                    }
                } catch (JSONException e) {
                    // A read or parse failure is only printed; the status check below still runs
                    // and reports the error.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Statuses 200 to 204 count as success; for example 205 or 404 goes to
                // onTotalError.
                if (response.code() >= 200 && response.code() <= 204)
                    mListener.onResponse(response);
                else {
                    mListener.onTotalError(response.code(), failMessage);
                }

            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            responseLog(call, t);
            if (mListener != null) {

                // The throwable is not passed on; code 0, which no HTTP response uses, marks a
                // transport failure.
                mListener.onTotalError(0, "failed");
            }
        }

        private void responseLog(Call call, Throwable t) {

            if (t != null) {
                String failMessage = "failed : " + t.getMessage();
            }
        }


        public interface onListener {
            void onResponse(Response response);

            void onTotalError(int error_code, String error_message);
        }
    }

    public static void request(Call call, Context context, RoseMemberServiceGenerator.RequestEvent listener) {
        listener.setContext(context);
        call.enqueue(listener);
    }
}
