package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class TeamListVo extends BaseVo {
    /**_class : (int) 团队等级 1-4
     * count : (int) 团队人数
     * superior : (string)
     * page : (int)
     * pagesize : (int)
     * total : (int)
     * list : [{"id":1,"wxname":"...","type":1,"headimg":"...","code":"...","typeName":"标准代理","is_frozen":1,"is_distributor":2},...] //列表
     * type : 团队等级
     * wxname : 昵称
     * headimg : str 头像url
     * is_frozen : 是否冻结 1冻结 2没冻结
     */

    public int _class;
    public int count;
    public String superior;
    public int page;
    public int pagesize;
    public int total;
    public List<TeamVo> list;

    public static class TeamVo {
        public int id;
        public String wxname;
        public int type;
        public String headimg;
        public String code;
        public String typeName;
        /**
         * Uses 1 and 2, not 0 and 1, so an unset 0 means neither state.
         */
        public int is_frozen;
        public int is_distributor;
    }
}
