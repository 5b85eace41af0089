/*
 * Binds message rows with title, body, a formatted send time and a read-status label coloured by
 * is_read. setDataRead marks matching unread messages as read in place and redraws the list.
 */
package com.renvato.honesty_loan.module.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.vo.MessageListVo;
import com.renvato.honesty_loan.utils.CommonTools;

public class MessageAdapter extends BaseQuickAdapter<MessageListVo.MsgVo, BaseRecyclerHolder> {

    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, MessageListVo.MsgVo item) {
        holder.setText(R.id.tv_title,item.title);
        // add_time holds seconds, multiplied by 1000 to get milliseconds; a non-numeric value
        // throws NumberFormatException.
        holder.setText(R.id.tv_date,CommonTools.getFormatTime("yyyy-MM-dd HH:mm",Long.parseLong(item.add_time)*1000L));
        holder.setText(R.id.tv_details,item.message);
        holder.setText(R.id.tv_status,item.is_read ? "已读" : "未读");
        holder.setTextColor(R.id.tv_status,ContextCompat.getColor(mContext,item.is_read ? R.color.textLesser : R.color.colorRed));
    }

    /**
     * Returns true only if some entry with this id was unread. It flips every match, not just the
     * first, and redraws the whole list even when nothing changed.
     */
    public boolean setDataRead(int id){
        boolean sign=false;
        for (MessageListVo.MsgVo vo : mData) {
            if(vo.id ==id && !vo.is_read){
                vo.is_read=true;
                sign=true;
            }
        }
        notifyDataSetChanged();
        return sign;
    }
}
