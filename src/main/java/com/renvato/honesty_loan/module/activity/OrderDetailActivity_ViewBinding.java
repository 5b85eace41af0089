/*
 * Connects an OrderDetailActivity to its views. The constructor finds each required view by id,
 * stores it in the activity's fields, and sends clicks on tv_confirm through a debounced listener
 * to onViewClicked. unbind() reverses this a single time by clearing the fields and the listener;
 * a second call throws IllegalStateException.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;
    private View tvConfirmView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The lookup starts at the decor view and covers the whole window, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.iv_payway = Utils.findRequiredViewAsType(source, R.id.iv_payway, "field 'iv_payway'", ImageView.class);
        target.tv_payway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tv_payway'", TextView.class);
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
        // tv_confirm is fetched once as a View, so the same instance serves the field, the
        // listener, and the later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        tvConfirmView = view;
        // Debounced, so a quick double tap on the confirm button reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // target is cleared on the first call, so repeating unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_goods_img = null;
        target.tv_title = null;
        target.tv_price = null;
        target.tv_num = null;
        target.tv_amount = null;
        target.iv_payway = null;
        target.tv_payway = null;
        target.ll_function = null;
        target.tv_confirm = null;

        // Removing the listener drops the view's reference to it, since the listener captures the
        // activity.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
