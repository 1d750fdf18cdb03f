/*
 * Host fragment for the second tab, with its view cached in the static MainActivity2.taba2View.
 * Only on first inflation does it call init, which replaces the maincontent2 container with a new
 * fragment_taba2_1 and adds that to the back stack; a reused view skips this transaction.
 * onActivityCreated then finds a title text view and a layout through the activity and sets the
 * title size.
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

public class fragment_taba2 extends Fragment {


    private TextView tv_taba2_1;

    LinearLayout linearLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Same caching as the other tabs, using MainActivity2.taba2View. A reused view is removed from
        // its old parent so it can be returned and attached again.
        if (MainActivity2.taba2View != null) {
            ViewGroup parent = (ViewGroup) MainActivity2.taba2View.getParent();

            if (parent != null) {

                parent.removeView(MainActivity2.taba2View);

            }


        }

    else{

        MainActivity2.taba2View = inflater.inflate(R.layout.fragment_taba2, null);
  // Because this call sits inside the first-inflation branch, recreating the fragment with the
  // cached view adds no further back-stack entry.
  init(MainActivity2.taba2View);
    Window.touming(getActivity());



        }

        return MainActivity2.taba2View;
    }


    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


        // Resolved through the activity's hierarchy, so this view must already be attached.
        // setTextSize(20) is in sp units.
        tv_taba2_1 = (TextView) getActivity().findViewById(R.id.tv_taba2_1);

        tv_taba2_1.setTextSize(20);
linearLayout = (LinearLayout) getActivity().findViewById(R.id.kkkk2);

    }




    private void init(View view) {

      getActivity().getSupportFragmentManager()
                .beginTransaction()
                //切换Framela显示的fragment布局
                .replace(R.id.maincontent2, new fragment_taba2_1(), null)
                .addToBackStack(null)
                //提交事务
                .commit();




    }

}
