package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * Serializable so it can be passed as an Intent extra.
 */
public class OrderCommitVo extends BaseVo implements Serializable {
    /** "price": float 订单金额,
     "orderId": string 订单号*/

    public float price;
    public String orderId;
    public String shop_name;
}
