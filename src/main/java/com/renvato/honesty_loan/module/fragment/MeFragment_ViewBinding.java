/*
 * Connects MeFragment's fields to the views in its layout and routes taps on thirteen views to
 * MeFragment.onViewClicked. The constructor looks up each view by id from the given root, fails if
 * any required view is absent, and casts it to the field's type. Four ids (order, address, qr and
 * message) get a click listener but no field. Every view that has a listener is also kept in a
 * private field here so unbind() can detach it. unbind() nulls the fragment's view fields and
 * removes all listeners. It works only once, and a second call throws.
 */
package com.renvato.honesty_loan.module.fragment;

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

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the bindings as cleared.
   */
  private MeFragment target;

  /**
   * Kept only so unbind() can remove the click listeners; where the fragment has a matching field,
   * it holds the same view object.
   */
  private View ivHeaderView;
  private View tvNickView;
  private View tvMobileView;
  private View llAddLeaderView;
  private View llWithdrawView;
  private View llBudgetView;
  private View llDistributorsListView;
  private View llChargeView;
  private View llLogoutView;
  private View llOrderView;
  private View llAddressView;
  private View llQrView;
  private View llMessageView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused temporary for every view that needs both a field and a listener.
    View view;
    target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.rl_module = Utils.findRequiredViewAsType(source, R.id.rl_module, "field 'rl_module'", LinearLayout.class);
    target.ll_person_data = Utils.findRequiredViewAsType(source, R.id.ll_person_data, "field 'll_person_data'", LinearLayout.class);
    // Looked up once, then cast, so the same view object serves as the field and as the listener
    // holder.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
    ivHeaderView = view;
    // A debouncing listener drops a rapid repeat tap before forwarding to onViewClicked with the
    // tapped view, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tv_nick' and method 'onViewClicked'");
    target.tv_nick = Utils.castView(view, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    tvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click action are simply found and cast into their fields.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile' and method 'onViewClicked'");
    target.tv_mobile = Utils.castView(view, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.tv_follower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'tv_follower'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_leader, "field 'll_add_leader' and method 'onViewClicked'");
    target.ll_add_leader = Utils.castView(view, R.id.ll_add_leader, "field 'll_add_leader'", LinearLayout.class);
    llAddLeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "field 'll_withdraw' and method 'onViewClicked'");
    target.ll_withdraw = Utils.castView(view, R.id.ll_withdraw, "field 'll_withdraw'", LinearLayout.class);
    llWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_budget, "field 'll_budget' and method 'onViewClicked'");
    target.ll_budget = Utils.castView(view, R.id.ll_budget, "field 'll_budget'", LinearLayout.class);
    llBudgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distributors_list, "field 'll_distributors_list' and method 'onViewClicked'");
    target.ll_distributors_list = Utils.castView(view, R.id.ll_distributors_list, "field 'll_distributors_list'", LinearLayout.class);
    llDistributorsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'll_charge' and method 'onViewClicked'");
    target.ll_charge = Utils.castView(view, R.id.ll_charge, "field 'll_charge'", LinearLayout.class);
    llChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'll_logout' and method 'onViewClicked'");
    target.ll_logout = Utils.castView(view, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Java field name tvAlertNum differs from the id tv_alert_num, and the description string
    // records the field name.
    target.tvAlertNum = Utils.findRequiredViewAsType(source, R.id.tv_alert_num, "field 'tvAlertNum'", TextView.class);
    // Order, address, qr and message rows only need click handling, so they are stored here but
    // not in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr, "method 'onViewClicked'");
    llQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run once when the fragment's view goes away, so no listener or field keeps the old views
   * alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a call made while clearing also fails the
    // guard.
    this.target = null;

    // Nulling the fragment's fields means any later access to them after unbinding hits null
    // instead of stale views.
    target.iv_header_bg = null;
    target.status_bar_view = null;
    target.rl_module = null;
    target.ll_person_data = null;
    target.iv_header = null;
    target.tv_nick = null;
    target.tv_status = null;
    target.tv_mobile = null;
    target.tv_uid = null;
    target.tv_follower = null;
    target.tv_money = null;
    target.tv_fee = null;
    target.ll_add_leader = null;
    target.ll_withdraw = null;
    target.ll_budget = null;
    target.ll_distributors_list = null;
    target.ll_charge = null;
    target.ll_logout = null;
    target.tvAlertNum = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call back into the fragment.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvNickView.setOnClickListener(null);
    tvNickView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    llAddLeaderView.setOnClickListener(null);
    llAddLeaderView = null;
    llWithdrawView.setOnClickListener(null);
    llWithdrawView = null;
    llBudgetView.setOnClickListener(null);
    llBudgetView = null;
    llDistributorsListView.setOnClickListener(null);
    llDistributorsListView = null;
    llChargeView.setOnClickListener(null);
    llChargeView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llQrView.setOnClickListener(null);
    llQrView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
