/*
 * Lists records from the cash-record endpoint in pages of 10, with pull-to-refresh and load-more.
 * onRefresh and onLoadMoreRequested only move the shared page counter and call getData. The reply
 * comes back through showContentView to processData, which replaces the list for page 1 and
 * appends to it otherwise. onError rolls the counter back so a failed page is requested again, and
 * totalpage, set from the first page's total, stops load-more.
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
import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.listener.OnViewHelper;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.BudgetAdapter;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.BudgetListVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class BudgetActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    public static Intent getIntent(Context context) {
        return new Intent(context, BudgetActivity.class);
    }
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    BudgetAdapter adapter;
    /**
     * The last requested page, starting at 1. It is moved before the request is sent, so on
     * failure it already points past the loaded data.
     */
    int page;
    /**
     * Stays 0 until the first page arrives, so a load-more before that ends the list at once.
     */
    int totalpage;
    BudgetListVo budgetListVo;
    @Override
    protected int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("资金变动明细");

        adapter = new BudgetAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load works the same way as a pull-to-refresh.
        onRefresh();

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Only the cash-record reply is handled; the cast relies on getData having asked for
        // BudgetListVo.
        if (url.contains("?s=Api_Cash/getCashRecord")) {
            processData((BudgetListVo) vo);

        }

    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
      // Ends the pull-to-refresh spinner whichever page failed.
      mNestedRefreshLayout.refreshFinish();
        // Example: if loading page 3 fails, page drops back to 2 and the next load-more asks for
        // page 3 again. A failed page 1 stays at 1.
        if (page > 1) {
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

        // Example: with totalpage 3, calls made at page 1 and page 2 fetch pages 2 and 3; a call
        // at page 3 marks the list finished.
        if (page < totalpage) {
            page++;
            getData();

        } else {
            adapter.loadMoreEnd();
        }
    }

    private View getHeaderView() {
        // The header layout is inflated without changing any of its views.
        return getHelperView(mRecyclerView, R.layout.header_budget, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {

            }
        });
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // pagesize must stay equal to the 10 passed to getTotalPage, or totalpage will not match
        // the pages the server returns.
        presenter.postData("?s=Api_Cash/getCashRecord", new RequestParams()
                .putToken().putUserID().put("page", page).put("pagesize", 10).get(), BudgetListVo.class);

    }


    private void processData(BudgetListVo vo) {

        if (page == 1) {
            budgetListVo=vo;
            // The total page count is taken only from the first page's reply.
            totalpage = CommonTools.getTotalPage(vo.total, 10);

            adapter.setNewData(vo.list);
            if (adapter.getData().size() == 0) {
                // The empty view appears only when the first page has no rows.
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty,null));

            }
            setTitle();
            mNestedRefreshLayout.refreshFinish();


        } else {
            adapter.addData(vo.list);
            // Tells the adapter this page is in, so load-more can fire again.
            adapter.loadMoreComplete();
        }
    }

    private void setTitle() {
        // budgetListVo was just set from page 1, so the header is added after each successful
        // refresh.
        if (budgetListVo!=null){
            adapter.setHeaderView(getHeaderView());



        }
    }

}
