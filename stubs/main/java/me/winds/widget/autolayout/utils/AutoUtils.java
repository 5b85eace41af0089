// Stand-in for me.winds.widget.autolayout.utils.AutoUtils: scales design pixels (1080 x 1920 draft) to the screen.
package me.winds.widget.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static final float DESIGN_WIDTH = 1080f, DESIGN_HEIGHT = 1920f;

    public static int getPercentWidthSize(int designPx) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (designPx * dm.widthPixels / DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int designPx) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (designPx * dm.heightPixels / DESIGN_HEIGHT);
    }

    /** Rescales the design-pixel width and height already set on the view's LayoutParams. */
    public static void auto(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
        if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
        view.setLayoutParams(lp);
    }
}
