/*
 * A list of channels, each with an id, a display name and an image.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ChannelListVo extends BaseVo {
    public List<ChannelVo> list;

    public static class ChannelVo {
        /**id : 1
         * typeName : 安逗贷
         * typeImg : /Public/Uploads/2020-06-22/5ef0b8f8f055a.png*/


        public int id;
        public String typeName;
        /**
         * In the sample, typeImg is a path relative to the server, not a full URL.
         */
        public String typeImg;
    }
}
