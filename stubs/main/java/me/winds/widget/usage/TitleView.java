// Stand-in for me.winds.widget.usage.TitleView: a title bar with a centred title and child views looked up by id.
package me.winds.widget.usage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleView extends RelativeLayout {
    private final TextView title;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxEms(12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public void setText(int id, String text) {
        View v = findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    public void setChildClickListener(int id, OnClickListener listener) {
        View v = findViewById(id);
        if (v != null) v.setOnClickListener(listener);
    }
}
