/*
 * Carries one integer switch from the server, initialised to 0 when nothing sets it.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AppRegSwitchVo extends BaseVo {
  public int appRegSwitch = 0;
}
