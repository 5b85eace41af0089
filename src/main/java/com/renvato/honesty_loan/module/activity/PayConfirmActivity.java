/*
 * Shows the shop name and amount of a committed order passed in the intent. After the user
 * confirms in a tips dialog, it posts a pay-order request. A successful reply opens the success
 * screen and finishes this one. initView reads the OrderCommitVo extra immediately, so the screen
 * is expected to be started through getIntent.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.dialog.JumeiTipsDialog;
import com.renvato.honesty_loan.module.vo.OrderCommitVo;
import com.renvato.honesty_loan.utils.RequestParams;

import java.text.DecimalFormat;

import me.winds.widget.usage.TitleView;

public class PayConfirmActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context, OrderCommitVo dataVo) {
        return new Intent(context, PayConfirmActivity.class).putExtra("dataVo", dataVo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay_confirm;
    }

    @Override
    protected int getTitleState() {
        return 0;
    }

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    private OrderCommitVo dataVo;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView topView, Intent intent) {
        topView.setTitle("支付订单");
        // Precondition: the intent carries dataVo, as getIntent puts it. Its price and shop_name
        // are read from it straight away.
        dataVo = (OrderCommitVo) intent.getSerializableExtra("dataVo");
        // The pattern 0.## keeps at most two decimals, so a price of 30 shows as "￥ 30" and 30.456
        // shows as "￥ 30.46".
        String format = String.format("￥ %1$s",
                new DecimalFormat("0.##").format(dataVo.price));
        tv_amount.setText(format);
        tv_shop_name.setText(dataVo.shop_name);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the pay-order reply is handled. finish() removes this screen, so going back from
        // the success screen does not return to it.
        if (url.contains("?s=Api_Order/payOrder")) {
            startActivity(PayOrderSuccessActivity.getIntent(mActivity));
            finish();
        }
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String format = String.format("您将使用余额支付：%1$s",
                        new DecimalFormat("0.##").format(dataVo.price));
                // Nothing is sent until the dialog's callback runs. The callback posts the payment
                // for dataVo.orderId and then dismisses the dialog.
                new JumeiTipsDialog(mActivity).setUp((dialog, v) -> {
                    presenter.setNeedDialog(true);
                    presenter.postData("?s=Api_Order/payOrder",
                            new RequestParams().putToken().putUserID()
                                    .put("oid", dataVo.orderId)
                                    .get(), BaseVo.class);
                    dialog.dismiss();
                }, new String[]{format, "确认", "取消"}).show();
                break;
        }
    }
}
