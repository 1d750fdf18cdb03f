/*
 * Shows one venue's details: it reads "uid" and "title" from the launching intent, posts the uid
 * as form field "id" to a fixed endpoint, and parses the reply into a SchoolHelper. Back on the UI
 * thread, updateUI fills the text views and an image pager. The pager runs as a slideshow through
 * the handler. updateUI sends a -1 message with the image count, and each page selection sends a
 * -2. Every handled message schedules an advance (what 0) five seconds later. initData must run
 * before the request because the request body reads uid, and finish clears the handler's queue.
 */
package com.example.lemitiyu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.lemitiyu.bean.SchoolDetail;
import com.example.lemitiyu.bean.SchoolHelper;
import com.example.lemitiyu.bean.SchoolNotice;
import com.example.lemitiyu.utils.GlideRoundTransform;
import com.example.lemitiyu.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SchoolDetailActivity extends FragmentActivity implements View.OnClickListener {

    TextView tipsTextView;
    private String webUrl = "http://203.0.113.1:8001/getappschoolinfo.rest";
    private String uid;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddschool);
        Window.touming(this);
        // initData must come first because getNetJson reads uid, which initData sets.
        initData();
        getNetJson();

        // This replaces the listener that initData set on the same button; both paths call
        // onBackPressed.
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
        // enqueue runs the call off the main thread, so onResponse must hand the parsed result to
        // updateUI through runOnUiThread before any view is touched.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    // The reply is read in two passes: the outer object's "res" field is taken as
                    // text, then parsed a second time into SchoolHelper.
                    JSONObject json = JSONObject.parseObject(res);
                    res = json.getString("res");
                    Log.d("tag", "服务器sss返回数据----" + res);
                    final SchoolHelper schoolHelper = JSONObject.parseObject(res, SchoolHelper.class);
                    Log.d("tag", "服务器sss返回数据----" + res);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(schoolHelper);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects the launching intent to carry extras holding "uid", which is sent as the request id,
     * and "title", which is shown in the header.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        String title = bundle.getString("title");
        Log.d("tag", "得到的title = " + title);
        ((TextView) findViewById(R.id.topText)).setText(title);
        viewPager = findViewById(R.id.viewpager);
        tipsTextView = (TextView) findViewById(R.id.tipsTxt);
        findViewById(R.id.topbtn).setOnClickListener(this);
    }

    /**
     * Only the first entry of stadiumnotice is used. If that list is null or empty, schoolNotice
     * stays null, the second try block's setText throws and is caught, and the notice text is left
     * as laid out.
     */
    public void updateUI(SchoolHelper schoolHelper) {

        SchoolDetail schoolInfo = schoolHelper.getSchoolinfo();
        SchoolNotice schoolNotice = null;
        if (schoolHelper.getStadiumnotice() != null && schoolHelper.getStadiumnotice().size() > 0) {
            schoolNotice = schoolHelper.getStadiumnotice().get(0);
        }
        // Two separate try blocks let the notice still be set when the detail fields fail, and the
        // reverse.
        try {
            ((TextView) findViewById(R.id.school_tel)).setText(schoolInfo.getConnectcode());
            ((TextView) findViewById(R.id.school_addr)).setText(schoolInfo.getAddress());
            ((TextView) findViewById(R.id.school_detail)).setText(schoolInfo.getStadiumdesc());
            ((TextView) findViewById(R.id.school_bus)).setText(schoolInfo.getBusroute());
            ((TextView) findViewById(R.id.school_shebei)).setText(schoolInfo.getPeriphery());
            ((TextView) findViewById(R.id.school_renqi)).setText(schoolInfo.getPopularity());

            // imgpath is comma-separated, so "a.jpg,b.jpg,c.jpg" yields three pages.
            String[] imgs = schoolInfo.getImgpath().split(",");
            viewPager.setAdapter(new HomePagerAdapter(this, imgs));
            // A limit equal to the image count keeps every page instantiated on both sides of the
            // current one.
            viewPager.setOffscreenPageLimit(imgs.length);
            // The -1 message makes the handler reset to page 0, store the total, and start the
            // first five-second timer.
            Message message = new Message();
            message.what = -1;
            message.arg1 = imgs.length;
            handler.sendMessage(message);

            // onPageSelected also fires when the handler calls setCurrentItem, so automatic and
            // swiped page changes both go through the -2 path.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The new position travels in arg2 so the handler's curPage follows user
                    // swipes.
                    Message message = new Message();
                    message.what = -2;
                    message.arg2 = position;
                    handler.sendMessage(message);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            ((TextView) findViewById(R.id.school_notice)).setText(schoolNotice.getContent());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Emptying the queue drops any pending advance, so the handler stops driving the views
        // once the activity is finishing.
        handler.removeCallbacksAndMessages(null);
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

    /**
     * Drives the slideshow: each handled message updates the "n/m" label and queues the next
     * advance 5 s later. A -2 first removes the pending 0, so one advance is pending at a time.
     */
    Handler handler = new Handler() {
        // Index of the page shown, kept here so every message type reads and writes the same
        // counter.
        int curPage = 0;
        // Image count, set only by the -1 message; it is also the wrap-around bound for case 0.
        int total = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // This wraps to the first page: with total 3 and curPage 2, the increment
                    // gives 3, which is not below 3, so curPage becomes 0.
                    if (++curPage >= total) {
                        curPage = 0;
                    }
                    // The label counts pages from 1, so with 3 images the first page reads "1/3".
                    tipsTextView.setText((curPage + 1) + "/" + total);
                    // This call triggers onPageSelected, which queues a -2 message. That message
                    // is handled later and replaces the advance scheduled on the next line.
                    viewPager.setCurrentItem(curPage, true);
                    sendEmptyMessageDelayed(0, 5000);
                    break;
                case -1:
                    curPage = 0;
                    total = msg.arg1;
                    tipsTextView.setText((curPage + 1) + "/" + total);
                    sendEmptyMessageDelayed(0, 5000);
                    break;
                case -2:
                    curPage = msg.arg2;
                    tipsTextView.setText((curPage + 1) + "/" + total);
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, 5000);
                    break;
            }
        }
    };


    /**
     * Builds one ImageView per URL up front. Each page is keyed by its Integer position, and
     * isViewFromObject maps that key back to the view.
     */
    class HomePagerAdapter extends PagerAdapter {

        private List<ImageView> mViewList = new ArrayList<>();
        private Context           context;
        private String[]          mHomeTopList;

        public HomePagerAdapter(Context context, String[] list) {
            this.context = context;
            this.mHomeTopList = list;
            updateView();
        }

        /**
         * Views from the previous list are reused in order before new ones are created. Each new
         * view is sized to the full screen width and 200 dp high.
         */
        public void updateView() {
            List<ImageView> viewlist = new ArrayList<>();
            viewlist.addAll(mViewList);
            mViewList.clear();
            for (int i = 0; i < mHomeTopList.length; i++) {
                String info = mHomeTopList[i];

                ImageView imageView;
                if (viewlist.size() > 0) {
                    imageView = viewlist.get(0);
                    viewlist.remove(0);
                } else {
                    imageView = new ImageView(context);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.SCREEN_WIDTH,
                            ScreenUtils.dp2px(200));
                    imageView.setLayoutParams(lp);
                }

                // Glide loads the URL asynchronously with a color placeholder, fitCenter scaling
                // and 2 dp rounded corners.
                RequestBuilder<Drawable> mDrawable = Glide.with(context)
                        .load(info).fitCenter()
                        .placeholder(R.color.textcolor_light)
                        .transform(new GlideRoundTransform(ScreenUtils.dp2px(2)));//自定义圆角
                mDrawable.into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                mViewList.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key is the position returned by instantiateItem. For example, key 2 becomes "2",
            // which selects mViewList.get(2).
            return arg0 == mViewList.get(Integer.parseInt(arg1.toString()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are already built, so instantiating only attaches the view and returns its
            // position as the key.
            container.addView(mViewList.get(position));
            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in mViewList, so the same view is attached again when
            // the page comes back.
            container.removeView(mViewList.get(position));
        }
    }
}
