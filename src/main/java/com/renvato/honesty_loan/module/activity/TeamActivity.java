/*
 * Shows the user's team as a paged list, with the team size and superior taken from the first
 * page. Pull-to-refresh resets page to 1, and load-more advances it while it is below totalpage.
 * Both paths go through getData, and processData replaces or appends the rows when showContentView
 * receives the response.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.TeamAdapter;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.TeamListVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 我的团队(分销商列表)
 */
public class TeamActivity extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static Intent getIntent(Context context) {
        return new Intent(context, TeamActivity.class);
    }

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.tv_team_count)
    TextView tv_team_count;
    @BindView(R.id.tv_team_superior)
    TextView tv_team_superior;
    TeamAdapter adapter;
    /**
     * Page number of the latest request: page 1 replaces the list, and later pages append to it.
     */
    int page;
    /**
     * Set only from a page-1 response and 0 before then, so load-more ends at once before the
     * first response arrives.
     */
    int totalpage;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_team;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("我的团队");
        adapter = new TeamAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("?s=Api_Team/teamList")) {
            processData((TeamListVo) vo);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        mNestedRefreshLayout.refreshFinish();
        // Any failed request past page 1 steps page back. If page 2 fails, page returns to 1 and
        // the next load-more retries page 2.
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
        // With totalpage 2, one load-more fetches page 2 and the next one ends the list.
        if (page < totalpage) {
            page++;
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        // pagesize 10 must stay equal to the divisor passed to getTotalPage in processData.
        presenter.postData("?s=Api_Team/teamList", new RequestParams()
                .putToken().putUserID().put("page", page).put("pagesize", 10).get(), TeamListVo.class);
    }

    private void processData(TeamListVo vo) {
        if (page == 1) {
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            // The header values come only from page 1, and later pages do not change them.
            tv_team_count.setText(String.format("团队人数：%1$d", vo.count));
            // An empty or null superior shows the placeholder text instead.
            tv_team_superior.setText(String.format("上级：%1$s", TextUtils.isEmpty(vo.superior) ? "暂无" : vo.superior));
            adapter.setNewData(vo.list);
            // The empty view is used only when the first page has no rows.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }
}
