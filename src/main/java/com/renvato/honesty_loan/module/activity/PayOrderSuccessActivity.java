/*
 * Shows the order-success screen with two exits. The order-list button opens OrderListActivity and
 * closes this screen, while the home button only closes it. No data is loaded, and the layout and
 * title are fixed.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class PayOrderSuccessActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * Carries no extras, because the screen needs no input.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PayOrderSuccessActivity.class);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleLayout, Intent intent) {
        titleLayout.setTitle("支付订单");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected int getTitleState() {
        return 0;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay_order_success;
    }

    /**
     * Both exits call finish, so this screen never stays in the back stack after either choice;
     * pressing Back from the order list goes past it.
     */
    @OnClick({R.id.tv_orderlist, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orderlist:
                startActivity(OrderListActivity.getIntent(mActivity));
                finish();
                break;
            case R.id.tv_home:
                finish();
                break;
        }
    }
}
