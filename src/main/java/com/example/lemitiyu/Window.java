/*
 * Makes the status bar transparent and lets content draw under it. Activities and tab fragments
 * call this right after setting their layout. Below Lollipop nothing changes.
 */
package com.example.lemitiyu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class Window {

    //透明状态栏，与MainActivity的做法相同
    public static void touming(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // Content is laid out behind the status bar while the insets stay stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
