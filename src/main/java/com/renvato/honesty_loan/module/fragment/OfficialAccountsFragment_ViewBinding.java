/*
 * Binds and unbinds the fragment's four view fields for Butter Knife. The constructor looks up
 * each id in the given root view and stores the view in the target's field. unbind() later clears
 * those fields so the fragment no longer holds the views.
 */
package com.renvato.honesty_loan.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class OfficialAccountsFragment_ViewBinding implements Unbinder {
  private OfficialAccountsFragment target;

  @UiThread
  public OfficialAccountsFragment_ViewBinding(OfficialAccountsFragment target, View source) {
    this.target = target;

    // These required lookups throw if an id is missing or has the wrong view type.
    target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialAccountsFragment target = this.target;
    // A second unbind() throws, because the first one sets target to null to mark the bindings as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header_bg = null;
    target.layout = null;
    target.status_bar_view = null;
    target.iv_qr = null;
  }
}
