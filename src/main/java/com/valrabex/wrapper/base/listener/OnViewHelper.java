/*
 * Callback handed a ViewHelper so the implementer can fill in views.
 */
package com.valrabex.wrapper.base.listener;

import com.valrabex.wrapper.base.adapter.ViewHelper;

public interface OnViewHelper {
    void help(ViewHelper helper);
}
