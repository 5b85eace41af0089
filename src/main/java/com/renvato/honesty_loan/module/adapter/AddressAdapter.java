/*
 * Binds address rows for a list that works in either edit or choose mode. Each row shows name,
 * phone and address and marks the default address. Edit and delete are hidden while choosing. Taps
 * on the default icon, the default label, edit and delete are reported as child clicks through
 * BaseQuickAdapter.
 */
package com.renvato.honesty_loan.module.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.activity.AddressActivity;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.vo.AddressListVo;

public class AddressAdapter extends BaseQuickAdapter<AddressListVo.AreaListVo, BaseRecyclerHolder> {
    /**
     * Defaults to edit mode; after setType, rows already bound keep their old visibility until
     * they are bound again.
     */
    private int type = AddressActivity.TYPE_EDIT;

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, AddressListVo.AreaListVo item) {
        // type 1 marks the default address; any other value counts as not default.
        boolean isDefault = item.type == 1;
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_phone, item.phone);
        holder.setText(R.id.tv_address, item.address);
        holder.setText(R.id.tv_default, isDefault ? "默认地址" : "设为默认");
        holder.getView(R.id.iv_default).setSelected(isDefault);
        //选择地址时不显示编辑、删除
        int visibility = type == AddressActivity.TYPE_CHOOSE ? View.GONE : View.VISIBLE;
        holder.getView(R.id.tv_edit).setVisibility(visibility);
        holder.getView(R.id.tv_delete).setVisibility(visibility);
        // These four ids reach the adapter's child click listener; taps on the rest of the row do
        // not.
        holder.addOnClickListener(R.id.iv_default, R.id.tv_default, R.id.tv_edit, R.id.tv_delete);
    }
}
