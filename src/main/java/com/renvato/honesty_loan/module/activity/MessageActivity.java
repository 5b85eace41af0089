/*
 * Shows the user's messages as a paged list and opens one message in a dialog. initView wires
 * pull-to-refresh, load-more and item clicks, and loadData starts with onRefresh. Both paging
 * paths go through getData, and each response returns to showContentView, which routes it by URL.
 * The page and totalpage fields carry paging state between requests, and readId carries the
 * clicked message id from the click to the detail response.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.MessageAdapter;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.dialog.JumeiSuccessTipsDialog;
import com.renvato.honesty_loan.module.vo.MessageDetailsVo;
import com.renvato.honesty_loan.module.vo.MessageListVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 消息中心
 */
public class MessageActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static Intent getIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    MessageAdapter adapter;
    /**
     * Page number of the latest list request: page 1 replaces the list, and higher pages append to
     * it.
     */
    int page;
    /**
     * Set only from a page-1 response, so load-more is bounded by the total reported at the last
     * refresh.
     */
    int totalpage;
    /**
     * Id of the last clicked message. showContentView reads it to mark that row read when the
     * detail response arrives.
     */
    int readId;

    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("消息中心");
        adapter = new MessageAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer adapter field because the callback's adapter parameter is
                // raw-typed, and getItem on it would not expose id.
                readId = MessageActivity.this.adapter.getItem(position).id;
                // Detail requests show the loading dialog, while list requests rely on the refresh
                // and load-more indicators.
                presenter.setNeedDialog(true);
                presenter.postData("?s=Api_Message/messageDetail", new RequestParams().putToken().putUserID()
                        .put("id", readId).get(), MessageDetailsVo.class);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // URLs are matched with contains because this one callback serves both the list and the
        // detail request.
        if (url.contains("?s=Api_Message/messageList")) {
            processData((MessageListVo) vo);
        } else if (url.contains("?s=Api_Message/messageDetail")) {
            // A row is marked read only after its detail request succeeds, so a failed detail
            // request leaves it unchanged.
            adapter.setDataRead(readId);
            showDetail((MessageDetailsVo) vo);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // Only a failed follow-up list page is rolled back. If page 3 fails, page drops to 2, and
        // the next load-more asks for page 3 again. A failed refresh or detail request just ends
        // the refresh indicator.
        if (page > 1 && info.getUrl().contains("?s=Api_Message/messageList")) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalpage 3, pages 2 and 3 are fetched and the next request calls loadMoreEnd.
        // Before the first response totalpage is 0, so load-more ends at once.
        if (page < totalpage) {
            page++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // The page size of 10 must match the divisor passed to getTotalPage in processData.
        presenter.postData("?s=Api_Message/messageList", new RequestParams()
                .putToken().putUserID().put("page", page).put("pagesize", 10).get(), MessageListVo.class);
    }

    private void processData(MessageListVo vo) {
        // Page 1 replaces the data and ends pull-to-refresh. Any other page appends its rows and
        // ends the load-more footer.
        if (page == 1) {
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            adapter.setNewData(vo.list);
            // The empty view is installed only when the first page has no rows.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }

    private void showDetail(MessageDetailsVo vo) {
        String time = vo.add_time;
        // add_time is read as seconds and multiplied by 1000 to get milliseconds, so "1600"
        // becomes 1600000. A non-numeric or null value makes parseLong throw, and the raw text is
        // shown instead.
        try {
            time = CommonTools.getFormatTime("yyyy-MM-dd HH:mm", Long.parseLong(vo.add_time) * 1000L);
        } catch (NumberFormatException e) {
            // 非时间戳时原样显示
        }
        // Title and time go on separate lines, followed by a blank line and then the body. The
        // button only dismisses the dialog.
        new JumeiSuccessTipsDialog(mActivity).setUp((dialog, v) -> dialog.dismiss(),
                String.format("%1$s\n%2$s\n\n%3$s", vo.title, time, vo.message), "知道了").show();
    }
}
