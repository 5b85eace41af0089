/*
 * Callback for a click on a child view inside the adapter item at the given position.
 */
package com.valrabex.wrapper.base.listener;

import android.view.View;

public interface OnAdapterChildClickListener {
    void onAdapterChildClick(View view, int position);
}
