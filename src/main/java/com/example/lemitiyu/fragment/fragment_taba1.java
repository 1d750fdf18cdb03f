/*
 * Host fragment for the first tab. It inflates its layout into the static MainActivity2.taba1View,
 * then during onCreateView replaces the activity's maincontent container with a new
 * fragment_taba1_1 and adds that transaction to the back stack. It also sizes a title text view
 * found through the activity.
 */
package com.example.lemitiyu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.lemitiyu.MainActivity2;
import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;

public class fragment_taba1 extends Fragment {




    private TextView tv_taba1_1;
    LinearLayout linearLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied. The result is kept
        // in the static field and also returned.
        MainActivity2.taba1View = inflater.inflate(R.layout.fragment_taba1,null);
        init();
        Window.touming(getActivity());


        return MainActivity2.taba1View;
    }



    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


        // Looked up through the activity's hierarchy rather than this fragment's view, so it is
        // found only once that view is attached. A null result would throw at setTextSize.
        tv_taba1_1 = (TextView) getActivity().findViewById(R.id.tv_taba1_1);

        tv_taba1_1.setTextSize(20);
        linearLayout = (LinearLayout) getActivity().findViewById(R.id.kkkk1);

    }




    private void init() {


     // Runs on every creation of this fragment, with no cached-view check, so each creation
     // commits another replace and adds another back-stack entry.
     getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                //切换Framela显示的fragment布局
                .replace(R.id.maincontent, new fragment_taba1_1(), null)
                .addToBackStack(null)
                //提交事务
                .commit();


    }



}
