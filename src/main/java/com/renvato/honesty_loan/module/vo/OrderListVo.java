package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class OrderListVo extends BaseVo {
    /**page : 1
     * pagesize : 15
     * total : 1
     * list : [{"orderId":"WXD202006171434291","price":"122.30","status":0,"statusText":"\u5f85\u652f\u4ed8","buyDate":"2020.06.17","goodsName":"炫彩粉底液","goodsImg":"/Public/Uploads/2020-06-17/5eea70f53333b.png"}]*/

    public int page;
    public int pagesize;
    public int total;
    public List<OrderVo> list;

    public static class OrderVo {
        /**
         *  该订单的状态详情: 0待支付 10待发货 20待收货 30待评价 40已完成 -1退货中 -2已退货
         */
        public String orderId;//订单id
        /**
         * A string such as "122.30", whereas OrderCommitVo carries price as a float.
         */
        public String price;//订单价格
        public int status;//状态 0待支付 10已支付 20退货中 30退货成功
        /**
         * Sent alongside the code, so display can use it without mapping status.
         */
        public String statusText;//状态文字
        public String buyDate;//购买日期
        public String goodsName;//商品名称
        public String goodsImg;//商品图片
    }
}
