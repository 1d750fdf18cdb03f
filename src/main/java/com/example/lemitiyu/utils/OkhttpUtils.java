/*
 * Sends a JSON string as an asynchronous POST. The given Callback is called on OkHttp's worker
 * thread, so UI work must be handed to the main thread.
 */
package com.example.lemitiyu.utils;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtils {

    //以JSON为请求体的异步POST
    public static void OkHttpPost(String url, String json, Callback callback) {
        // A new client is built on every call; nothing is shared between requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
