/*
 * Confirms an order for one item. The screen fetches the goods, balance, daily limit and default
 * address, then lets the user set a quantity, an address and a payment method and submit the
 * order. browseVo, address and payWay are the shared state. processData fills browseVo, setAddress
 * owns address, and the confirm click sets payWay just before the addOrder request so
 * showContentView can route its result. Payment method 2 passes the created order to
 * PayConfirmActivity. Method 1 goes to wxPay, which requests a payment token and launches the
 * payment plugin.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableBody;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.AddressListVo;
import com.renvato.honesty_loan.module.vo.OrderBrowseVo;
import com.renvato.honesty_loan.module.vo.OrderCommitVo;
import com.renvato.honesty_loan.utils.RequestParams;
import com.renvato.honesty_loan.widget.NestRadioGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import me.winds.widget.usage.TitleView;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context, String goodsId) {
        return new Intent(context, OrderConfirmActivity.class).putExtra("goodsId", goodsId);
    }

    @BindView(R.id.tv_remaining)
    TextView tv_remaining;
    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ed_num)
    EditText ed_num;
    @BindView(R.id.nrg_payway)
    NestRadioGroup nrg_payway;
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;
    @BindView(R.id.ll_cash_pay)
    LinearLayout ll_cash_pay;
    @BindView(R.id.tv_subtotal)
    TextView tv_subtotal;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_picker)
    TextView tv_picker;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.tv_user_mobile)
    TextView tv_user_mobile;

    /**
     * Goods id from the launching intent, sent with both the browse request and the order request.
     */
    private String goodsId;
    /**
     * Null until the browse response arrives. While it is null, updateAmount and the confirm
     * button do nothing.
     */
    private OrderBrowseVo browseVo;
    /**
     * The selected shipping address, or null when none is usable. Confirm refuses to submit while
     * it is null.
     */
    private AddressListVo.AreaListVo address;
    /**
     * 1 for the WeChat radio button and 2 for any other choice. It is set on each confirm, so the
     * addOrder response is routed by the method that was actually submitted.
     */
    private int payWay;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("确认订单");
        goodsId = intent.getStringExtra("goodsId");
        // Cash is preselected, so payWay becomes 2 unless the user picks the WeChat row.
        nrg_payway.check(R.id.rb_cash_pay);
        // Clicking anywhere on the row checks the radio button inside it.
        ll_wx_pay.setOnClickListener(v -> nrg_payway.check(R.id.rb_wx_pay));
        ll_cash_pay.setOnClickListener(v -> nrg_payway.check(R.id.rb_cash_pay));
        ed_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the totals, including edits made by setNum.
                updateAmount();
            }
        });
        // Starts with no address: the picker prompt is shown and the address block is hidden until
        // the browse response or a chosen address arrives.
        setAddress(null);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        presenter.postData("?s=Api_Order/browseOrder", new RequestParams().putToken().putUserID()
                .put("goodsId", goodsId).get(), OrderBrowseVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("?s=Api_Order/browseOrder")) {
            processData((OrderBrowseVo) vo);
        } else if (url.contains("?s=Api_Order/addOrder")) {
            OrderCommitVo commitVo = (OrderCommitVo) vo;
            // payWay still holds the value from the confirm that produced this response.
            if (payWay == 2) {
                startActivity(PayConfirmActivity.getIntent(mActivity, commitVo));
                // After finish, going back from PayConfirmActivity does not return to this screen.
                finish();
            } else {
                wxPay(commitVo.orderId);
            }
        }
    }

    private void processData(OrderBrowseVo vo) {
        browseVo = vo;
        // "0.##" drops trailing zeros, so 25.0 shows as 25 and 12.5 stays 12.5.
        DecimalFormat format = new DecimalFormat("0.##");
        // Without goodsInfo the goods row keeps its layout contents, and updateAmount leaves the
        // totals untouched.
        if (vo.goodsInfo != null) {
            if (!TextUtils.isEmpty(vo.goodsInfo.goodsImg))
                ImageManager.load(mActivity, iv_goods_img, ApiConfig.appendHost(vo.goodsInfo.goodsImg));
            tv_title.setText(vo.goodsInfo.goodsName);
            tv_price.setText(String.format("¥ %1$s", format.format(vo.goodsInfo.goodsPrice)));
        }
        tv_balance.setText(String.format("账户余额：¥ %1$s", format.format(vo.money)));
        tv_remaining.setText(String.format("今日剩余额度：¥ %1$s", format.format(vo.todayCanPay)));
        setAddress(vo.address);
        // Recomputed here because the quantity may have been edited before the price was known.
        updateAmount();
    }

    private void setAddress(AddressListVo.AreaListVo vo) {
        // An address object with id 0 is treated the same as null, so the picker prompt shows.
        address = vo != null && vo.id != 0 ? vo : null;
        tv_picker.setVisibility(address == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_address).setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            tv_user_name.setText(address.name);
            tv_user_mobile.setText(address.phone);
            tv_user_address.setText(address.address);
        }
    }

    /**
     * Parses the quantity box and never returns less than 1. "3" gives 3, while "0" or "-2" gives
     * 1. Empty text, non-numeric text and numbers beyond the int range also give 1.
     */
    private int getNum() {
        try {
            return Math.max(1, Integer.parseInt(ed_num.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void setNum(int num) {
        // Clamped to 1, so pressing reduce at quantity 1 rewrites 1. Writing the text fires the
        // watcher, which updates the totals.
        ed_num.setText(String.valueOf(Math.max(1, num)));
        // Moves the cursor back to the end after the text is replaced.
        ed_num.setSelection(ed_num.length());
    }

    private void updateAmount() {
        if (browseVo == null || browseVo.goodsInfo == null) return;
        // Subtotal and total show the same figure, price times getNum(): 12.5 × 3 = 37.5.
        String total = new DecimalFormat("0.##").format(browseVo.goodsInfo.goodsPrice * getNum());
        tv_subtotal.setText(String.format("小计：¥ %1$s", total));
        tv_amount.setText(String.format("合计：¥ %1$s", total));
    }

    @OnClick({R.id.tv_picker, R.id.iv_choose, R.id.layout_address, R.id.iv_reduce, R.id.iv_increase, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_picker:
            case R.id.iv_choose:
            case R.id.layout_address:
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(AddressActivity.getIntent(mActivity, AddressActivity.TYPE_CHOOSE), 1000);
                break;
            case R.id.iv_reduce:
                setNum(getNum() - 1);
                break;
            case R.id.iv_increase:
                setNum(getNum() + 1);
                break;
            case R.id.tv_confirm:
                // The button is ignored until the browse data has loaded.
                if (browseVo == null) return;
                if (address == null) {
                    showToast("请选择收货地址");
                    return;
                }
                // The payment choice is read at submit time rather than tracked on each change of
                // the radio group.
                payWay = nrg_payway.getCheckedRadioButtonId() == R.id.rb_wx_pay ? 1 : 2;
                presenter.setNeedDialog(true);
                // num goes through getNum, so an empty or invalid quantity box submits 1.
                presenter.postData("?s=Api_Order/addOrder", new RequestParams().putToken().putUserID()
                        .put("goodsId", goodsId).put("num", getNum()).put("aid", address.id)
                        .put("payWay", payWay).get(), OrderCommitVo.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current address unchanged. A returned
        // address with id 0 clears it through setAddress.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            setAddress((AddressListVo.AreaListVo) data.getSerializableExtra("address"));
        }
    }

    private void wxPay(String orderId) {
        // Calls the payment endpoint directly through OkGo instead of the presenter and parses the
        // JSON reply by hand. On success it launches the payment plugin.
        OkGo.<String>post(ApiConfig.appendHost("?s=Api_Order/wxPayOrder"))
                .params("userid", String.valueOf(WrapperApplication.getTokenInfo().userid))
                .params("oid", orderId)
                .converter(new StringConvert() {

                }).adapt(new ObservableBody<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoadingView())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> {
                    // An empty status means a payment token was issued. Any non-empty status
                    // counts as failure, and its message is shown.
                    JSONObject jsonObject = JSON.parseObject(s);
                    String token_id = jsonObject.getString("token_id");
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The loading dialog closes as soon as the reply is parsed, before the plugin
                    // starts.
                    onStopLoading();
                    if (TextUtils.isEmpty(status)) {
                        WrapperApplication.wx_payType = 1;//微信支付订单
                        RequestMsg msg = new RequestMsg();
                        msg.setTokenId(token_id);
                        msg.setTradeType(MainApplication.WX_APP_TYPE);
                        msg.setAppId("YOUR_WECHAT_APP_ID");
                        PayPlugin.unifiedAppPay(mActivity, msg);
                        // Returning true passes the reply on to the 5-second delay and then to
                        // finish. Returning false drops it, so only the completion callback runs
                        // and the screen stays open.
                        return true;
                    } else {
                        showToast(message);
                        return false;
                    }
                })
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs about 5 seconds after the plugin was launched and closes this screen.
                    // Disposal in onDestroy cancels it if the activity is destroyed first.
                    finish();
                }, throwable -> {
                    // Network failures and JSON parse failures both end here with a generic
                    // message.
                    throwable.printStackTrace();
                    onStopLoading();
                    showToast("网络异常，请稍后重试");
                }, () -> {
                    onStopLoading();
                }, disposable -> {
                    // Registered with the activity so the subscription is disposed on destroy.
                    addDisposable(disposable);
                });
    }
}
