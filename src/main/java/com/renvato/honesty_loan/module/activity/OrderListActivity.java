/*
 * Lists the user's orders page by page, with pull-to-refresh and load-more. A row tap opens that
 * order's detail, and a tap on a row's child view confirms receipt. Paging state lives in page and
 * totalpage: onRefresh resets page to 1, onLoadMoreRequested increments it while it is below
 * totalpage, and getData posts the request for the current page. Page 1 replies replace the list
 * and recompute totalpage, while later pages are appended. When a later page fails, onError steps
 * page back so that page is requested again.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.listener.OnAdapterChildClickListener;
import com.valrabex.wrapper.base.listener.OnAdapterClickListener;
import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.OrderListAdapter;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.OrderListVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class OrderListActivity extends WrapperSwipeActivity<CommonPresenter> implements
        NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static Intent getIntent(Context context) {
        return new Intent(context, OrderListActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_orderlist;
    }

    @Override
    protected int getTitleState() {
        return 0;
    }

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    OrderListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView topView, Intent intent) {
        topView.setTitle("我的订单");
        adapter = new OrderListAdapter();
        // Passing the RecyclerView lets the adapter notice when the end of the list is reached and
        // call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnAdapterClickListener(new OnAdapterClickListener() {
            @Override
            public void onAdapterClick(View view, int position) {
                OrderListVo.OrderVo data = adapter.getItem(position);
                // The detail screen receives this row's order id under the key its getIntent
                // expects.
                startActivity(OrderDetailActivity.getIntent(mActivity, data.orderId));
            }
        });
        adapter.setOnAdapterChildClickListener(new OnAdapterChildClickListener() {
            @Override
            public void onAdapterChildClick(View view, int position) {
                OrderListVo.OrderVo data = adapter.getItem(position);
                presenter.setNeedDialog(true);
                presenter.postData("?s=Api_Order/receiveGoods",
                        new RequestParams().putToken().putUserID()
                                .put("oid", data.orderId)
                                .get(), BaseVo.class);
                // showContentView reads this position when the receive-goods reply arrives, and
                // uses it to mark that row.
                mClickedPosition = position;
            }
        });
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private OrderListVo orderListVo;
    /**
     * -1 until a row's child view has been tapped.
     */
    private int mClickedPosition = -1;


    @OnClick({})
    public void onViewClicked(View view) {
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("?s=Api_Order/getOrderList")) {
            processData((OrderListVo) vo);
        } else if (url.contains("?s=Api_Order/receiveGoods")) {
            // The row is updated locally to status 2 and redrawn instead of reloading the page
            // from the server.
            adapter.getData().get(mClickedPosition).status = 2;
            adapter.notifyDataSetChanged();
        }
    }

    private int page;
    private int totalpage;

    private void processData(OrderListVo data) {
        // page is 1 only after onRefresh, which covers the first load. That reply replaces the
        // data, while any other page is appended.
        if (page == 1) {
            orderListVo = data;
            // The page size here must stay equal to the pagesize of 10 that getData sends, or
            // totalpage will not match the pages the server returns.
            totalpage = CommonTools.getTotalPage(data.total, 10);
            adapter.setNewData(data.list);
            // The empty view is installed only when the first page comes back with no items.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(data.list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // The refresh indicator is stopped for any failed request, including a failed
        // receive-goods call.
        mNestedRefreshLayout.refreshFinish();
        if (page > 1 && info.getUrl().contains("?s=Api_Order/getOrderList")) {
            // Undoing the increment made in onLoadMoreRequested means the next load-more asks for
            // the same page again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with totalpage 3 and page 3, no request is sent and the adapter switches to
        // its end-of-list state.
        if (page < totalpage) {
            page++;
            getData();
        } else
            adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    private void getData() {
        // List loads run without a progress dialog, whereas receipt confirmation turns it on.
        presenter.setNeedDialog(false);
        presenter.postData("?s=Api_Order/getOrderList",
                new RequestParams().putToken().putUserID()
                        .put("page", page)
                        .put("pagesize", 10)
                        .get(), OrderListVo.class);
    }


}
