/*
 * Hosts five tabs. A RadioGroup maps each of the buttons btn_1 to btn_5 to a new fragment
 * instance, which replaces whatever is in the maincontent container. The first tab's fragment is
 * committed when the activity is created.
 */
package com.example.lemitiyu;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lemitiyu.fragment.fragment_taba1;
import com.example.lemitiyu.fragment.fragment_taba2;
import com.example.lemitiyu.fragment.fragment_taba3;
import com.example.lemitiyu.fragment.fragment_taba4;
import com.example.lemitiyu.fragment.fragment_taba5;

public class MainActivity2 extends AppCompatActivity {
    public static View taba2View;
    public static View taba1View;
    public static View taba3View;
    public static View taba4View;
    public static View taba5View;
    public static View taba1_1View;
    LinearLayout linearLayout;
    public RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // initView must run before the first commit so the RadioGroup listener is in place.
        initView();//定义一个监听方法  声明控件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility sets the whole flag mask, so only LIGHT_STATUS_BAR (dark
            // icons, API 23+) remains set after this call.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // None of the replace transactions is added to the back stack, so Back leaves the activity
        // instead of undoing tab switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba1()).commit();

    }

    private void initView() {
        linearLayout = findViewById(R.id.kkkk);
        radioGroup=(RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A fresh fragment is created on each switch, so a tab's state is not kept between
                // visits. Tapping the tab that is already checked fires no change, so it reloads
                // nothing.
                switch (checkedId){

                    case R.id.btn_1:
                        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba1()).commit();
                        break;
                    case R.id.btn_2:
                        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba2()).commit();
                        break;
                    case R.id.btn_3:
                        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba3()).commit();
                        break;
                    case R.id.btn_4:
                        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba4()).commit();
                        break;
                    case R.id.btn_5:
                        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent,new fragment_taba5()).commit();
                        break;
                }
            }
        });
    }

}
