/*
 * Project-wide view holder type for the BaseQuickAdapter lists; it adds nothing to BaseViewHolder.
 */
package com.renvato.honesty_loan.module.basic.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseRecyclerHolder extends BaseViewHolder {

    public BaseRecyclerHolder(View view) {
        super(view);
    }
}
