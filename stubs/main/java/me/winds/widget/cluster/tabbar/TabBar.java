// Stand-in for me.winds.widget.cluster.tabbar.TabBar: a row of tab items; a tap selects one and tells the listener.
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout {
    private final List<RealizeTabItem> items = new ArrayList<>();
    private OnSimpleTabSelectedListener listener;
    private int current = -1;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBar addItem(RealizeTabItem item) {
        final int index = items.size();
        items.add(item);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        item.setOnClickListener(v -> select(index));
        if (index == 0) {
            current = 0;
            item.setSelected(true);
        }
        return this;
    }

    public void setOnTabSelectedListener(OnSimpleTabSelectedListener listener) {
        this.listener = listener;
    }

    public RealizeTabItem getItem(int index) {
        return items.get(index);
    }

    private void select(int index) {
        if (index == current) return;
        int old = current;
        if (old >= 0) items.get(old).setSelected(false);
        items.get(index).setSelected(true);
        current = index;
        if (listener != null) listener.onTabSelected(index, old);
    }
}
