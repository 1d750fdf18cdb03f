/*
 * Records the screen width in a static field and converts dp to pixels using the system display
 * density.
 */
package com.example.lemitiyu.utils;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtils {
    public static int SCREEN_WIDTH;

    //记录屏幕宽度
    public static void initScreenUtils(Activity activity) {
        if (activity == null) {
            return;
        }
        SCREEN_WIDTH = activity.getResources().getDisplayMetrics().widthPixels;
    }

    //dp转px，不需要先调用initScreenUtils
    public static int dp2px(float dp) {
        // Adding 0.5 rounds to nearest: 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
