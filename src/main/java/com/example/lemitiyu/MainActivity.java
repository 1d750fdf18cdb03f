/*
 * Entry screen that draws under a transparent status bar and starts two background threads. The
 * first calls WebViewUtils.getJsonInfo with a Handler bound to the main thread. The second waits
 * five seconds and then opens MainActivity_ys1 and finishes, unless JUMP_NOW has become true or
 * the activity is already finishing.
 */
package com.example.lemitiyu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lemitiyu.utils.WebViewUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Because this flag is static, it outlives this activity instance. When it is true, the timed
     * jump returns without starting another screen.
     */
    public static Boolean JUMP_NOW = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //讲内容视图设置为我们编写的视图
        setContentView(R.layout.activity_main);
        //向下兼容版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the layout extend behind the
            // status bar, which is then made transparent. setStatusBarColor needs API 21, hence
            // the version check.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The Handler is created here on the main thread, so getJsonInfo can post results back to
        // the UI from its worker thread.
        final Handler handler = new Handler();
        new Thread() {
            public void run() {
                WebViewUtils.getJsonInfo(MainActivity.this, handler, true);
            }
        }.start();

        //创建一个子线程
        Thread thread = new Thread() {
            //创建一个处理器
            Handler hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (!isFirstRun()) {
                        //如果用户不是第一次进入
                        if (MainActivity.JUMP_NOW) {
                            return;
                        }
                        Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                        startActivity(intent);
                    }
                    finish();
                }
            };

            @Override
            public void run() {
                try {
                    sleep(5000);
                    // The check after the sleep covers the user leaving, or JUMP_NOW being set,
                    // during the five-second wait.
                    if (MainActivity.JUMP_NOW || isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), MainActivity_ys1.class);
                    startActivity(intent);
                    MainActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reads the "isFirstRun" flag from the "share" preferences, defaulting to true. The
            // first call stores false with a synchronous commit and returns true, so every later
            // call, including on later launches, returns false.
            private boolean isFirstRun() {
                //获得SharePreferences对象
                SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
                //通过isFirstRun字段记录用户以前是否进入过本页面
                boolean isFirstRun = sp.getBoolean("isFirstRun", true);
                SharedPreferences.Editor editor = sp.edit();
                if (!isFirstRun)
                //如果以前用过，返回false
                {
                    return false;
                } else {
                    //否则返回true，并将isFirstRun改为false
                    editor.putBoolean("isFirstRun", false);
                    editor.commit();
                    return true;
                }
            }

            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return true;
            }
        };
        thread.start();
    }

}
