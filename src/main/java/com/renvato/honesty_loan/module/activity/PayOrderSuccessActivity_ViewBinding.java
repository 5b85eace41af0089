/*
 * Wires the order-list and home views of PayOrderSuccessActivity to its single onViewClicked
 * handler, giving each view its own debouncing listener. Both views are kept here so unbind can
 * detach them. The handler tells the two apart by view id.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class PayOrderSuccessActivity_ViewBinding implements Unbinder {
  private PayOrderSuccessActivity target;

  private View view7f0901f1;

  private View view7f090204;

  @UiThread
  public PayOrderSuccessActivity_ViewBinding(PayOrderSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderSuccessActivity_ViewBinding(final PayOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws at bind time, and the quoted text names the handler that needed it.
    view = Utils.findRequiredView(source, R.id.tv_orderlist, "method 'onViewClicked'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    view7f0901f1 = view;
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
    // A second unbind fails here; clearing target first marks the binding as spent before the
    // listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
  }
}
