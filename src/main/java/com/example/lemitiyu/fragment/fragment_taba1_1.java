/*
 * Second-level screen of the first tab, with four header layouts over one page container. Its view
 * is cached in the static MainActivity2.taba1_1View and shared by every instance. On each
 * creation, initView loads viewpager_taba1_1 into maincontent22, rebinds the header and marker
 * views, and shows only the first marker. Each header's listener shows its own marker, hides the
 * other three, and replaces the container with a new viewpager_taba1_N for the same N, without
 * using the back stack. getTestData3 is separate from this flow.
 */
package com.example.lemitiyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.lemitiyu.MainActivity2;
import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.bean.ImageBean;
import com.example.lemitiyu.viewpager.viewpager_taba1_1;
import com.example.lemitiyu.viewpager.viewpager_taba1_2;
import com.example.lemitiyu.viewpager.viewpager_taba1_3;
import com.example.lemitiyu.viewpager.viewpager_taba1_4;

import java.util.ArrayList;
import java.util.List;

public class fragment_taba1_1 extends Fragment {

    public static View viewpager1;
    public static View viewpager2;



    /**
     * Tab headers. A click on lin_N selects page N.
     */
    LinearLayout lin_1,lin_2,lin_3,lin_4;

    /**
     * Markers for tabs 1 to 4. initView and each click listener leave exactly one of them VISIBLE.
     */
    View top1;
    View top2;
    View top3;
    View top4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view is cached in MainActivity2.taba1_1View and reused on later creations. It must be
        // detached from its old parent first, because a View can have only one parent and adding
        // it again would throw IllegalStateException.
        if (MainActivity2.taba1_1View != null) {
            ViewGroup parent = (ViewGroup) MainActivity2.taba1_1View.getParent();

            if (parent != null) {

                parent.removeView(MainActivity2.taba1_1View);

            }

        }

        else {

            // Only the first creation inflates. Every creation wires the listeners to this
            // instance and shows the first tab, since an earlier instance may be detached.
            MainActivity2.taba1_1View = inflater.inflate(R.layout.fragment_taba1_1, null);
            // Runs only when the view is first inflated, not when the cached view is reused.
            Window.touming(getActivity());




        }
        // Also commits a fresh viewpager_taba1_1 each time, so returning to this screen always
        // resets it to the first page.
        initView(MainActivity2.taba1_1View);
        return MainActivity2.taba1_1View;
    }

    /**
     * Resets to tab 1. It commits viewpager_taba1_1 without a back-stack entry, then finds the
     * headers and markers in the given view, which may be the reused cached one.
     */
    private void initView(View view) {

        //设置片段Fragme


        getActivity().getSupportFragmentManager()
                .beginTransaction()
                // 切换Framela显示的fragment布局
                .replace(R.id.maincontent22, new viewpager_taba1_1())

                //提交事务
                .commit();

        lin_1 = (LinearLayout) view.findViewById(R.id.lin_1);
        lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) view.findViewById(R.id.lin_3);
        lin_4 = (LinearLayout) view.findViewById(R.id.lin_4);
        top1 = view.findViewById(R.id.top01);
        top2 = view.findViewById(R.id.top02);
        top3 = view.findViewById(R.id.top03);
        top4 = view.findViewById(R.id.top04);

        // This starting state matches the page just committed. GONE markers take no layout space.
        top1.setVisibility(View.VISIBLE);
        top2.setVisibility(View.GONE);
        top3.setVisibility(View.GONE);
        top4.setVisibility(View.GONE);

        // Every listener first updates the markers, then swaps the page. Each click builds a new
        // page fragment, so a page's state is not kept when switching back to it. Because nothing
        // is added to the back stack, Back does not step through tab switches.
        lin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top1.setVisibility(View.VISIBLE);
                top2.setVisibility(View.GONE);
                top3.setVisibility(View.GONE);
                top4.setVisibility(View.GONE);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        //切换Framela显示的fragment布局
                        .replace(R.id.maincontent22, new viewpager_taba1_1())

                        .commit();

            }
        });

        // Tab 2: only marker 2 is shown and viewpager_taba1_2 fills the container.
        lin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top1.setVisibility(View.GONE);
                top2.setVisibility(View.VISIBLE);
                top3.setVisibility(View.GONE);
                top4.setVisibility(View.GONE);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        //切换Framela显示的fragment布局
                        .replace(R.id.maincontent22, new viewpager_taba1_2())

                        .commit();

            }
        });



        // Tab 3: only marker 3 is shown and viewpager_taba1_3 fills the container.
        lin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top1.setVisibility(View.GONE);
                top2.setVisibility(View.GONE);
                top3.setVisibility(View.VISIBLE);
                top4.setVisibility(View.GONE);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        //切换Framela显示的fragment布局
                        .replace(R.id.maincontent22, new viewpager_taba1_3())

                        .commit();

            }
        });

        // Tab 4: only marker 4 is shown and viewpager_taba1_4 fills the container.
        lin_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top1.setVisibility(View.GONE);
                top2.setVisibility(View.GONE);
                top3.setVisibility(View.GONE);
                top4.setVisibility(View.VISIBLE);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        //切换Framela显示的fragment布局
                        .replace(R.id.maincontent22, new viewpager_taba1_4())

                        .commit();

            }
        });

    }



    /**
     * Returns a new list of three ImageBean entries built from mipmap resources, each with null
     * and 0 as its other two arguments. Each call creates a separate list.
     */
    public List<ImageBean> getTestData3(){
        List<ImageBean> list=new ArrayList<>();
        list.add(new ImageBean(R.mipmap.empty_shp,null,0));
        list.add(new ImageBean(R.mipmap.empty_site,null,0));
        list.add(new ImageBean(R.mipmap.sd_ss_pic,null,0));

        return list;
    }





    /**
     * Only forwards to the superclass. All setup happens in onCreateView.
     */
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

}
