/*
 * Profile tab with two rows: one opens MainActivity_login and the other opens MainActivity_guym.
 * The root view is cached in the static MainActivity2.taba5View. Inflation, status bar styling and
 * click wiring happen only on the first call. Later calls detach the cached view from its old
 * parent before returning it, because a view cannot be added to two containers.
 */
package com.example.lemitiyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.lemitiyu.MainActivity2;
import com.example.lemitiyu.MainActivity_guym;
import com.example.lemitiyu.MainActivity_login;
import com.example.lemitiyu.R;
import com.example.lemitiyu.Window;

public class fragment_taba5 extends Fragment {

    LinearLayout lin_login, lin_guym;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (MainActivity2.taba5View != null) {
            ViewGroup parent = (ViewGroup) MainActivity2.taba5View.getParent();
            if (parent != null) {
                parent.removeView(MainActivity2.taba5View);
            }
        } else {
            MainActivity2.taba5View = inflater.inflate(R.layout.fragment_taba5, null);
            Window.touming(getActivity());
            // Listeners are attached once; they stay on the cached view, so the reuse path needs
            // no rewiring.
            initView(MainActivity2.taba5View);
        }
        return MainActivity2.taba5View;
    }

    private void initView(View view) {
        lin_login = (LinearLayout) view.findViewById(R.id.lin_login);
        lin_guym = (LinearLayout) view.findViewById(R.id.lin_guym);
        //登录
        lin_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity_login.class);
                startActivity(intent);
            }
        });
        //关于我们
        lin_guym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainActivity_guym.class);
                startActivity(intent);
            }
        });
    }
}
