// Stand-in for me.winds.widget.cluster.tabbar.RealizeTabItem: a tab with icon and label, a count badge and a dot.
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RealizeTabItem extends FrameLayout {
    private final ImageView icon;
    private final TextView label, badge;
    private final View dot;
    private int normalIcon, selectedIcon;

    public RealizeTabItem(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.addView(label);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * dp));
        badge.setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        badge.setBackground(redShape(GradientDrawable.RECTANGLE, 8 * dp));
        dot = new View(context);
        dot.setBackground(redShape(GradientDrawable.OVAL, 0));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = (int) (18 * dp);
        addView(badge, lp);
        lp = new LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = (int) (14 * dp);
        lp.topMargin = (int) (2 * dp);
        addView(dot, lp);
        badge.setVisibility(GONE);
        dot.setVisibility(GONE);
    }

    private static GradientDrawable redShape(int shape, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setCornerRadius(radius);
        d.setColor(Color.parseColor("#FC4450"));
        return d;
    }

    public RealizeTabItem init(int normalIcon, int selectedIcon, String title) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        label.setText(title);
        setSelected(isSelected());
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (icon == null) return;
        icon.setImageResource(selected ? selectedIcon : normalIcon);
        label.setTextColor(Color.parseColor(selected ? "#FC4450" : "#999999"));
    }

    /** Shows the count as a badge (99+ above 99); 0 or less hides it. */
    public void setMessage(int count) {
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setDot(boolean visible) {
        dot.setVisibility(visible ? VISIBLE : GONE);
    }
}
