/*
 * Shows a home screen as one vertical RecyclerView whose HomeAdapter renders a fixed list of nine
 * typed sections built in initView. Loading is lazy: onLazyInitView calls onRefresh, which resets
 * page, fills the first banner section, the channel list and the zero-buy list, then ends the
 * pull-to-refresh animation. The zero-buy list arrives through a one-second interval that waits
 * until the adapter exposes its nested adapter, then runs on the main thread and stops itself.
 * Those subscriptions live in a CompositeDisposable that onDestroyView clears, and load-more only
 * ends the list once page has reached totalpage.
 */
package com.renvato.honesty_loan.module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.listener.OnViewHelper;
import com.valrabex.wrapper.base.view.WrapperStatusFragment;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.adapter.HomeAdapter;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.bean.MultiItemData;
import com.renvato.honesty_loan.module.vo.ChannelListVo;
import com.renvato.honesty_loan.module.vo.HomeBannerListVo;
import com.renvato.honesty_loan.module.vo.RecomGoodsVo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class HomeFragment1 extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;

    /**
     * Callback that the observer from getRecyclerViewDispose runs once, on the main thread, at the
     * first tick that passes the filter.
     */
    interface SimpleListener {
        void action();
    }

    /**
     * Compared with page in onLoadMoreRequested; with both at 0 after a refresh, page >= totalpage
     * holds and load-more ends at once.
     */
    private int totalpage;
    /**
     * Reset to 0 by each onRefresh.
     */
    private int page;


    /**
     * Created in initView; every get*Data method reads it, so they can only run after initView.
     */
    HomeAdapter adapter;
    /**
     * The same list handed to HomeAdapter, so items changed through adapter.getData() are the ones
     * shown here.
     */
    List<MultiItemData> dataList;
    /**
     * Holds the interval subscriptions so onDestroyView can cancel any that have not fired yet.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static HomeFragment1 newInstance() {
        return new HomeFragment1();
    }

    /**
     * initDataList must run before the adapter is built, because the adapter takes dataList as its
     * backing list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);

        initDataList();

        adapter = new HomeAdapter(dataList);//首页的adapter
        adapter.setOnLoadMoreListener(this, mRecyclerView);//加载更多的通知
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Adds nine sections in display order, each with null data; the item type alone decides which
     * section layout a row uses.
     */
    private void initDataList() {
        dataList = new ArrayList<>();

        List<RecomGoodsVo> recomList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RecomGoodsVo recomGoodsVo = new RecomGoodsVo();
            recomGoodsVo.goodsId = "";
            recomGoodsVo.goodsImg = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545475731101&di=24aa26b60bbe936e7a514979aa3227d4&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F11%2F05%2F94%2F32u58PICfyU.jpg";
            recomGoodsVo.goodsName = "123123";
            recomGoodsVo.goodsPrice = 123.00f;
            recomList.add(recomGoodsVo);
        }
        List<Object> typeList = new ArrayList<>();
        List<RecomGoodsVo> zeroList = new ArrayList<>();
        List<RecomGoodsVo> bookingList = new ArrayList<>();
        List<RecomGoodsVo> goodsList = new ArrayList<>();

        // Of these, only the TYPE_HOME_BANNER_1 item later gets data of its own, from
        // getBannerData; channel and zero-buy data go to nested adapters instead.
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_1, null));//banner
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_2, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_1, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_3, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_2, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_3A, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_3, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_5, null));
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_3A, null));
    }


    /**
     * isLazyLoad returns true, so the first refresh happens here rather than while the view is
     * being set up.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void showContentView(String type, BaseVo data) {
        super.showContentView(type, data);
    }


    /**
     * The inflated layout must contain the three ids bound by HomeFragment1_ViewBinding, or
     * binding throws.
     */
    @Override
    public int getViewLayout() {
        return R.layout.fragment_home;
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {


        }
    }

    private void refresh() {
        presenter.setNeedDialog(false);
    }


    /**
     * Clearing before super stops an interval still waiting for the zero-buy adapter from touching
     * it after the view is gone; clear, unlike dispose, leaves the container usable for a
     * re-created view.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * refreshFinish runs as soon as the three calls return: banner and channel data are set
     * synchronously, but zero-buy data lands at least one second later.
     */
    @Override
    public void onRefresh() {
        page = 0;
        getBannerData();//获取banner数据
        getChannelData();//频道数据
        getZeroBuyData();//零元购数据
        mNestedRefreshLayout.refreshFinish();
    }

    /**
     * Builds three entries sharing one image address and an empty link, attaches them to every
     * TYPE_HOME_BANNER_1 item and redraws the list once per match; initDataList adds exactly one
     * such item, so the list redraws once.
     */
    private void getBannerData() {
        List<HomeBannerListVo.HomeBannerVo> bannerList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HomeBannerListVo.HomeBannerVo bannerVo = new HomeBannerListVo.HomeBannerVo();
            bannerVo.bannerImg = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545824901762&di=af889673603bcb9285bb6e036f2c4ed5&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01b93d59536d3fa8012193a3df628d.jpg%401280w_1l_2o_100sh.jpg";
            bannerVo.bannerUrl = "";
            bannerList.add(bannerVo);
        }
        List<MultiItemData> bannerItem = adapter.getData();
        for (MultiItemData data : bannerItem) {
            if (data.getItemType() == HomeAdapter.TYPE_HOME_BANNER_1) {
                data.data = bannerList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns an endless interval into a one-shot delayed action: the subscription is added to
     * disposables as soon as it starts, so onDestroyView can cancel it before the first tick.
     */
    private Observer<Long> getRecyclerViewDispose(SimpleListener listener) {
        return new Observer<Long>() {

            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
                disposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                listener.action();
                // Disposing after the first action stops further ticks. Example: if the zero-buy
                // adapter is null at 1 s and 2 s and exists at 3 s, the first two ticks are
                // filtered out, the action runs at 3 s, and no tick follows.
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Replaces the channel adapter's data with 30 entries named "0" to "29"; getChannelAdapter()
     * must be non-null when onRefresh runs.
     */
    private void getChannelData() {
        List<ChannelListVo.ChannelVo> channelList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            ChannelListVo.ChannelVo channelVo = new ChannelListVo.ChannelVo();
            channelVo.typeName = "" + i;
            channelList.add(channelVo);
        }
        adapter.getChannelAdapter().setNewData(channelList);
    }

    private void getZeroBuyData() {
        List<RecomGoodsVo> goodsList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RecomGoodsVo goodsVo = new RecomGoodsVo();
            goodsVo.goodsName = "" + i;
            goodsVo.goodsPrice = 100.00f;
            goodsVo.sellnum = 100;
            goodsList.add(goodsVo);
        }
        // Interval ticks, and so this null check, run on RxJava's computation scheduler; observeOn
        // moves delivery to the main thread before setNewData touches the view.
        Observable.interval(1000, TimeUnit.MILLISECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return adapter.getZeroBuyAdapter() != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(getRecyclerViewDispose(new SimpleListener() {
            @Override
            public void action() {
                adapter.getZeroBuyAdapter().setNewData(goodsList);
            }
        }));
    }

    private void getBookingData() {
        List<RecomGoodsVo> bookingList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            RecomGoodsVo goodsVo = new RecomGoodsVo();
            goodsVo.goodsName = "" + i;
            goodsVo.goodsPrice = 100.00f;
            goodsVo.sellnum = 100;
            bookingList.add(goodsVo);
        }
        while (adapter.getBookingAdapter() == null) {
            if (adapter.getBookingAdapter() != null) {
                break;
            }
        }
        adapter.getBookingAdapter().setNewData(bookingList);
    }

    private void getGoodsData() {
        List<RecomGoodsVo> goodsList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            RecomGoodsVo goodsVo = new RecomGoodsVo();
            goodsVo.goodsName = i + "1";
            goodsVo.goodsPrice = 100.00f;
            goodsVo.sellnum = 100;
            goodsList.add(goodsVo);
        }
        while (adapter.getRecomAdapter() == null) {
            if (adapter.getRecomAdapter() != null) {
                break;
            }
        }
        adapter.getRecomAdapter().setNewData(goodsList);
    }

    /**
     * Only the end-of-list case is handled: when page >= totalpage the footer switches to its "no
     * more" state; otherwise nothing is loaded.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page >= totalpage) {
            adapter.loadMoreEnd();
        }
    }

    private View getHeaderView(final List<HomeBannerListVo.HomeBannerVo> list) {
        return getHelperView(mRecyclerView, R.layout.header_home_banner, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                ConvenientBanner convenientBanner = helper.getView(R.id.banner);
                setBannerData(convenientBanner, list);
            }
        });
    }

    private void setBannerData(ConvenientBanner banner, final List<HomeBannerListVo.HomeBannerVo> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            List<String> imgList = new ArrayList<>();
            for (HomeBannerListVo.HomeBannerVo bannerVo : bannerList) {
                imgList.add(bannerVo.bannerImg);
            }
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new Holder<HomeBannerListVo.HomeBannerVo>() {

                        ImageView iv_banner;

                        @Override
                        public View createView(Context context) {
                            View view = getActivity().getLayoutInflater().inflate(R.layout.item_goods_banner, null);
                            iv_banner = view.findViewById(R.id.iv_banner);
                            return view;
                        }

                        @Override
                        public void UpdateUI(Context context, int position, HomeBannerListVo.HomeBannerVo bannerVo) {
                            ImageManager.load(context, iv_banner, bannerVo.bannerImg);
                        }
                    };
                }
            }, bannerList).startTurning(5000);
            banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }
            });
        }

    }


    //fragment可见的时候调用
    @Override
    public void onSupportVisible() {
        // ImmersionBar sizes status_bar_view to the status bar height each time the fragment
        // becomes visible, keeping content below the system bar.
        super.onSupportVisible();
        ImmersionBar.with(this)
                .statusBarView(status_bar_view)
                .init();
    }

    //fragment onResume的时候调用
    @Override
    public void onResume() {
        super.onResume();
    }


}
