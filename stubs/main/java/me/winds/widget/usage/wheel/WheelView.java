// Stand-in for me.winds.widget.usage.wheel.WheelView: a vertical picker showing `offset` rows above and below the selected one.
package me.winds.widget.usage.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout rows;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener listener;
    private int offset = 1, selected, reported;
    private boolean pendingScroll;
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            int target = selected * itemHeight;
            if (getScrollY() != target) scrollTo(0, target);
            if (selected != reported) {
                reported = selected;
                if (listener != null && selected < items.size()) listener.onSelected(selected, items.get(selected));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setOffset(int offset) {
        this.offset = offset;
        fill();
    }

    /** Replaces the rows and selects the first one (without calling the listener). */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        selected = reported = 0;
        fill();
    }

    public void setSeletion(int position) {
        selected = Math.max(0, Math.min(position, items.size() - 1));
        pendingScroll = true;
        scrollTo(0, selected * itemHeight);
        requestLayout();
        settle.run();
    }

    /** 0-based index into the list given to setItems. */
    public int getSeletedIndex() {
        return selected;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void fill() {
        rows.removeAllViews();
        for (int i = 0; i < offset; i++) rows.addView(row(""));
        for (String s : items) rows.addView(row(s));
        for (int i = 0; i < offset; i++) rows.addView(row(""));
        pendingScroll = true;
        scrollTo(0, selected * itemHeight);
        highlight();
        requestLayout();
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return tv;
    }

    private void highlight() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(Color.parseColor(i - offset == selected ? "#333333" : "#BBBBBB"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            scrollTo(0, selected * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pendingScroll || items.isEmpty()) return;
        selected = Math.max(0, Math.min(Math.round(t / (float) itemHeight), items.size() - 1));
        highlight();
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            removeCallbacks(settle);
            postDelayed(settle, 100);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = getScrollY() + offset * itemHeight, bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
