/*
 * Posts a fixed flag string to the info endpoint. If the reply's "msg" is "success" and "url" is
 * not empty, it sets MainActivity.JUMP_NOW. Then, through the given handler, it opens
 * WebDetailActivity with that URL and the app name as title, and it can also finish the calling
 * activity. Any other reply, a parse error or a network failure does nothing. The handler decides
 * the thread for starting and finishing activities, so callers pass a main-thread handler.
 */
package com.example.lemitiyu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.example.lemitiyu.MainActivity;
import com.example.lemitiyu.R;
import com.example.lemitiyu.WebDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WebViewUtils {
    private static String urlInfo = "http://api.sample-host.example/api.php?action=info";

    //启动时查询应用信息，返回网址时直接打开网页
    public static void getJsonInfo(final Context context, final Handler handler, final boolean finish) {
        JSONObject params = new JSONObject();
        try {
            params.put("flag", "千亿体育");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.OkHttpPost(urlInfo, params.toString(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content = response.body().string();
                // A leading byte order mark would break JSON parsing, so it is removed first.
                if (content != null && content.startsWith("\ufeff")) {
                    content = content.substring(1);
                }
                try {
                    JSONObject sunObject = new JSONObject(content);
                    // optString returns "" when "url" is missing, so the isEmpty check covers
                    // absent and blank values. A missing "msg" makes getString throw, which the
                    // catch handles.
                    final String url = sunObject.optString("url");
                    if (sunObject.getString("msg").equals("success") && !TextUtils.isEmpty(url)) {
                        // The flag is set on the network thread before the activity start is
                        // posted.
                        MainActivity.JUMP_NOW = true;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, WebDetailActivity.class);
                                intent.putExtra("webUrl", url);
                                intent.putExtra("title", context.getString(R.string.app_name));
                                context.startActivity(intent);
                                // finish runs only when the caller asked for it and the context
                                // really is an Activity.
                                if (finish && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
