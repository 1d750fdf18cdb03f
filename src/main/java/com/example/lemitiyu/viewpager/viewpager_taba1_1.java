/*
 * Shows a paged list of matches that grows as the user scrolls and starts over on pull-to-refresh.
 * onActivityCreated connects the refresh view to this fragment, attaches the adapter and asks for
 * page 1. Each request POSTs pageCount 10 and the current page number on OkHttp's thread. The
 * "res" array of the reply is parsed into BiSaiIntr items and posted back through the handler.
 * dispatch then replaces the adapter's rows on page 1 or appends them on later pages, and stops
 * both indicators. curPage is the shared state: onRefresh sets it to 1, onLoadMore raises it
 * before the request, and a failure steps it back.
 */
package com.example.lemitiyu.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.BiSaiDetailActivity;
import com.example.lemitiyu.bean.BiSaiIntr;
import com.example.lemitiyu.utils.GlideRoundTransform;
import com.example.lemitiyu.utils.ScreenUtils;
import com.peepsky.libs.view.refreshview.XRefreshView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class viewpager_taba1_1 extends Fragment implements XRefreshView.XRefreshViewListener {

    /**
     * Every page request is POSTed here, and the reply is read as a JSON object with the rows
     * under "res".
     */
    private String urlPath="http://203.0.113.10:8001/appgetmatchlist.rest";
    /**
     * Its public curList is the list on screen, and updateHomeList writes to it directly.
     */
    private Taba1_1Adapter taba1_1Adapter;
    private ListView listView;

    private XRefreshView xRefreshView;
    /**
     * Bound to the looper of the thread that builds the fragment. OkHttp callbacks post through it
     * to change views and curPage.
     */
    private Handler handler = new Handler();  /* 在主线程中执行 */
    /**
     * One-based page number sent as pageNumber. When a reply arrives, 1 means replace the rows and
     * anything higher means append.
     */
    private int curPage=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not measured against the
        // container.
        View view=inflater.inflate(R.layout.viewpager_taba1_1, null);
        Window.touming(getActivity());
        // These lookups must run before onActivityCreated, which uses both views without a null
        // check.
        xRefreshView = (XRefreshView)view.findViewById(R.id.xrefreshView);
        listView=(ListView)view.findViewById(R.id.listView);
        Window.touming(getActivity());
        return  view;
    }

    /**
     * Runs after onCreateView, so both views are set. The adapter is attached before getNetJson
     * because dispatch writes into taba1_1Adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xRefreshView.setPullRefreshEnable(true);
        // With auto load more on, reaching the end of the list calls onLoadMore, which requests
        // the next page.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setXRefreshViewListener(this);
        // getView sizes image corners with ScreenUtils.dp2px, so ScreenUtils is set up from the
        // activity before any row is drawn.
        ScreenUtils.initScreenUtils(getActivity());
        taba1_1Adapter =new Taba1_1Adapter(getActivity());
        listView.setAdapter(taba1_1Adapter);
        getNetJson();
    }

    private void getNetJson() {
        // Each request builds its own client.
        OkHttpClient okHttpClient =new OkHttpClient.Builder().build();
        // Example: after a refresh and two load-mores, the body carries pageCount=10 and
        // pageNumber=3.
        FormBody formBody=new FormBody.Builder()
                .add("pageCount", "10")
                .add("pageNumber", ""+curPage)
                .build();

        Request request=new Request.Builder()
                .url(urlPath)
                .post(formBody)
                .build();

        Call call=okHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread, so every branch below hands its view work
        // to the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the page step of a failed load-more. Example: curPage went from 2
                        // to 3, the call failed, it drops back to 2, and the next scroll asks for
                        // 3 again. A failed page 1 stays 1.
                        if (curPage > 1) {
                            curPage--;
                        }
                        // Both indicators are stopped because the failing request may have come
                        // from either a refresh or a load-more.
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory on this worker thread before any
                // parsing.
                String res = response.body().string();
                Log.d("tag", "服务器返回数据----" + res);
                // A body that is not JSON, or any other Throwable while parsing, is handled like a
                // network failure.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(res);
                    final List<BiSaiIntr> homeBeanHelperList = JSONObject.parseArray(jsonObject.getString("res"), BiSaiIntr.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            /* 更新下界面的宽高 */
                            ScreenUtils.initScreenUtils(getActivity());
                            dispatch(homeBeanHelperList);
                        }
                    });
                } catch (Throwable th) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (curPage > 1) {
                                curPage--;
                            }
                            xRefreshView.stopLoadMore();
                            xRefreshView.stopRefresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * 分发数据
     */
    private void dispatch(List<BiSaiIntr> list) {

        // curPage is read when the reply arrives. Example: a refresh reply at curPage 1 clears the
        // old rows, and a page-2 reply appends ten to ten for twenty.
        if (curPage == 1) {
            updateHomeList(list, true);
        } else {
            updateHomeList(list, false);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private void updateHomeList(List<BiSaiIntr> list, boolean reset) {
        // A null list leaves the rows unchanged. dispatch still stops both indicators afterwards.
        if (list == null) {
            return;
        }
        if (reset) {
            taba1_1Adapter.curList.clear();
        }
        taba1_1Adapter.curList.addAll(list);
        taba1_1Adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the coming reply replace the rows instead of appending.
        curPage=1;
        getNetJson();
    }

    /**
     * Left empty; reloading is done in the no-argument onRefresh.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Raised before the request so pageNumber names the next page; the failure paths lower it
        // again.
        curPage++;
        getNetJson();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offset) {

    }

    /**
     * Draws curList in order; getCount is its size, so row position indexes curList directly.
     */
    class Taba1_1Adapter extends BaseAdapter{

        public List<BiSaiIntr> curList = new ArrayList<>();
        private Context context;

        public Taba1_1Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return curList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Their child views are looked up again and
            // refilled on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_bisaiitem, null);
            }

            TextView titletxt = convertView.findViewById(R.id.titletxt);
            TextView addrtxt = convertView.findViewById(R.id.addrtxt);
            ImageView mid_img01=convertView.findViewById(R.id.mid_img01);
            // Final so the click listener below captures the item of this bind. A recycled row
            // gets a new listener each time, so a tap follows its current item.
            final BiSaiIntr homeNewsInfo = curList.get(position);
            titletxt.setText(homeNewsInfo.getTitle());
            addrtxt.setText(homeNewsInfo.getAddress());
            // The image is fitted to the view, a colour placeholder shows until it loads, and its
            // corners are rounded by 2 dp converted to pixels.
            RequestBuilder<Drawable> webpRequest = Glide
                    .with(context)
                    .load(homeNewsInfo.getImgidpath()).fitCenter();
            webpRequest.placeholder(R.color.textcolor_light).transform(new GlideRoundTransform(ScreenUtils.dp2px(2) )).into(mid_img01);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("tag", "----------------SSS");
                    Bundle bundle = new Bundle();
                    // The match id goes in the extras under "uid" and its title under "title".
                    bundle.putString("uid", homeNewsInfo.getId());
                    bundle.putString("title", homeNewsInfo.getTitle());
                    Intent intent = new Intent(context, BiSaiDetailActivity.class);
                    intent.putExtras(bundle);
                    // context is the activity passed in onActivityCreated. The cast on the next
                    // line needs it to be an Activity so the slide transition can be set.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_no, R.anim.slide_out);
                }
            });
            return convertView;
        }

    }
}
