/*
 * Tab that lists notices fetched by a GET request to a fixed URL. Each row shows a title, a date
 * and a rounded cover image. Tapping a row opens DDetailActivity with the row's id and title. The
 * root view is cached in the static MainActivity2.taba4View and reused when the fragment is
 * recreated. Network callbacks run on OkHttp's thread, and all view and list changes are posted to
 * a main-thread Handler. Pull-to-refresh and load-more both call the same request. curPage only
 * decides whether results replace the list (0) or are appended; it is not sent to the server.
 */
package com.example.lemitiyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.lemitiyu.DDetailActivity;
import com.example.lemitiyu.MainActivity2;
import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.bean.SuzhouBean;
import com.example.lemitiyu.utils.GlideRoundTransform;
import com.example.lemitiyu.utils.ScreenUtils;
import com.peepsky.libs.view.refreshview.XRefreshView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class fragment_taba4 extends Fragment implements XRefreshView.XRefreshViewListener {

    private Taba4_1Adapter taba4_1Adapter;

    private String urlPath = "https://file.suzhou-sports.com:7005/api/HomePage/getNotice?type=2";
    private ListView listView;
    private XRefreshView xRefreshView;
    private int curPage = 0;
    /**
     * This handler is created with the fragment on the main thread, so the runnables posted to it
     * may update views.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned; otherwise adding it again would throw.
        if (MainActivity2.taba4View != null) {

            ViewGroup parent = (ViewGroup) MainActivity2.taba4View.getParent();

            if (parent != null) {

                parent.removeView(MainActivity2.taba4View);

            }

        } else {

            // The view is inflated without a parent and stored statically; status bar styling runs
            // only on this first inflation.
            MainActivity2.taba4View = inflater.inflate(R.layout.fragment_taba4, null);
            Window.touming(getActivity());

        }

        return MainActivity2.taba4View;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up on the cached root, which is the same object onCreateView returned.
        xRefreshView = (XRefreshView) MainActivity2.taba4View.findViewById(R.id.xrefreshView);
        listView = (ListView) MainActivity2.taba4View.findViewById(R.id.listview);
        //设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //设置是否可以上拉加载
        xRefreshView.setAutoLoadMore(true);
        // Routes the refresh view's callbacks to onRefresh and onLoadMore below.
        xRefreshView.setXRefreshViewListener(this);
        ScreenUtils.initScreenUtils(getActivity());
        // A fresh adapter is built here each time, so its list is empty and the fetch below runs
        // again even when the cached view is reused.
        taba4_1Adapter = new Taba4_1Adapter(getActivity());
        listView.setAdapter(taba4_1Adapter);
        if (taba4_1Adapter.getCount() == 0) {
            getNetJson();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position is used directly as an index into curList, because getView renders rows
                // from the same list.
                bundle.putString("uid",taba4_1Adapter.curList.get(position).getId());
                bundle.putString("title",taba4_1Adapter.curList.get(position).getBt());
                Intent intent = new Intent(getActivity(), DDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Replaces the default transition with the app's slide animations for opening the
                // detail screen.
                getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_out);
            }
        });



    }

    /**
     * Builds a new client for each call and enqueues the request. Results go to dispatch; failures
     * only stop the loading indicators.
     */
    private void getNetJson() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(urlPath)
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("tag","服务器返回数据----" + result);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // The reply must be an object whose "data" field holds an array of SuzhouBean;
                    // parse errors land in the Throwable catch below.
                    String dataStr = jsonObject.getString("data");
                    //先把数组解析出来
                    final List<SuzhouBean> homeBeanHelperList = JSONObject.parseArray(dataStr, SuzhouBean.class);

                    // Adapter changes must happen on the main thread, so the parsed list is posted
                    // to the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() can be null after the fragment detaches;
                            // initScreenUtils returns early on null.
                            ScreenUtils.initScreenUtils(getActivity());
                            dispatch(homeBeanHelperList);

                        }
                    });
                } catch (Throwable e) {

                    // 回调运行在后台线程，需切回主线程停止刷新
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopLoadMore();
                            xRefreshView.stopRefresh();
                        }
                    });
                }
            }
        });

    }

    /**
     * After onRefresh, curPage is 0 and the list is replaced. After two load-more calls it is 2
     * and the results are appended. Both indicators are stopped whichever one started the request.
     */
    private void dispatch(List<SuzhouBean> dataBeanList) {


        if (curPage == 0) {
            updateHomeList(dataBeanList, true);
        } else {
            updateHomeList(dataBeanList, false);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();

    }

    private void updateHomeList(List<SuzhouBean> dataBeanList, boolean clear) {
        if (clear) {


            // Clearing happens in the same main-thread pass as addAll and notify, so the ListView
            // never sees a half-updated list.
            taba4_1Adapter.curList.clear();

        }
        taba4_1Adapter.curList.addAll(dataBeanList);
        // Without this call the ListView keeps drawing the old rows.
        taba4_1Adapter.notifyDataSetChanged();


    }

    @Override
    public void onRefresh() {
        // Resetting to 0 before fetching makes dispatch replace the list instead of appending to
        // it.
        curPage = 0;
        getNetJson();
    }

    /**
     * This overload does nothing here.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // A non-zero page makes dispatch append the results; nothing else uses the number.
        curPage++;
        getNetJson();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    class Taba4_1Adapter extends BaseAdapter {
        /**
         * getFmtp() is appended with no separator, so "/a.jpg" becomes ".../Files/a.jpg".
         */
        private String IMAGE_URL = "https://file.suzhou-sports.com:7005/Files";

        /**
         * The list is public so the fragment fills it directly; change it only on the main thread
         * and then notify.
         */
        public List<SuzhouBean> curList = new ArrayList<>();
        private Context context;

        public Taba4_1Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return curList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so callers read curList directly, as
            // the click listener does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_home_conitem, null);
            }

            TextView titletxt = (TextView) convertView.findViewById(R.id.titletxt);
            TextView intrtxt = (TextView) convertView.findViewById(R.id.intrtxt);
            TextView time_title = (TextView) convertView.findViewById(R.id.time_title);
            TextView more = (TextView) convertView.findViewById(R.id.more);
            ImageView mid_img01 = (ImageView) convertView.findViewById(R.id.mid_img01);

            SuzhouBean suzhouBean = curList.get(position);

            titletxt.setText(suzhouBean.getBt());
            time_title.setText(suzhouBean.getRq());
            // The intro text is hidden on every row, so only the title, date and image show.
            intrtxt.setVisibility(View.GONE);

            // The corner radius is dp2px(2). At density 3.0 that is (int)(6 + 0.5) = 6 px.
            Glide.with(context).load(IMAGE_URL+ suzhouBean.getFmtp())
                    .fitCenter()
                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(2)))
                    .into(mid_img01);


            return convertView;
        }

    }

}
