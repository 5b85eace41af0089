/*
 * Hosts the main screen, a ViewPager of three fragments switched by a three-item TabBar. Selecting
 * a tab moves the pager to the same index without animation. During setup, initView builds the
 * pager and tabs, registers the update check and asks for runtime permissions. Back sends the user
 * to the home screen rather than closing this activity. It sends no server requests, so loadData
 * and showContentView are empty.
 */
package com.renvato.honesty_loan.module.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.adapter.TabAdapter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.base.view.WrapperMvpFragment;
import com.valrabex.wrapper.core.model.BaseVo;
import com.luck.picture.lib.permissions.RxPermissions;
import com.pgyersdk.update.PgyUpdateManager;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.fragment.HomeFragment;
import com.renvato.honesty_loan.module.fragment.MeFragment;
import com.renvato.honesty_loan.module.fragment.OfficialAccountsFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.tabbar.OnSimpleTabSelectedListener;
import me.winds.widget.cluster.tabbar.RealizeTabItem;
import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.usage.TitleView;

public class MainActivity extends WrapperMvpActivity<CommonPresenter> {


    @BindView(R.id.mTabBar)
    TabBar mTabBar;
    @BindView(R.id.mViewPager)
    ViewPager pager;
    private TabAdapter adapter;

    public static Intent getIntent(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of creating
        // another.
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected int getTitleState() {
        return -1;
    }

    @Override
    protected int getViewLayout() {
        setTheme(R.style.TransTheme);
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        initTab();
        title.getView(R.id.iv_title_left);
        checkUpdate();//更新
        requestPermission();
    }

    /**
     * 请求运行所需权限
     */
    private void requestPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // All permissions are requested together. The subscriber receives one Boolean for the
        // whole set, so any single denial shows the toast.
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE

        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    showToast("未开启权限,部分功能可能无法使用");
                }
            }
        });
    }

    private void checkUpdate() {
        // register starts the check with these settings.
        new PgyUpdateManager.Builder()
                .setForced(false)                //设置是否强制提示更新,非自定义回调更新接口此方法有用
                .setUserCanRetry(false)         //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                .register();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestUrl, BaseVo o) {

    }

    @Override
    public void onBackPressedSupport() {
        // Launches the home screen and leaves this activity in place, so Back never finishes it or
        // reaches a LoginActivity below it.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    private void initTab() {
        List<WrapperMvpFragment> fragments = getFragments();
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // The limit equals the fragment count (3), so all pages stay created while switching tabs.
        pager.setOffscreenPageLimit(fragments.size());

        initTabBar();
    }

    private void initTabBar() {
        // Tab order must match getFragments order (0 home, 1 OfficialAccounts, 2 Me), because
        // onTabSelected passes the tab index to the pager unchanged.
        mTabBar.addItem(new RealizeTabItem(mActivity).init(R.drawable.ic_home, R.drawable.ic_home_selected, "首页"))
                .addItem(new RealizeTabItem(mActivity).init(R.drawable.ic_distributor, R.drawable.ic_distributor_selector, "二维码"))
                .addItem(new RealizeTabItem(mActivity).init(R.drawable.ic_mine, R.drawable.ic_mine_selected, "个人中心"));
        mTabBar.setOnTabSelectedListener(new OnSimpleTabSelectedListener() {
            @Override
            public void onTabSelected(int index, int oldIndex) {
                // false jumps straight to the page without a smooth scroll.
                pager.setCurrentItem(index, false);
            }
        });
    }

    private List<WrapperMvpFragment> getFragments() {
        List<WrapperMvpFragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(OfficialAccountsFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        return fragments;
    }

    /**
     * @param index 位置
     * @param count 消息数量
     */
    private void setBadgeText(int index, int count) {
        // index must be an existing tab, 0 to 2.
        mTabBar.getItem(index).setMessage(count);
    }

    /**
     * @param index   位置
     * @param visible 是否显示
     */
    private void setBadgeDot(int index, boolean visible) {
        mTabBar.getItem(index).setDot(visible);
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                break;
        }
    }
}
