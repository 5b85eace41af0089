/*
 * Connects BindPublicActivity's iv_qr field and its onViewClicked handler to views in a given
 * root, and unbind undoes this. Both buttons share one handler, which tells them apart by view id.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class BindPublicActivity_ViewBinding implements Unbinder {
  private BindPublicActivity target;

  private View view2131296756;

  private View view2131296783;

  @UiThread
  public BindPublicActivity_ViewBinding(BindPublicActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPublicActivity_ViewBinding(final BindPublicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a missing or wrongly typed view fails binding at once instead of
    // leaving a null field.
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_and_leave, "method 'onViewClicked'");
    view2131296783 = view;
    // Debouncing drops a repeat click that arrives right after the first, so one quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave, "method 'onViewClicked'");
    view2131296756 = view;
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
    BindPublicActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr = null;

    // Listeners are detached so the views no longer call into the activity.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
  }
}
