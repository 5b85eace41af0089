/*
 * Wraps an inflated root view and finds children by id to set their text and click listeners,
 * returning itself so calls can be chained.
 */
package com.valrabex.wrapper.base.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 包装一个根布局，方便查找子控件
 */
public class ViewHelper {

    private final View rootView;

    public ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    public ViewHelper setText(int id, CharSequence text) {
        TextView view = getView(id);
        // An id with no view under the root is skipped silently instead of throwing.
        if (view != null) view.setText(text);
        return this;
    }

    public ViewHelper setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    /**
     * Binds the same listener to each id in turn, skipping any id the single-id overload cannot
     * find.
     */
    public ViewHelper setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            setOnClickListener(id, listener);
        }
        return this;
    }
}
