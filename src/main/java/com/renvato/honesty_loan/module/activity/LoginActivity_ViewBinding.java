/*
 * Wires LoginActivity's view fields and clicks to its layout. The constructor looks up each id
 * under a root view, which defaults to the window's decor view. It fills the four fields and
 * routes clicks on four views to onViewClicked. unbind undoes this exactly once, nulling the
 * fields and detaching the listeners.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;
  private View tvRegView;
  private View tvForgetCipherView;
  private View layoutWechatLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as root, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has a different type, so
    // the layout must keep these ids.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCipher = Utils.findRequiredViewAsType(source, R.id.et_cipher, "field 'etCipher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    // Kept so unbind can detach the listener later.
    btnLoginView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "field 'tv_reg' and method 'onViewClicked'");
    target.tv_reg = Utils.castView(view, R.id.tv_reg, "field 'tv_reg'", TextView.class);
    tvRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get only a click listener and no field in LoginActivity.
    view = Utils.findRequiredView(source, R.id.tv_forget_cipher, "method 'onViewClicked'");
    tvForgetCipherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat_login, "method 'onViewClicked'");
    layoutWechatLoginView = view;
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
    LoginActivity target = this.target;
    // This guard makes a second unbind call throw instead of failing on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCipher = null;
    target.btn_login = null;
    target.tv_reg = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegView.setOnClickListener(null);
    tvRegView = null;
    tvForgetCipherView.setOnClickListener(null);
    tvForgetCipherView = null;
    layoutWechatLoginView.setOnClickListener(null);
    layoutWechatLoginView = null;
  }
}
