/*
 * Paged address data: a total count and a list of address entries with id, contact name, phone,
 * address and type.
 */
package com.renvato.honesty_loan.module.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class AddressListVo extends BaseVo implements Serializable {

    public int total;
    public List<AreaListVo> list;

    /**
     * OrderBrowseVo and OrderDetailVo also use AreaListVo for their address field.
     */
    public static class AreaListVo implements Serializable{
        public int id;
        public String name;
        public String phone;
        public String address;
        public int type;


    }
}
