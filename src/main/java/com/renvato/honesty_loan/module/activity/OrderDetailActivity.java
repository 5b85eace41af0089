/*
 * Shows one order's goods, price, quantity, total, payment method and status, and lets the user
 * confirm receipt. loadData reads the order id from the intent and refresh() requests the order
 * through the presenter. showContentView routes the reply by URL to processOrderDetailData, which
 * fills the views and keeps the order in data. A tap on the confirm button posts a receive-goods
 * request only while the loaded status is 1. A successful reply calls refresh() so the new status
 * is reloaded.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.OrderDetailVo;
import com.renvato.honesty_loan.utils.RequestParams;

import java.text.DecimalFormat;

import me.winds.widget.usage.TitleView;

public class OrderDetailActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * The id is stored under the "orderid" key, which loadData reads back. A caller that starts
     * this screen another way must use the same key.
     */
    public static Intent getIntent(Context context, String id) {
        return new Intent(context, OrderDetailActivity.class).putExtra("orderid", id);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getTitleState() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView topView, Intent intent) {
        topView.setTitle("订单详情");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // orderid is null if the extra is absent, and it is then sent unchanged as the orderId
        // parameter.
        orderid = intent.getStringExtra("orderid");
        refresh();
    }

    private String orderid;

    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.iv_payway)
    ImageView iv_payway;
    @BindView(R.id.tv_payway)
    TextView tv_payway;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;

    private void refresh() {
        // Loads without a progress dialog, whereas the receipt confirmation in onViewClicked turns
        // the dialog on.
        presenter.setNeedDialog(false);
        presenter.postData("?s=Api_Order/showOrder",
                new RequestParams().putToken().putUserID()
                        .put("orderId", orderid)
                        .get(), OrderDetailVo.class);
    }

    private OrderDetailVo data;

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Replies are told apart by a substring of their request URL, which must match the paths
        // posted in refresh() and onViewClicked.
        if (url.contains("?s=Api_Order/showOrder")) {
            processOrderDetailData((OrderDetailVo) vo);
        } else if (url.contains("?s=Api_Order/receiveGoods")) {
            refresh();
        }
    }

    private void processOrderDetailData(OrderDetailVo data) {
        this.data = data;
        // The image is skipped when the path is null or empty. A path containing "http" is loaded
        // as is, and any other path is prefixed with the API host.
        if (!TextUtils.isEmpty(data.goodsInfo.goodsImg))
            if (data.goodsInfo.goodsImg.contains("http"))
                ImageManager.load(mActivity, iv_goods_img, data.goodsInfo.goodsImg);
            else
                ImageManager.load(mActivity, iv_goods_img, ApiConfig.appendHost(data.goodsInfo.goodsImg));
        tv_title.setText(data.goodsInfo.goodsName);
        // The pattern 0.## keeps at most two decimals and drops trailing zeros, so 12.5 shows as
        // "¥ 12.5" and 12.0 shows as "¥ 12".
        tv_price.setText(String.format("¥ %1$s", new DecimalFormat("0.##").format(data.goodsInfo.goodsPrice)));
        tv_num.setText(String.format("x%1$s", data.buyNum));
        tv_amount.setText(String.format("¥ %1$s", new DecimalFormat("0.##").format(data.total)));
        // Only payWay 1 and 2 set a label and icon; any other value leaves those views as they
        // were.
        switch (data.payWay) {
            case 1:
                tv_payway.setText("微信支付");
                iv_payway.setImageResource(R.drawable.ic_wx_pay);
                break;
            case 2:
                tv_payway.setText("余额支付");
                iv_payway.setImageResource(R.drawable.ic_cny);
                break;
            default:
                break;
        }
        // Status 0 and 1 enable the button and status 2 disables it. Any other status keeps the
        // button's previous text and enabled state.
        switch (data.status) {
            case 0:
                tv_confirm.setEnabled(true);
                tv_confirm.setText("未支付");
                break;
            case 1:
                tv_confirm.setEnabled(true);
                tv_confirm.setText("确认收货");
                break;
            case 2:
                tv_confirm.setEnabled(false);
                tv_confirm.setText("已完成");
                break;
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // data stays null until the first reply arrives. Taps before then, or while the
                // status is 0 or 2, send nothing.
                if (data != null && data.status == 1) {
                    presenter.setNeedDialog(true);
                    presenter.postData("?s=Api_Order/receiveGoods",
                            new RequestParams().putToken().putUserID()
                                    .put("oid", orderid)
                                    .get(), BaseVo.class);
                }
                break;
        }
    }
}
