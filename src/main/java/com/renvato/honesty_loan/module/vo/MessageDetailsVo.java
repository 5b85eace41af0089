/*
 * One message's title, preformatted time text and body.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class MessageDetailsVo extends BaseVo {
    public String title;
    public String add_time;
    public String message;
}
