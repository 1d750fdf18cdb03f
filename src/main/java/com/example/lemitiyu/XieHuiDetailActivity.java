/*
 * Shows an association's details: it reads "uid" from the launching intent, posts it as form field
 * "id" to a fixed endpoint, and parses the reply's "res" text into XieHuiDetail. On the UI thread,
 * updateUI loads the image into a header view and a rounded icon. It then fills the name, address,
 * four count fields and the description. initData must run before getNetJson because the request
 * body reads uid.
 */
package com.example.lemitiyu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.lemitiyu.bean.XieHuiDetail;
import com.example.lemitiyu.utils.GlideRoundTransform;
import com.example.lemitiyu.utils.ScreenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XieHuiDetailActivity extends FragmentActivity implements View.OnClickListener {

    TextView tipsTextView;
    private String webUrl = "http://203.0.113.1:8001/getappsocietymaininfo.rest";
    private String uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiehuidetail);
        Window.touming(this);
        initData();
        getNetJson();

        // This overrides the listener initData set on the same button; both call onBackPressed.
        findViewById(R.id.topbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getNetJson() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("id", uid)
                .build();
        Request.Builder httpBuilder = new Request.Builder();
        Request request = httpBuilder.url(webUrl).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        // The call runs off the main thread, so its result reaches the views only through
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    // The outer JSON's "res" field is read as text and parsed a second time into
                    // XieHuiDetail.
                    JSONObject json = JSONObject.parseObject(res);
                    res = json.getString("res");
                    Log.d("tag", "服务器sss返回数据----" + res);
                    final XieHuiDetail xieHuiDetail = JSONObject.parseObject(res, XieHuiDetail.class);
                    Log.d("tag", "服务器sss返回数据----" + res);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(xieHuiDetail);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * "title" is read and logged only; the header always shows a fixed label instead.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        String title = bundle.getString("title");
        Log.d("tag", "得到的title = " + title);
        ((TextView) findViewById(R.id.topText)).setText("协会详情");
        tipsTextView = (TextView) findViewById(R.id.tipsTxt);
        findViewById(R.id.topbtn).setOnClickListener(this);
    }

    public void updateUI(XieHuiDetail xieHuiDetail) {
        // One try block covers every field, so the first getter or view that throws leaves all
        // later fields unset.
        try {
            RequestBuilder<Drawable> mDrawable = Glide.with(this)
                    .load(xieHuiDetail.getImgpath()).fitCenter()
                    .placeholder(R.color.textcolor_light)
                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(2)));//自定义圆角
            mDrawable.into((ImageView) findViewById(R.id.topBackImg));
            // The same image path is loaded a second time, with a 100 dp corner radius and no
            // placeholder, for the icon view.
            mDrawable = Glide.with(this)
                    .load(xieHuiDetail.getImgpath()).fitCenter()
                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(100)));//自定义圆角
            mDrawable.into((ImageView) findViewById(R.id.topIcomImg));
            ((TextView) findViewById(R.id.tipsNameTxt)).setText(xieHuiDetail.getName());
            ((TextView) findViewById(R.id.tipsAddrTxt)).setText(xieHuiDetail.getAddress());

            ((TextView) findViewById(R.id.mid1Txt)).setText(xieHuiDetail.getAge());
            ((TextView) findViewById(R.id.mid2Txt)).setText(xieHuiDetail.getPeoplenum() + " 人");
            ((TextView) findViewById(R.id.mid3Txt)).setText(xieHuiDetail.getClubnum() + " 所");
            ((TextView) findViewById(R.id.mid4Txt)).setText(xieHuiDetail.getStadiumnum() + " 所");

            ((TextView) findViewById(R.id.intrTxt)).setText(xieHuiDetail.getDescs());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.topbtn) {
            onBackPressed();
        }
    }
}
