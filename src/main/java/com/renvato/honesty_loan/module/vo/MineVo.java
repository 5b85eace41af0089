package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class MineVo extends BaseVo {
    /**id : (int)
     * code : (string)
     * type : 标准版代理（旗舰版）(string)
     * headimg : (string)
     * wxname : (string)
     * count : (int)
     * apply_num (int)
     * is_add_leader (int) 0是普通用户 1是队长
     * money : (float)小数位两位
     * phone : (string)
     * is_bind_wx : (int) 是否绑定wx ,0 未绑定， 1绑定了
     * chargeMoneyPower : 1
     * rate  分润比例*/

    public int id;
    public String code;
    public String type;
    public String headimg;
    public String wxname;
    public int count;
    public int apply_num;
    public int is_add_leader;
    /**
     * A float cannot hold values such as 0.10 exactly. Format to two decimals for display.
     */
    public float money;
    public String phone;
    public int is_bind_wx;
    public int chargeMoneyPower;
    /**
     * A string, unlike money, so parse it before computing a share.
     */
    public String rate;

}
