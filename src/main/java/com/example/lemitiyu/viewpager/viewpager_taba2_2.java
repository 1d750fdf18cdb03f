/*
 * Shows a pull-to-refresh, auto-paging list of news entries that it fetches by POSTing category id
 * "5" to one fixed endpoint, and opens a tapped entry in WebDetailActivity. onActivityCreated
 * attaches the adapter and listener and requests page 1. onRefresh and onLoadMore set curPage and
 * call getNetJson, whose OkHttp callback posts either dispatch or a page rollback through handler.
 * dispatch replaces the adapter's curList when curPage is 1 and appends to it otherwise, then
 * stops both indicators. curPage is the only paging state, and it is shared by the gesture
 * callbacks, the request builder and the response handling.
 */
package com.example.lemitiyu.viewpager;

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

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.lemitiyu.R;
import com.example.lemitiyu.WebDetailActivity;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.bean.FindBean;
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

/**
 * Registers itself as the XRefreshViewListener, so refresh and load-more gestures arrive in
 * onRefresh and onLoadMore here.
 */
public class viewpager_taba2_2 extends Fragment implements XRefreshView.XRefreshViewListener{

    private XRefreshView xRefreshView;
    private ListView listView;
    private viewpager_taba2_2.Taba2_2Adapter taba2_2Adapter;

    private String urlPath="http://203.0.113.1:8001/getappnewsbyclassidlist.rest";

    /**
     * Sent as pageNumber. The value 1 makes dispatch replace the list, and the failure paths step
     * it back so that a retry asks for the same page.
     */
    private int curPage=1;
    /**
     * Binds to the Looper of the thread that builds the fragment. The OkHttp callbacks post
     * through it so that views and curPage are changed on that thread.
     */
    private Handler handler=new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  v= inflater.inflate(R.layout.viewpager_taba2_2,null);
        Window.touming(getActivity());
        xRefreshView = (XRefreshView) v.findViewById(R.id.xrefreshView);
        listView = (ListView) v.findViewById(R.id.listview);
        Window.touming(getActivity());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Enables both pull-down refresh and automatic load-more at the list end; each one
        // triggers a new request through the listener set next.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setXRefreshViewListener(this);

        ScreenUtils.initScreenUtils(getActivity());
        // The adapter must be attached before any response lands, because dispatch writes into its
        // curList.
        taba2_2Adapter=new viewpager_taba2_2.Taba2_2Adapter(getActivity());
        listView.setAdapter(taba2_2Adapter);

        // This is the first load: curPage is still 1, so the reply fills the empty list.
        getNetJson();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes curList directly. The entry's content is passed as "webUrl" and
                // its title as "title".
                bundle.putString("webUrl", taba2_2Adapter.curList.get(position).getContent());
                bundle.putString("title", taba2_2Adapter.curList.get(position).getTitle());
                Intent intent = new Intent(getActivity(), WebDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                // Called right after startActivity so that these animations replace the default
                // ones for this launch.
                getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_out);

            }
        });

    }

    private void getNetJson(){
        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Requests 10 items per page for id "5". pageNumber is curPage at call time, so after
        // three load-mores from page 1 it sends "4".
        FormBody formBody=new FormBody.Builder().add("pageCount","10").add("pageNumber",curPage+"").add("id","5").build();
        final Request request=new Request.Builder().url(urlPath).post(formBody).build();
        Call call=okHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks run off the main thread; every UI or curPage
        // change below is therefore posted to handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the step taken by onLoadMore but never goes below 1. A failure on
                        // page 3 leaves curPage at 2, so the next load-more asks for 3 again.
                        if (curPage > 1) {
                            curPage--;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This read sits outside the try, so an IOException here leaves onResponse without
                // running the rollback below.
                String strResult=response.body().string();
                Log.d("tag","服务器返回数据----"+strResult);
                try {
                    // Expects an object whose "res" field holds an array of FindBean. Any parse
                    // error, including a body that is not JSON, falls into the catch.
                    com.alibaba.fastjson.JSONObject json= JSONObject.parseObject(strResult);
                    String resString=json.getString("res");
                    final List<FindBean> homeBeanHelperList=JSONObject.parseArray(resString,FindBean.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ScreenUtils.initScreenUtils(getActivity());

                            // dispatch reads curPage when the reply is applied, not when the
                            // request was sent.
                            dispatch(homeBeanHelperList);
                        }
                    });
                }catch (Throwable e1){
                    // Gives a malformed reply the same rollback as a network failure.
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

    private void dispatch(List<FindBean> homeBeanHelperList) {

        // curPage 1 means a first load or a pull-down refresh, so the rows are replaced; any
        // higher page is appended.
        if (curPage==1){
            updateHomeList(homeBeanHelperList, true);
        }else{
            updateHomeList(homeBeanHelperList, false);
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    private void updateHomeList(List<FindBean> homeBeanHelperList, boolean refresh) {

        // A null list keeps the current rows and curPage, and dispatch still stops the indicators.
        if (homeBeanHelperList == null) {
            return;
        }
        if (refresh){
            taba2_2Adapter.curList.clear();
        }
        // Appends in server order, so page 2's ten entries take positions 10–19 after page 1's.
        taba2_2Adapter.curList.addAll(homeBeanHelperList);
        taba2_2Adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes dispatch clear curList instead of appending.
        curPage=1;
        getNetJson();
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Advances before the request so that getNetJson sends the next page number.
        curPage+=1;
        getNetJson();
    }

    @Override
    public void onRelease(float direction) {
    }
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }
    class Taba2_2Adapter extends BaseAdapter{
        private Context context;
        /**
         * Public so the fragment can fill it. The row count and click positions come straight from
         * this list.
         */
        public List<FindBean> curList=new ArrayList<>();

        public Taba2_2Adapter(Context context) {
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
            // Inflates only when the ListView has no row to recycle; a reused row has every field
            // overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_home_finditem, null);
            }
            TextView name = (convertView.findViewById(R.id.titletxt));
            TextView price = (convertView.findViewById(R.id.intrtxt));

            TextView time = (convertView.findViewById(R.id.time_title));
            TextView type = (convertView.findViewById(R.id.more));
            ImageView image = (convertView.findViewById(R.id.mid_img01));



            FindBean bean = curList.get(position);
            name.setText(bean.getTitle());
            time.setText(bean.getCreatetime());
            price.setVisibility(View.GONE);

            // Loads the entry's image path and shows the textcolor_light colour until the image
            // arrives. It also passes ScreenUtils.dp2px(2.0F) to GlideRoundTransform. A later load
            // into a recycled ImageView replaces the earlier request.
            Glide.with(context).load(bean.getImgpath())
                    .fitCenter()
                    .placeholder(R.color.textcolor_light)

                    .transform(new GlideRoundTransform(ScreenUtils.dp2px(2.0F)))
                    .into(image);
            return convertView;
        }

    }
}
