/*
 * Connects CipherFindActivity's four EditText fields and tvGetCode to views in a given root. It
 * routes clicks on tv_get_code and btn_confirm to onViewClicked, and unbind undoes all of this.
 * tv_get_code is bound both as a field and as a click target from a single lookup.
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

public class CipherFindActivity_ViewBinding implements Unbinder {
  private CipherFindActivity target;

  private View view2131296752;

  private View view2131296317;

  @UiThread
  public CipherFindActivity_ViewBinding(CipherFindActivity target) {
    // The decor view is used as the root, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CipherFindActivity_ViewBinding(final CipherFindActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131296752 = view;
    // Debouncing drops a repeat tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewCipher = Utils.findRequiredViewAsType(source, R.id.et_new_cipher, "field 'etNewCipher'", EditText.class);
    target.etRetryCipher = Utils.findRequiredViewAsType(source, R.id.et_retry_cipher, "field 'etRetryCipher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view2131296317 = view;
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
    CipherFindActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity no longer holds the views after unbind.
    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etNewCipher = null;
    target.etRetryCipher = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
