/*
 * Binds order rows and passes taps to two optional listeners installed by the setters: one for the
 * status label and one for the whole row. The label's text, colour and clickability follow the
 * order's status code, and only status 1 attaches a click handler to it. The amount is parsed from
 * a string, and the goods image path is loaded as given or after prefixing the host.
 */
package com.renvato.honesty_loan.module.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.listener.OnAdapterChildClickListener;
import com.valrabex.wrapper.base.listener.OnAdapterClickListener;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.vo.OrderListVo;

import java.text.DecimalFormat;

public class OrderListAdapter extends BaseQuickAdapter<OrderListVo.OrderVo, BaseRecyclerHolder> {

    /**
     * Both listeners may stay null; each click handler checks before calling.
     */
    private OnAdapterChildClickListener mOnAdapterChildClickListener;
    private OnAdapterClickListener mOnAdapterClickListener;

    public OrderListAdapter() {
        super(R.layout.item_orderlist);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final OrderListVo.OrderVo item) {
        int status = item.status;
        TextView tvStatus = holder.getView(R.id.tv_status);
        // The index is searched with equals when the row binds and then fixed in the label's
        // handler, so duplicate entries resolve to the first match.
        final int position = getData().indexOf(item);
        // Status codes other than 0, 1 and 2 leave the label as the recycled view last had it.
        switch (status) {
            case 0:
                tvStatus.setText("待付款");
                // Clearing the listener matters because views are recycled: a row that last showed
                // status 1 would otherwise keep that click handler.
                tvStatus.setOnClickListener(null);
                tvStatus.setClickable(false);
                tvStatus.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tvStatus.setClickable(true);
                tvStatus.setTextColor(Color.parseColor("#FC4450"));
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAdapterChildClickListener != null) {
                            mOnAdapterChildClickListener.onAdapterChildClick(v, position);
                        }
                    }
                });
                tvStatus.setText("确认收货");
                break;
            case 2:

                tvStatus.setClickable(false);
                tvStatus.setTextColor(Color.parseColor("#333333"));
                tvStatus.setText("已完成");
                break;
        }
        holder.setText(R.id.tv_orderno, "订单:" + item.orderId);
        holder.setText(R.id.tv_time, item.buyDate);
        holder.setText(R.id.tv_title, item.goodsName);
        // The price string is parsed as a float and shown with at most two decimals, so "25.50"
        // prints as 25.5. A null or non-numeric price throws.
        holder.setText(R.id.tv_amount, String.format("需付金额：¥ %1$s", new DecimalFormat("0.##").format(Float.parseFloat(item.price))));
        ImageView ivGoodsImg = holder.getView(R.id.iv_goods_img);
        // An empty or null path leaves the recycled view's previous image. Paths without "http"
        // are treated as relative and passed through ApiConfig.appendHost first.
        if (!TextUtils.isEmpty(item.goodsImg)) {
            if (item.goodsImg.contains("http")) {
                ImageManager.load(mContext, ivGoodsImg, item.goodsImg);
            } else {
                ImageManager.load(mContext, ivGoodsImg, ApiConfig.appendHost(item.goodsImg));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterClickListener != null) {
                    // Unlike the status label, the row looks up the item's index at click time, so
                    // it reflects list changes made since binding.
                    mOnAdapterClickListener.onAdapterClick(v, mData.indexOf(item));
                }
            }
        });
    }

    public void setOnAdapterChildClickListener(OnAdapterChildClickListener listener) {
        this.mOnAdapterChildClickListener = listener;
    }

    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.mOnAdapterClickListener = listener;
    }
}
