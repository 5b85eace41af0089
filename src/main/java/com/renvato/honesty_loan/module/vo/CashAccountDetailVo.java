package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Only type and id are numeric. The sample shows empty strings for the others.
 */
public class CashAccountDetailVo extends BaseVo {
    /**type : 1
     * id : 6547
     * bankName : 工行
     * bankBranch :
     * name :
     * account :
     * phone :*/

    public int type;
    public int id;
    public String bankName;
    public String bankBranch;
    public String name;
    public String account;
    public String phone;
}
