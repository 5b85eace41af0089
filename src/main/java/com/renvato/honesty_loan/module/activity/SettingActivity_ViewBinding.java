/*
 * Connects SettingActivity's annotated fields and click handler to the views of a layout. The
 * constructor looks up each view by id, assigns it to the matching activity field, and routes
 * seven click targets to onViewClicked through DebouncingOnClickListener. Each clickable view is
 * also kept here so unbind can detach its listener and clear both the activity's fields and these
 * references. unbind works once: a second call throws IllegalStateException because target has
 * already been cleared.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Click-target views are held only so unbind can remove their listeners.
   */
  private View llBindWxView;

  private View layoutHeaderView;

  private View layoutNickView;

  private View layoutMobileView;

  private View layoutChangeCipherView;

  private View layoutFeedbackView;

  private View tvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // quoted text names the field in that failure message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvChangeCipher = Utils.findRequiredViewAsType(source, R.id.tv_change_cipher, "field 'tvChangeCipher'", TextView.class);
    target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
    View view;
    // ll_bind_wx is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_bind_wx, "field 'll_bind_wx' and method 'onViewClicked'");
    target.ll_bind_wx = Utils.castView(view, R.id.ll_bind_wx, "field 'll_bind_wx'", LinearLayout.class);
    llBindWxView = view;
    // The debouncing listener drops rapid repeat clicks. All seven targets call the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'onViewClicked'");
    layoutHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick, "method 'onViewClicked'");
    layoutNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'onViewClicked'");
    layoutMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_cipher, "method 'onViewClicked'");
    layoutChangeCipherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvNick = null;
    target.tvMobile = null;
    target.tvChangeCipher = null;
    target.tv_version_code = null;
    target.ll_bind_wx = null;

    // Each listener is removed before its reference is dropped, because the reference is needed to
    // reach the view.
    llBindWxView.setOnClickListener(null);
    llBindWxView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    layoutNickView.setOnClickListener(null);
    layoutNickView = null;
    layoutMobileView.setOnClickListener(null);
    layoutMobileView = null;
    layoutChangeCipherView.setOnClickListener(null);
    layoutChangeCipherView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
