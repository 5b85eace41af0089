/*
 * A page of messages plus paging counts and a separate count field. Each MsgVo carries id, title,
 * body, time text and a read flag.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class MessageListVo extends BaseVo {
    /**count : 3
     * page : 1
     * pagesize : 20
     * total : 1
     * list : [{"id":54,"title":"你的队时长","message":"长M","add_time":"2020-06-25 10:40","is_read":false},{"id":53,"title":"如果","message":"法规","add_time":"2020-06-25 10:39","is_read":false},{"id":52,"title":"签为","message":"女发生的","add_time":"2020-06-23 03:50","is_read":false}]*/

    public int count;
    public int page;
    public int pagesize;
    public int total;
    public List<MsgVo> list;

    /**
     * Unlike the nested types in the other VOs, MsgVo is a non-static inner class. Each instance
     * belongs to an enclosing MessageListVo, and creating one directly needs an outer instance.
     */
    public class MsgVo {
        /**id : 54
         * title : 你的队时长
         * message : 长M
         * add_time : 2020-06-25 10:40
         * is_read : false*/

        public int id;
        public String title;
        public String message;
        public String add_time;
        public boolean is_read;
    }
}
