/*
 * A page of budget records, each with id, time, amount, way, status and a type label, plus paging
 * counts.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class BudgetListVo extends BaseVo {
    public int page;
    public int pagesize;
    public int total;
    /**list : [{"id":121,"addtime":1591166586,"money":"500.00","way":2,"status":2,"type":"投资支出"}]*/

    public List<BudgetVo> list;



    public static class BudgetVo {
        /**id : 121
         * addtime : 1591166586
         * money : 500.00
         * way : 2
         * status : 2
         * type : 投资支出*/

        public int id;
        public long addtime;
        /**
         * The amount stays as the server's text, such as "500.00", instead of being parsed into a
         * number.
         */
        public String money;
        public int way;
        public int status;
        public String type;
    }
}
