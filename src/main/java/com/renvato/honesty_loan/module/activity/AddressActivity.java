/*
 * Shows the user's saved delivery addresses as a paged list, in an edit mode or a choose mode
 * chosen by the "type" extra. Pull-to-refresh and load-more both go through getList, which posts
 * the addressList request for a page of 10. Replies arrive in showContentView, where processList
 * replaces the rows on page 1 and appends them on later pages. The shared page and totalpage
 * fields track the last requested page and the page count taken from the first reply. Setting a
 * default, deleting, or a RESULT_OK return from AddressManageActivity under request code 1000 all
 * end in forceRefresh, which reloads from page 1.
 */
package com.renvato.honesty_loan.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.AddressAdapter;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.module.vo.AddressListVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * 收货地址管理
 */
public class AddressActivity extends WrapperStatusActivity<MvpBasePresenter>
        implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values for the "type" extra. TYPE_EDIT is used when the extra is absent, and only
     * TYPE_CHOOSE makes a row tap return a result.
     */
    public static final int TYPE_EDIT = 1001;
    public static final int TYPE_CHOOSE = 1002;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    AddressAdapter adapter;
    /**
     * Last page number requested. onRefresh sets it to 1, load-more increments it, and onError
     * steps it back when a later page fails.
     */
    int page;
    /**
     * Page count computed from the first page's total with a page size of 10. Load-more stops once
     * page reaches it.
     */
    int totalpage;
    public int type;
    public static Intent getIntent(Context context) {
        return getIntent(context, TYPE_EDIT);
    }

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, AddressActivity.class).putExtra("type", type);
    }
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // A missing extra falls back to TYPE_EDIT, so an absent extra behaves like the
        // one-argument getIntent.
        type = intent.getIntExtra("type", TYPE_EDIT);
        titleView.setTitle(type == TYPE_EDIT ? "收货信息" : "选择地址");
        adapter = new AddressAdapter();
        adapter.setType(type);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mNestedRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == TYPE_CHOOSE) {
                    Intent intent = new Intent();
                    // The outer adapter field is named explicitly because the callback parameter
                    // of the same name shadows it. The tapped item goes back under "address" with
                    // RESULT_OK.
                    intent.putExtra("address", AddressActivity.this.adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressListVo.AreaListVo vo = AddressActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    // The default marker's icon and its label trigger the same request.
                    case R.id.iv_default:
                    case R.id.tv_default:
                        //设置默认地址
                        setDefault(vo.id);
                        break;
                    case R.id.tv_edit:
                        //编辑
                        startActivityForResult(AddressManageActivity.getIntent(mActivity,
                                AddressManageActivity.TYPE_EDIT, vo.id), 1000);
                        break;
                    case R.id.tv_delete:
                        //删除
                        showDeleteDialog(vo.id);
                        break;

                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load is the same as a pull-to-refresh: page 1.
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Any AddressListVo reply is treated as a list page. Other replies are matched by URL, and
        // successful setAddress and delAddress replies both reload from page 1.
        if (vo instanceof AddressListVo) {
            processList((AddressListVo) vo);
        } else if (url.contains("?s=Api_Address/setAddress")) {
            //设置成功刷新列表
            forceRefresh();
        } else if (url.contains("?s=Api_Address/delAddress")) {
            //删除成功刷新列表
            forceRefresh();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Only failures of the list request are handled here. setAddress and delAddress failures
        // get just the base handling.
        if (info.getUrl() != null && info.getUrl().contains("?s=Api_Address/addressList")) {
            //显示空页面
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
            // A failed later page is stepped back so the next load-more asks for it again. For
            // example, a failure while requesting page 3 leaves page at 2.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        //新增地址
        startActivityForResult(AddressManageActivity.getIntent(mActivity), 1000);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 and pre-incrementing requests page 1 and leaves page at 1 when
        // processList runs.
        page = 0;
        getList(++page);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the request, so processList sees the page the reply belongs
        // to. Once page reaches totalpage, the adapter is told no more data exists.
        if (page < totalpage) {
            getList(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add button and the edit action both use request code 1000.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            forceRefresh();
        }
    }

    private void forceRefresh() {
        // The list scrolls to the top only when there are rows, then shows the refreshing state
        // before reloading.
        if (adapter.getData().size() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
        mNestedRefreshLayout.froceRefreshToState(true);
        onRefresh();
    }
    private void getList(int page){
        // List requests run without the presenter's dialog. Progress shows through the refresh
        // layout and the load-more footer instead.
        presenter.setNeedDialog(false);
        presenter.postData("?s=Api_Address/addressList", new RequestParams().putToken().putUserID()
                .put("page", page).put("pagesize", 10)
                .get(), AddressListVo.class);
    }

    private void processList(AddressListVo vo) {
        // This relies on page still matching the reply. A reply for page 1 replaces all rows, and
        // any other reply is appended.
        if (page == 1) {
            //第一页来清空
            totalpage = CommonTools.getTotalPage(vo.total, 10);
            adapter.setNewData(vo.list);
            // An empty first page shows the common empty layout.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty, null));
            }
            mNestedRefreshLayout.refreshFinish();
        } else {
            adapter.addData(vo.list);
            adapter.loadMoreComplete();
        }
    }

    /**
     * 设置默认收货地址
     */
    private void setDefault(int id) {
        // Unlike list loads, set-default and delete requests show the presenter's dialog.
        presenter.setNeedDialog(true);
        presenter.postData("?s=Api_Address/setAddress", new RequestParams().putToken().putUserID()
                .put("aid", id).get(), BaseVo.class);
    }

    private void showDeleteDialog(int id) {
        new TipsDialog(mActivity).setUp(new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, View view) {
                // Deletion runs only after confirmation. The list reload follows from
                // showContentView when delAddress succeeds.
                delete(id);
                dialog.dismiss();
            }
        }, "确认删除该地址", "删除", "取消").show();
    }

    private void delete(int id) {
        presenter.setNeedDialog(true);
        presenter.postData("?s=Api_Address/delAddress", new RequestParams().putUserID()
                .putToken().put("aid", id).get(), BaseVo.class);
    }
}
