/*
 * Shows a paged grid of ChangInfo records that it gets by POSTing form fields to a server and
 * mapping the "res" array of the JSON reply. curPage is the shared cursor. The first load and
 * pull-down refresh request page 1, and load-more advances the cursor before each request. OkHttp
 * reports results on a background thread, so every success and failure is posted through handler
 * before the adapter or refresh view is touched. dispatch replaces the rows for page 1 and appends
 * them for later pages, then stops both indicators. The inner adapter binds each record to a card
 * and opens a detail screen when the card is tapped.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.lemitiyu.R;
import com.example.lemitiyu.SchoolDetailActivity;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.bean.ChangInfo;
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

public class viewpager_taba1_3 extends Fragment implements XRefreshView.XRefreshViewListener {

    private String urlPath="http://203.0.113.10:8001/appgetstadiumlist1_3_9.rest";
    /**
     * Created in onActivityCreated; its public curList is the only store of loaded rows and is
     * changed only by code posted through handler.
     */
    private Taba1_3Adapter taba1_3Adapter;
    private GridView gridView;

    private XRefreshView xRefreshView;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * view and adapter updates run there instead of on OkHttp's worker thread.
     */
    private Handler handler = new Handler();  /* 在主线程中执行 */
    /**
     * 1-based page number sent as pageNumber; dispatch also reads it to choose between replacing
     * the list (1) and extending it.
     */
    private int curPage=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are kept in fields because onActivityCreated and the network callbacks use them
        // later.
        View view=inflater.inflate(R.layout.viewpager_taba1_3, null);
        Window.touming(getActivity());
        xRefreshView = (XRefreshView)view.findViewById(R.id.xrefreshView);
        gridView=(GridView)view.findViewById(R.id.gridview);
        Window.touming(getActivity());
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(true);
        // Registering the listener routes pull-down refresh to onRefresh() and load-more to
        // onLoadMore.
        xRefreshView.setXRefreshViewListener(this);
        ScreenUtils.initScreenUtils(getActivity());
        // The adapter must exist before getNetJson, since the posted result writes straight into
        // its curList.
        taba1_3Adapter =new Taba1_3Adapter(getActivity());
        gridView.setAdapter(taba1_3Adapter);
        getNetJson();
    }

    private void getNetJson() {
        OkHttpClient okHttpClient =new OkHttpClient.Builder().build();
        // pageCount fixes the page size at 20 rows, and pageNumber carries curPage as a decimal
        // string, e.g. "3". The other fields are sent as fixed values.
        FormBody formBody=new FormBody.Builder()
                .add("pageCount", "20")
                .add("pageNumber", ""+curPage)
                .add("lng","117.719731")
                .add("regionid","13")
                .add("sportclass", "")
                .add("lat","39.011042")
                .build();

        Request request=new Request.Builder()
                .url(urlPath)
                .post(formBody)
                .build();

        Call call=okHttpClient.newCall(request);
        // enqueue returns at once; the callback methods run later on an OkHttp background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again: 3 becomes 4 on load-more, then goes back to 3 on
                        // failure. Page 1 is never lowered.
                        if (curPage > 1) {
                            curPage--;
                        }
                        // Both indicators are stopped because the request may have come from
                        // either a refresh or a load-more.
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs for any HTTP status, so an error body also reaches the JSON parser and
                // ends in the catch block if it cannot be parsed.
                String res = response.body().string();
                Log.d("tag", "服务器返回数据----" + res);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(res);
                    final List<ChangInfo> homeBeanHelperList = JSONObject.parseArray(jsonObject.getString("res"), ChangInfo.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            /* 更新下界面的宽高 */
                            ScreenUtils.initScreenUtils(getActivity());
                            // Screen metrics are refreshed first so that cells inflated during
                            // this update size themselves from current values.
                            dispatch(homeBeanHelperList);
                        }
                    });
                } catch (Throwable th) {
                    // A parse or mapping error is handled like a network failure: the page is
                    // rolled back and the existing rows stay as they were.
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
    private void dispatch(List<ChangInfo> list) {

        // curPage is read when the reply arrives, not when the request was sent, so a refresh
        // started in between makes this result replace the list.
        if (curPage == 1) {

            updateHomeList(list, true);
        } else {
            updateHomeList(list, false);
        }
        // The indicators stop even when list is null and nothing changed.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private void updateHomeList(List<ChangInfo> list, boolean reset) {
        // A null result leaves the current rows in place, even on page 1.
        if (list == null) {
            return;
        }
        if (reset) {
            taba1_3Adapter.curList.clear();
        }
        taba1_3Adapter.curList.addAll(list);
        // Needed after each change to curList so the GridView asks getCount again and rebinds the
        // visible cells.
        taba1_3Adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        curPage=1;
        getNetJson();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Advances before sending so the request asks for the next page; both failure paths undo
        // this step.
        curPage++;
        getNetJson();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offset) {

    }

    class Taba1_3Adapter extends BaseAdapter{

        /**
         * Public so the fragment can clear and extend it directly; getCount returns its size and
         * getView indexes it by position.
         */
        public List<ChangInfo> curList = new ArrayList<>();
        private Context context;

        public Taba1_3Adapter(Context context) {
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
            // Cells are sized only when first inflated; recycled views keep the size already set.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_changitem, null);
                ImageView mid_img01=(ImageView)convertView.findViewById(R.id.mid_img01);
                ViewGroup.LayoutParams layoutParams = mid_img01.getLayoutParams();
                // The image is half the screen width left after 46 dp. At 1080 px with
                // dp2px(46)=138, (1080-138)>>1 = 471 px wide, and the height is (int)(471*0.75) =
                // 353 px, a 4:3 box.
                layoutParams.width = (ScreenUtils.SCREEN_WIDTH - ScreenUtils.dp2px(46)) >> 1;
                layoutParams.height=(int)(layoutParams.width*0.75f);
            }
            TextView titletxt = convertView.findViewById(R.id.titletxt);
            TextView addrtxt=convertView.findViewById(R.id.addrtxt);
            TextView rb_money=convertView.findViewById(R.id.rb_money);
            TextView tipstxt=convertView.findViewById(R.id.tipstxt);
            ImageView mid_img01=convertView.findViewById(R.id.mid_img01);
            RatingBar rb_normal=convertView.findViewById(R.id.rb_normal);
            // Stars and max are both fixed at 5, so getScore maps onto a 0–5 scale.
            rb_normal.setNumStars(5);
            rb_normal.setMax(5);
            final ChangInfo homeNewsInfo = curList.get(position);
            rb_normal.setRating(homeNewsInfo.getScore());
            rb_money.setText(homeNewsInfo.getPercost()+" 元/人");
            tipstxt.setText(homeNewsInfo.getSportname());
            titletxt.setText(homeNewsInfo.getName());
            addrtxt.setText(homeNewsInfo.getAddress());
            // The image loads asynchronously, showing a solid-color placeholder until it arrives,
            // and its corners are rounded by 2 dp.
            RequestBuilder<Drawable> webpRequest = Glide
                    .with(context)
                    .load(homeNewsInfo.getStadiumfacepath()).fitCenter();
            webpRequest.placeholder(R.color.textcolor_light).transform(new GlideRoundTransform(ScreenUtils.dp2px(2) )).into(mid_img01);
            // Attached again on every bind, so a recycled cell opens the record now at this
            // position, held in the final homeNewsInfo.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("tag", "----------------SSS");
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", homeNewsInfo.getId());
                    bundle.putString("title", homeNewsInfo.getName());
                    // The adapter is built with getActivity(), so the cast to Activity for the
                    // transition refers to the hosting screen.
                    Intent intent = new Intent(context, SchoolDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_no, R.anim.slide_out);
                }
            });
            return convertView;
        }

    }
}
