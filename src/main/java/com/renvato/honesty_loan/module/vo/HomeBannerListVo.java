/*
 * A list of banners, each with a string id, image, name and link URL.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class HomeBannerListVo extends BaseVo {

    public List<HomeBannerVo> list;

    public static class HomeBannerVo {

        public String id;
        public String bannerImg;
        public String bannerName;
        public String bannerUrl;
    }
}
