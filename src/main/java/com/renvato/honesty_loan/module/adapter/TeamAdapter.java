/*
 * Binds team member rows: name, member code, a badge chosen by member type, and two labels whose
 * visibility follows the distributor and frozen flags. The avatar is loaded last from headimg.
 */
package com.renvato.honesty_loan.module.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.vo.TeamListVo;

public class TeamAdapter extends BaseQuickAdapter<TeamListVo.TeamVo, BaseRecyclerHolder> {

    public TeamAdapter() {
        super(R.layout.item_team_member);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, TeamListVo.TeamVo item) {
        holder.setText(R.id.tv_name, item.wxname);
        holder.setText(R.id.tv_member_code, String.format("会员码:%1$s", item.code));
        ImageView ivMemberType = holder.getView(R.id.iv_member_type);
        TextView tvDistributorStatus = holder.getView(R.id.tv_distributor_status);
        TextView tvFrozen = holder.getView(R.id.tv_frozen);

        // Types other than 4, 9 and 10 set no badge, so a recycled row keeps its previous image.
        switch (item.type) {
            case 4:
                ivMemberType.setImageResource(R.drawable.ic_senior_member);
                break;
            case 9:
                ivMemberType.setImageResource(R.drawable.ic_formal_member);
                break;
            case 10:
                ivMemberType.setImageResource(R.drawable.ic_normal_member);
                break;
        }
        // The two flags work in opposite directions: the distributor label shows when
        // is_distributor is 0, and the frozen label shows when is_frozen is 1. Any other value
        // leaves visibility unchanged.
        switch (item.is_distributor) {
            case 0:
                tvDistributorStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
                // INVISIBLE keeps the label's space, so the row layout does not shift.
                tvDistributorStatus.setVisibility(View.INVISIBLE);
                break;
        }

        switch (item.is_frozen) {
            case 0:
                tvFrozen.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvFrozen.setVisibility(View.VISIBLE);
                break;
        }
        ImageManager.load(mContext, (ImageView) holder.getView(R.id.iv_photo), item.headimg);
    }
}
