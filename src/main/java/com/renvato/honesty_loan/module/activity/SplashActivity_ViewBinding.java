/*
 * Binding for SplashActivity with nothing to bind. Both constructors chain into the Context
 * overload, which does nothing, and unbind is empty.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class SplashActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    // Forwards to the Context overload using the source view's context.
    this(target, source.getContext());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
