/*
 * Wires an OrderConfirmActivity to its views. The constructor finds each required view by resource
 * id, casts it, and stores it into the activity's fields. It also attaches debounced click
 * listeners that send clicks from six views to the activity's single onViewClicked(View) handler.
 * The clickable views are also kept in this object's own fields so that unbind() can later detach
 * their listeners. unbind() may run only once; after it, every bound field on the activity is
 * null.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.widget.NestRadioGroup;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    private OrderConfirmActivity target;
    /**
     * References to the six clickable views, kept only so unbind() can remove their listeners. The
     * constructor sets them in the same order it attaches the listeners.
     */
    private View tvPickerView;
    private View ivChooseView;
    private View layoutAddressView;
    private View ivReduceView;
    private View ivIncreaseView;
    private View tvConfirmView;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Searching from the window's decor view covers the whole activity window, so the
        // activity's content view must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class. The quoted text only names the field in that error message.
        target.tv_remaining = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'tv_remaining'", TextView.class);
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.ed_num = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'ed_num'", EditText.class);
        target.nrg_payway = Utils.findRequiredViewAsType(source, R.id.nrg_payway, "field 'nrg_payway'", NestRadioGroup.class);
        target.ll_wx_pay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
        target.ll_cash_pay = Utils.findRequiredViewAsType(source, R.id.ll_cash_pay, "field 'll_cash_pay'", LinearLayout.class);
        target.tv_subtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tv_subtotal'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        // tv_picker is both a field and a click target. It is looked up once as a plain View, then
        // cast for the field, and the same instance is kept for later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_picker, "field 'tv_picker' and method 'onViewClicked'");
        target.tv_picker = Utils.castView(view, R.id.tv_picker, "field 'tv_picker'", TextView.class);
        tvPickerView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its reset,
        // posted to the main thread, has run. A quick double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, so the activity must tell them apart by
                // the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
        target.tv_user_mobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tv_user_mobile'", TextView.class);
        // iv_choose has no field on the activity, only a handler, so this binding is the only
        // place that holds the view for unbind().
        view = Utils.findRequiredView(source, R.id.iv_choose, "method 'onViewClicked'");
        ivChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "method 'onViewClicked'");
        layoutAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
        ivReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_increase, "method 'onViewClicked'");
        ivIncreaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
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
        OrderConfirmActivity target = this.target;
        // target is nulled on the first call, so a second unbind() throws here instead of touching
        // already-cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view tree be released even while the activity
        // object itself is still referenced.
        target.tv_remaining = null;
        target.iv_goods_img = null;
        target.tv_title = null;
        target.tv_price = null;
        target.ed_num = null;
        target.nrg_payway = null;
        target.ll_wx_pay = null;
        target.ll_cash_pay = null;
        target.tv_subtotal = null;
        target.tv_balance = null;
        target.tv_amount = null;
        target.tv_picker = null;
        target.tv_user_name = null;
        target.tv_user_address = null;
        target.tv_user_mobile = null;

        // Each listener is removed before its view reference is dropped. Otherwise the views would
        // keep holding anonymous listeners that capture the activity.
        tvPickerView.setOnClickListener(null);
        tvPickerView = null;
        ivChooseView.setOnClickListener(null);
        ivChooseView = null;
        layoutAddressView.setOnClickListener(null);
        layoutAddressView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
        ivIncreaseView.setOnClickListener(null);
        ivIncreaseView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
