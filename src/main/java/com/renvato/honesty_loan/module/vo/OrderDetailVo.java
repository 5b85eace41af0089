/*
 * One order's details: address, goods, status, quantity as text, total, order id and payment way.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OrderDetailVo extends BaseVo {
    public AddressListVo.AreaListVo address;
    public RecomGoodsVo goodsInfo;
    public int status;
    public String buyNum;
    public float total;
    public String orderId;
    public int payWay;
}
