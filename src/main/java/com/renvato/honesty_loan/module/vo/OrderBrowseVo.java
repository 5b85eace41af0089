/*
 * Order preview data combining an address entry, goods info, money values, user status and an
 * admin flag.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class OrderBrowseVo extends BaseVo {


    public int type;
    public AddressListVo.AreaListVo address;
    public float money;
    public String userStatus;
    public String topid;
    public float todayCanPay;
    public int is_admin;
    public RecomGoodsVo goodsInfo;

}
