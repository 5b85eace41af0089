/*
 * Basic goods info: id, name, image, float price and number sold; order VOs reuse it.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class RecomGoodsVo extends BaseVo {

    public String goodsId;
    public String goodsName;
    public String goodsImg;
    public float goodsPrice;
    public int sellnum;

}
