/*
 * Wraps any object with a view type, so a BaseQuickAdapter multi-type list can pick each row's
 * layout from getItemType. Callers cast data back themselves.
 */
package com.renvato.honesty_loan.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemData implements MultiItemEntity {
    private int itemType;
    public Object data;

    public MultiItemData(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
