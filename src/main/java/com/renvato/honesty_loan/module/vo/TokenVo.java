/*
 * Login result carrying a token string, a numeric user id and an openid.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class TokenVo extends BaseVo {
    /**token : (str)token
     * userid : (int)用户id
     * openid：*/

    public String token;
    public int userid;
    public String openid;

}
