/*
 * A page of recommended goods with paging counts; each item is a RecomGoodsVo.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class RecomGoodsListVo extends BaseVo {

    public int page;
    public int pagesize;
    public int total;
    public List<RecomGoodsVo> list;
}
