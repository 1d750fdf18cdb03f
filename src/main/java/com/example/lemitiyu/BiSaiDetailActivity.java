/*
 * Shows the detail screen for one item whose id arrives as the "uid" intent extra. onCreate runs
 * initData first, which reads uid and binds views, and then getNetJson, which needs uid.
 * getNetJson posts that id as a form field and parses the JSON reply's "res" field into a
 * BiSaiIntr. It hands that object to updateUI on the UI thread, which fills the image, title,
 * address, project block, organizers and introduction text.
 */
package com.example.lemitiyu;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.lemitiyu.bean.BiSaiIntr;
import com.example.lemitiyu.utils.GlideRoundTransform;
import com.example.lemitiyu.utils.ScreenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BiSaiDetailActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;

    TextView tipsTextView;

    private String uid;

    private String webUrl = "http://203.0.113.10:8001/appgetmatchinfo5.rest";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bisaidetail);
        Window.touming(this);
        // initData must run before getNetJson, because the request body is built from uid, which
        // only initData sets.
        this.initData();
        getNetJson();
        // This listener replaces the one initData registered on the same button, so a tap reaches
        // onBackPressed through this anonymous class rather than through onClick.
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

    /**
     * A new OkHttpClient is built on every call, and uid is sent as the form field "id". enqueue
     * runs the callback on an OkHttp worker thread, which is why views are only touched through
     * runOnUiThread.
     */
    private void getNetJson() {

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(webUrl)
                .post(new FormBody.Builder().add("id", uid).build())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {


            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body into memory, and it can be consumed only once per
                // response.
                String str = response.body().string();
                try {
                    // The reply is a JSON object whose "res" field holds the item. Its text is
                    // parsed a second time into BiSaiIntr. Any parse error or missing field ends
                    // up in the Throwable catch below, where it is only printed, so the screen
                    // stays unfilled.
                    JSONObject json = JSONObject.parseObject(str);
                    String res = json.getString("res");

                    Log.d("tag", "服务器sss返回数据----" + res);

                    BiSaiIntr biSaiIntr = JSONObject.parseObject(res, BiSaiIntr.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(biSaiIntr);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }


        });

    }

    /**
     * The launching intent must carry extras, because the result of getExtras() is dereferenced
     * directly.
     */
    private void initData() {

        Bundle extras = this.getIntent().getExtras();

        this.uid = extras.getString("uid");

        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        tipsTextView = (TextView) this.findViewById(R.id.tipsTxt);
        findViewById(R.id.topbtn).setOnClickListener(this);

    }

    /**
     * Everything is inside one catch-all, so the first step that throws (for example a null title
     * or a null intro list) stops every later field from being set, and no message is shown.
     */
    public void updateUI(BiSaiIntr biSaiIntr) {

        try {
            ImageView topImgView = (ImageView) this.findViewById(R.id.topImgView);
            // Glide shows the placeholder colour until the image loads. It then scales the image
            // with fitCenter and rounds its corners with a 2 dp radius, which ScreenUtils converts
            // to pixels.
            Glide.with(this).load(biSaiIntr.getImgidpath()).fitCenter().
                    placeholder(R.color.textcolor_light)
                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(2.0f))).into(topImgView);
            TextView topTextView = ((TextView) this.findViewById(R.id.topTextView));
            // The marker text contains no regex metacharacters, so replaceAll removes every
            // occurrence of it literally.
            topTextView.setText(biSaiIntr.getTitle().replaceAll("【测试!!!】", ""));
            ((TextView) this.findViewById(R.id.addrTextView)).setText(biSaiIntr.getAddress());

            // The count is shown as reported over minimum, e.g. getProjectreportnum() 12 and
            // getProjectminnum() 20 give "12/20". The fee gets a fixed per-person suffix.
            try {
                ((TextView) this.findViewById(R.id.bisai_name)).setText(biSaiIntr.getProjecttype().getName());
                ((TextView) this.findViewById(R.id.bisai_num)).setText(
                        biSaiIntr.getProjecttype().getProjectreportnum() + "/" + biSaiIntr.getProjecttype().getProjectminnum());
                ((TextView) this.findViewById(R.id.bisai_money)).setText(
                        biSaiIntr.getProjecttype().getCost() + " 元/人");
            } catch (Throwable e) {
                // no project type: hide the whole project block
                this.findViewById(R.id.bisai_layout).setVisibility(View.GONE);
            }

            ((TextView) this.findViewById(R.id.bisai_reg1)).setText(biSaiIntr.getOrganizer());
            ((TextView) this.findViewById(R.id.bisai_reg2)).setText(biSaiIntr.getOrganizer2());
            ((TextView) this.findViewById(R.id.bisai_reg3)).setText(biSaiIntr.getOrganizer3());

            // When the item has no description of its own, the list is scanned in order and the
            // first entry whose descs is longer than 10 characters is shown. For example, entries
            // "", "short" and a 40-character text show the third. If none qualifies, the view
            // keeps its layout text.
            if (TextUtils.isEmpty(biSaiIntr.getDescs())) {
                for (int i = 0; i < biSaiIntr.getMatchiontroducelist().size(); i++) {
                    String descs = biSaiIntr.getMatchiontroducelist().get(i).getDescs();
                    if (!TextUtils.isEmpty(descs) && descs.length() > 10) {
                        ((TextView) this.findViewById(R.id.bisai_intr)).setText(descs);
                        break;
                    }
                }
            } else {
                ((TextView) this.findViewById(R.id.bisai_intr)).setText(biSaiIntr.getDescs());
            }

        } catch (Throwable e) {

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only topbtn is handled; any other view id falls through the switch without effect.
        switch (v.getId()) {
            case R.id.topbtn:
                onBackPressed();
                break;
        }
    }
}
