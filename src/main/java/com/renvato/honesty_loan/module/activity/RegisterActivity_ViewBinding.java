/*
 * Binds RegisterActivity's three input fields and its three clickable views by id, assigning each
 * to the activity's field. Clicks on the login link, the get-code view and the register button go
 * to the one onViewClicked handler through debouncing listeners. Each clickable view is also kept
 * here so unbind can detach its listener. unbind nulls every field it set and refuses a second
 * call.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0901f5;

  private View view7f0901f0;

  private View view7f090040;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.etCipher = Utils.findRequiredViewAsType(source, R.id.et_cipher, "field 'etCipher'", EditText.class);
    // Looked up once and used both as a field and as a click source; castView then checks that it
    // is a TextView and fails with the quoted description otherwise.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btn_reg' and method 'onViewClicked'");
    target.btn_reg = Utils.castView(view, R.id.btn_reg, "field 'btn_reg'", TextView.class);
    view7f090040 = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    target.etAccount = null;
    target.et_code = null;
    target.etCipher = null;
    target.tv_login = null;
    target.tv_get_code = null;
    target.btn_reg = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // captured target.
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
  }
}
