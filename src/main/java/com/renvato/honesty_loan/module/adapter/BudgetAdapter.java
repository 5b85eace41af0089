/*
 * Binds money records into item_budget rows, showing each record's type label, amount and
 * formatted time.
 */
package com.renvato.honesty_loan.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.vo.BudgetListVo;
import com.renvato.honesty_loan.utils.CommonTools;

public class BudgetAdapter extends BaseQuickAdapter<BudgetListVo.BudgetVo, BaseRecyclerHolder> {

    public BudgetAdapter() {
        super(R.layout.item_budget);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, BudgetListVo.BudgetVo item) {
        holder.setText(R.id.tv_type, item.type);
        holder.setText(R.id.tv_money, item.money);
        // addtime is in seconds and becomes milliseconds here; 1000L keeps the multiplication in
        // long arithmetic.
        holder.setText(R.id.tv_time, CommonTools.getFormatTime("yyyy-MM-dd HH:mm", item.addtime * 1000L));
    }
}
