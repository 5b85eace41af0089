package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Type is an int code, e.g. 1 in the sample. The string fields may arrive empty.
 */
public class AddressDetailsVo extends BaseVo {
    /**zone :
     * province : 北京市
     * city : 北京市
     * name :
     * phone :
     * address :
     * type : 1
     * openid :*/

    public int id;
    public String province;
    public String city;
    public String zone;
    public String name;
    public String phone;
    public String address;
    public int type;
    public String openid;
}
