package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SuperiorVo extends BaseVo {

    /**id : (int)
     * type : 1（代理等级类型）(int)
     * code : (string)
     * headimg : (string)
     * wxname : (string)*/

    public int id;
    /**
     * An int level code here, whereas MineVo.type is a String.
     */
    public int type;
    public String code;
    public String headimg;
    public String wxname;
}
