/*
 * Tabbed page for the second tab. onCreateView only inflates the layout. onActivityCreated builds
 * four viewpager_taba2_N fragments and four matching titles, binds them to a ViewPager through a
 * FragmentPagerAdapter on the child fragment manager, and links a TabLayout that takes its tab
 * labels from the adapter. mFragment1 and mTitle1 must keep the same length and order, because
 * getCount uses one list's size and getPageTitle indexes the other.
 */
package com.example.lemitiyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;
import com.example.lemitiyu.viewpager.viewpager_taba2_1;
import com.example.lemitiyu.viewpager.viewpager_taba2_2;
import com.example.lemitiyu.viewpager.viewpager_taba2_3;
import com.example.lemitiyu.viewpager.viewpager_taba2_4;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class fragment_taba2_1 extends Fragment {

    TabLayout mytab1 ;


    private ViewPager home_vp1;
    List<Fragment> mFragment1;
    List<String> mTitle1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {





        // Inflated with no parent and not cached, so each creation gets a new view.
        View view=inflater. inflate(R.layout.fragment_taba2_1, null);
        Window.touming(getActivity());





        return view;
    }


    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Both views are found through the activity, so this fragment's view must already be
        // attached when this runs.
        home_vp1 = (ViewPager) getActivity().findViewById(R.id.home_vp1);

        mytab1 = (TabLayout) getActivity().findViewById(R.id.mytab1);

        mFragment1 = new ArrayList<>();


        mFragment1.add(new viewpager_taba2_1());
        mFragment1.add(new viewpager_taba2_2());
        mFragment1.add(new viewpager_taba2_3());
        mFragment1.add(new viewpager_taba2_4());



        getChildFragmentManager()
                .beginTransaction()
                //切换Framela显示的fragment布局
                .replace(R.id.home_vp1, new viewpager_taba2_1())

                //提交事务
                .commit();

        mTitle1 = new ArrayList<>();
        mTitle1.add("体育考试");
        mTitle1.add("视力保健");
        mTitle1.add("科学健身");
        mTitle1.add("安全健康");

        // Position p maps to mFragment1[p] and mTitle1[p]. For example, position 1 gives
        // viewpager_taba2_2 with the second title.
        home_vp1.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment1.get(position);
            }

            @Override
            public int getCount() {
                return mFragment1.size();
            }

            //重写这个方法，将设置每个Tab的标题
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle1.get(position);
            }
        });



        // Called after setAdapter, so the TabLayout creates one tab per adapter page and labels
        // each from getPageTitle.
        mytab1.setupWithViewPager(home_vp1);

    }

}
