/*
 * Holds the QR image path that OfficialAccountsFragment prefixes with the host, plus a tip text.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SubscriptionEwmVo extends BaseVo {
    /**ewm : /Public/Uploads/2020-07-07/5f04fc0fdc9a1.jpg
     * tip：保存二维码并跳转至微信*/

    public String ewm;
    public String tip;
}
