/*
 * Callback for a click on the adapter item at the given position.
 */
package com.valrabex.wrapper.base.listener;

import android.view.View;

public interface OnAdapterClickListener {
    void onAdapterClick(View view, int position);
}
