/*
 * List screen that downloads a JSON array of SuzhouBean entries with OkHttp and shows each as a
 * row with a title, a date and a rounded image loaded by Glide; tapping a row opens
 * DDetailActivity. The root view is cached in MainActivity2.taba3View. An XRefreshView drives
 * loading: pull-to-refresh resets curPage to 0, load-more increments it, and both call getNetJson.
 * The network callback parses the body off the main thread and posts the result through handler to
 * dispatch, which replaces or appends to the adapter's curList and stops both indicators. That
 * curList is the one store of rows, read by both getView and the item click handler.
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

public class fragment_taba3 extends Fragment implements XRefreshView.XRefreshViewListener {

    private Taba3_1Adapter taba3_1Adapter;

    private String urlPath = "https://file.suzhou-sports.com:7005/api/HomePage/getNotice?type=1";
    private ListView listView;
    private XRefreshView xRefreshView;
    /**
     * Page counter: onRefresh sets it to 0 and onLoadMore adds 1. dispatch replaces the list when
     * it is 0 (the first load and every refresh) and appends otherwise.
     */
    private int curPage = 0;
    /**
     * Created on the thread that builds the fragment, normally the main thread, so runnables
     * posted here may touch views.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Cached in MainActivity2.taba3View. A reused view is removed from its old parent first,
        // because a View can have only one parent.
        if (MainActivity2.taba3View != null) {

            ViewGroup parent = (ViewGroup) MainActivity2.taba3View.getParent();

            if (parent != null) {

                parent.removeView(MainActivity2.taba3View);

            }

        } else {

            MainActivity2.taba3View = inflater.inflate(R.layout.fragment_taba3, null);
            Window.touming(getActivity());

        }

        return MainActivity2.taba3View;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found in the cached MainActivity2.taba3View, so this works whether the view was
        // just inflated or reused.
        xRefreshView = (XRefreshView) MainActivity2.taba3View.findViewById(R.id.xrefreshView);
        listView = (ListView) MainActivity2.taba3View.findViewById(R.id.listview);
        //设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //设置是否可以上拉加载
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setXRefreshViewListener(this);
        // Called here and again before each dispatch. getView relies on ScreenUtils.dp2px.
        ScreenUtils.initScreenUtils(getActivity());
        // A new adapter with an empty curList is made on each call, so the count check below
        // passes and a fetch starts. Rows are not kept across recreation.
        taba3_1Adapter = new Taba3_1Adapter(getActivity());
        listView.setAdapter(taba3_1Adapter);


        if (taba3_1Adapter.getCount() == 0) {
            getNetJson();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes curList directly, since no header views are added to this
                // ListView. The entry's id goes out as "uid" and getBt as "title".
                bundle.putString("uid",taba3_1Adapter.curList.get(position).getId());
                bundle.putString("title",taba3_1Adapter.curList.get(position).getBt());
                Intent intent = new Intent(getActivity(), DDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Must run right after startActivity to apply to this transition.
                getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_out);
            }
        });



    }


    /**
     * Builds a new client per call. enqueue is asynchronous, so this method returns at once and
     * results arrive in the callback on a background thread.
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

                // On failure the list stays as it is and only the indicators stop. The post moves
                // this onto the handler's thread, because XRefreshView is a view.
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

                // string() reads the whole body and may be called only once per response.
                String result = response.body().string();
                Log.d("tag","服务器返回数据----" + result);
                // Any parse problem, including a body that is not JSON, lands in the catch below,
                // which only stops the indicators.
                try {


                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // The entry array is expected under the "data" key of the top-level object.
                    String dataStr = jsonObject.getString("data");
                    //先把数组解析出来
                    final List<SuzhouBean> homeBeanHelperList = JSONObject.parseArray(dataStr, SuzhouBean.class);

                    // Parsing stays on the background thread. Only the list update is posted,
                    // because notifyDataSetChanged must run on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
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
     * curPage is read when the data arrives, not when the request was made. For example, after
     * onRefresh (0) the list is replaced; after two onLoadMore calls (2) new entries are appended.
     * Both indicators stop in either case.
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


    /**
     * @param dataBeanList
     * @param clear        是否是清空列表的数据
     *                     <p>
     */
    private void updateHomeList(List<SuzhouBean> dataBeanList, boolean clear) {

        if (clear) {


            // Clear and addAll run in the same main-thread pass before notifyDataSetChanged, so
            // the ListView never draws a half-updated list.
            taba3_1Adapter.curList.clear();

        }

        // Entries are appended as given, with no de-duplication, so the same entries delivered
        // twice appear twice.
        taba3_1Adapter.curList.addAll(dataBeanList);
        taba3_1Adapter.notifyDataSetChanged();


    }


    @Override
    public void onRefresh() {
        // Reset before fetching so that dispatch replaces the list.
        curPage = 0;
        getNetJson();
    }

    /**
     * This and the other empty callbacks do nothing; only onRefresh() and onLoadMore start work.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Incremented before fetching so that dispatch appends. For example, the first load-more
        // after a refresh makes it 1.
        curPage++;
        getNetJson();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }



    /**
     * Its rows come from the public curList, which the fragment edits directly and then follows
     * with notifyDataSetChanged.
     */
    class Taba3_1Adapter extends BaseAdapter {

        /**
         * Prefix for image addresses. getFmtp is concatenated to it with nothing in between.
         */
        private String IMAGE_URL = "https://file.suzhou-sports.com:7005/Files";

        public List<SuzhouBean> curList = new ArrayList<>();
        private Context context;

        public Taba3_1Adapter(Context context) {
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
            // Inflates only when no recycled row is given. The child views are looked up again on
            // every call.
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
            // The intro text is always hidden, so a row shows only its title, date and image.
            intrtxt.setVisibility(View.GONE);

            // Scales with fitCenter, then rounds the corners by dp2px(2) pixels. Glide loads
            // asynchronously, and a new load into a recycled ImageView replaces its earlier
            // request.
            Glide.with(context).load(IMAGE_URL+ suzhouBean.getFmtp())
                    .fitCenter()
                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(2)))
                    .into(mid_img01);


            return convertView;
        }

    }

}
