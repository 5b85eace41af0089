/*
 * Builds a shop home screen: a vertical two-column staggered product list whose adapter carries
 * eight header views above the products. The headers are a banner carousel, image strips, a
 * channel grid, a zero-buy grid and a booking list. initView creates the headers, and their
 * builders store the banner and the nested adapters in fields. onRefresh then sends five POST
 * requests through the presenter. showContentView matches each response URL by substring and fills
 * the matching field, so every header must be built before any response arrives. The product list
 * is paged with page and totalpage, and the refresh spinner stops once the presenter reports no
 * requests left in flight.
 */
package com.renvato.honesty_loan.module.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.activity.OrderConfirmActivity;
import com.renvato.honesty_loan.module.adapter.GridDividerItemDecoration;
import com.renvato.honesty_loan.module.adapter.HomeAdapter;
import com.renvato.honesty_loan.module.adapter.ZeroBuyItemDecoration;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.bean.MultiItemData;
import com.renvato.honesty_loan.module.vo.ChannelListVo;
import com.renvato.honesty_loan.module.vo.HomeBannerListVo;
import com.renvato.honesty_loan.module.vo.RecomGoodsListVo;
import com.renvato.honesty_loan.module.vo.RecomGoodsVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Acts as the pull-to-refresh listener of the refresh layout and the load-more listener of the
 * main product adapter, so one object drives both the full reload and the paging.
 */
public class HomeFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Set inside the initZeroBuy header builder; it stays null until that header has been built,
     * and showContentView writes zero-buy results into it.
     */
    HomeAdapter.HomeItemAdapter zerobuyAdapter;
    /**
     * Set inside the initBooking header builder and filled by the pin-tuan response in
     * showContentView.
     */
    HomeAdapter.HomeItemAdapter bookingAdapter;
    HomeAdapter.HomeItemAdapter adapter5;
    /**
     * The main paged product adapter. It owns the eight header views and receives the
     * getHomeMoreTJ pages.
     */
    HomeAdapter.HomeItemAdapter adapter;
    /**
     * Set inside the initChannel header builder and filled by the getHomeType response.
     */
    HomeAdapter.HomeChannelAdapter channelAdapter;

    /**
     * Captured from the banner header in initBannerView; showContentView passes it to
     * setBannerData when the banner response arrives.
     */
    ConvenientBanner convenientBanner;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isLazyLoad() {
        // With lazy loading, the first data load waits for onLazyInitView rather than happening
        // when the view is created.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new HomeAdapter.HomeItemAdapter(R.layout.item_home_product);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // The list has two columns stacked vertically; the setOrientation call on the next line
        // sets the same vertical direction again.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Opens order confirmation for the tapped product, passing its goodsId. The outer field is
        // named through HomeFragment.this because the callback parameter shadows it.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecomGoodsVo goodsVo = HomeFragment.this.adapter.getItem(position);
                startActivity(OrderConfirmActivity.getIntent(getActivity(), goodsVo.goodsId));
            }
        });

        // The headers sit at fixed indices 0 to 7, in the order they appear on screen. Building
        // them here also assigns convenientBanner, channelAdapter, zerobuyAdapter and
        // bookingAdapter, which the response handler needs.
        adapter.setHeaderView(initBannerView(), 0);
        adapter.setHeaderView(initCentre(R.drawable.bg_channel), 1);
        adapter.setHeaderView(initChannel(), 2);
        adapter.setHeaderView(initFull(R.drawable.bg_zerobuy), 3);
        adapter.setHeaderView(initZeroBuy(), 4);
        adapter.setHeaderView(initCentre(R.drawable.bg_booking), 5);
        adapter.setHeaderView(initBooking(), 6);
        adapter.setHeaderView(initCentre(R.drawable.bg_recommend), 7);
    }

    /**
     * Inflates a wrapper layout holding a full-width, single-column list of the given goods. The
     * nested list does not scroll, so the outer list scrolls it.
     */
    private View getTest(List<RecomGoodsVo> goodsVos) {
        return getHelperView(mRecyclerView, R.layout.common_recycler_wrapper, new OnViewHelper() {

            @Override
            public void help(ViewHelper helper) {
                HomeAdapter.HomeItemAdapter adapter = new HomeAdapter.HomeItemAdapter();
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(layoutParams);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        // Turning off vertical scrolling lets the nested list size to its content
                        // while the outer RecyclerView handles every scroll gesture.
                        return false;
                    }
                });
                // Keeping the nested list unfocusable stops it from taking focus, which could
                // otherwise make the outer list jump to it.
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(adapter);
                recyclerView.setBackgroundResource(R.drawable.shadow_home_module);

                adapter.setNewData(goodsVos);
            }
        });
    }

    /**
     * Builds an image strip from header_home_centre_img with the given drawable; initFull below
     * differs only in its layout.
     */
    private View initCentre(@DrawableRes int resId) {
        return getHelperView(mRecyclerView, R.layout.header_home_centre_img, new OnViewHelper() {

            @Override
            public void help(ViewHelper helper) {
                ImageView iv_banner = helper.getView(R.id.iv_banner);
                iv_banner.setImageResource(resId);
            }
        });
    }

    private View initFull(@DrawableRes int resId) {
        return getHelperView(mRecyclerView, R.layout.header_home_full_img, new OnViewHelper() {

            @Override
            public void help(ViewHelper helper) {
                ImageView iv_banner = helper.getView(R.id.iv_banner);
                iv_banner.setImageResource(resId);
            }
        });
    }

    /**
     * Filled only by initDataList with section markers whose payloads are null.
     */
    List<MultiItemData> dataList;

    private View initBannerView() {
        return getHelperView(mRecyclerView, R.layout.header_home_banner, new OnViewHelper() {

            @Override
            public void help(ViewHelper helper) {
                convenientBanner = helper.getView(R.id.banner);
            }
        });
    }

    /**
     * Appends nine section markers to dataList in screen order, each with a null payload. It also
     * builds a local list of five identical sample products.
     */
    private void initDataList() {
        dataList = new ArrayList<>();
        List<RecomGoodsVo> goodsVoList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RecomGoodsVo goodsVo = new RecomGoodsVo();
            goodsVo.goodsId = "1";
            goodsVo.goodsImg = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545475731101&di=24aa26b60bbe936e7a514979aa3227d4&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F11%2F05%2F94%2F32u58PICfyU.jpg";
            goodsVo.goodsName = "123123";
            goodsVo.goodsPrice = 123;
            goodsVoList.add(goodsVo);
        }

        List<RecomGoodsVo> goodsVoList2 = new ArrayList<>();
        List<RecomGoodsVo> goodsVoList3 = new ArrayList<>();
        List<RecomGoodsVo> goodsVoList4 = new ArrayList<>();
        List<RecomGoodsVo> goodsVoList5 = new ArrayList<>();
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_1, null));//轮播图
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_2, null));//金刚区
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_1, null));//金刚区
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_3, null));//0元购
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_2, null));//0元购
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_3A, null));//拼团
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_3, null));//拼团
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_BANNER_5, null));//精选推荐
        dataList.add(new MultiItemData(HomeAdapter.TYPE_HOME_RECOM_CATE_3A, null));//精选推荐
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onRefresh();
    }

    @Override
    public void showContentView(String url, BaseVo response) {
        // Responses are routed by a substring of the request URL. Each cast assumes the class
        // passed to postData for that URL, as in the get*Data methods.
        super.showContentView(url, response);
        if (url.contains("/?s=api/getBannerList")) {
            HomeBannerListVo bannerListVo = (HomeBannerListVo) response;
            setBannerData(convenientBanner, bannerListVo.list);
        } else if (url.contains("/?s=api/getHomeType")) {
            ChannelListVo channelListVo = (ChannelListVo) response;
            channelAdapter.setNewData(channelListVo.list);
        } else if (url.contains("/?s=api/getHomeZeroBuy")) {
            RecomGoodsListVo goodsListVo = (RecomGoodsListVo) response;
            zerobuyAdapter.setNewData(goodsListVo.list);
        } else if (url.contains("/?s=api/getHomePinTuan")) {
            RecomGoodsListVo goodsListVo = (RecomGoodsListVo) response;
            bookingAdapter.setNewData(goodsListVo.list);
        } else if (url.contains("/?s=api/getHomeMoreTJ")) {
            RecomGoodsListVo goodsListVo = (RecomGoodsListVo) response;
            // Page 1 replaces the list and works out totalpage from the server total and a page
            // size of 10, the same size getGoodsData sends. Later pages are appended, and the
            // load-more footer is released.
            if (page == 1) {
                totalpage = CommonTools.getTotalPage(goodsListVo.total, 10);
                adapter.setNewData(goodsListVo.list);
            } else {
                adapter.addData(goodsListVo.list);
                adapter.loadMoreComplete();
            }
        }

        // onRefresh starts five requests at once, so the spinner only stops after the last one has
        // been handled, when the presenter's count has fallen to zero or below.
        if (presenter.getRequestCount() <= 0) {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onError(ResponseInfo err) {
        // Any failed request stops the refresh spinner, even while other requests are still
        // running.
        super.onError(err);
        mNestedRefreshLayout.refreshFinish();
        // A failed load-more page is rolled back so the next load-more asks for it again. For
        // example, if page 3 fails, page goes back to 2, and the next onLoadMoreRequested sends
        // ++page, which is 3.
        if (page > 1 && err.getUrl().contains("/?s=api/getHomeMoreTJ")) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * The id set is empty, so no view is bound to this handler.
     */
    @OnClick({})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onRefresh() {
        page = 0;
        getBannerData();
        getChannelData();
        getZeroBuyData();
        getBookingData();
        getGoodsData(++page);
    }

    private void getBannerData() {
        // The no-dialog flag is set again before every post, since the presenter holds it as
        // shared state between calls.
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getBannerList", new RequestParams().putToken().putUserID().get(), HomeBannerListVo.class);
    }

    // Observer that runs the listener on the first emission, then disposes itself
    private Observer<Long> getRecyclerViewDispose(SimpleListener listener) {
        // The Disposable is stored in onSubscribe, which RxJava calls before onNext, so it is set
        // by the time onNext checks it.
        return new Observer<Long>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long value) {
                // The listener runs before disposal, so it runs on the first emission even though
                // later emissions are cut off; errors and completion are ignored.
                listener.action();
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

    private void getChannelData() {
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getHomeType", new RequestParams().putToken().putUserID().get(), ChannelListVo.class);
    }

    private void getZeroBuyData() {
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getHomeZeroBuy", new RequestParams().putToken().putUserID().get(), RecomGoodsListVo.class);
    }

    private void getBookingData() {
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getHomePinTuan", new RequestParams().putToken().putUserID().get(), RecomGoodsListVo.class);
    }

    /**
     * Sends the page number plus a fixed pagesize of 10; that 10 must match the divisor used for
     * totalpage in showContentView.
     */
    private void getGoodsData(int page) {
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getHomeMoreTJ", new RequestParams().putToken().putUserID()
                .put("page", page)
                .put("pagesize", 10)
                .get(), RecomGoodsListVo.class);
    }

    /**
     * page is the last page requested and totalpage is the page count taken from the first page's
     * response. totalpage stays 0 until that response arrives.
     */
    private int page;
    private int totalpage;

    private void refresh() {
        // Only clears the presenter's dialog flag and sends no request.
        presenter.setNeedDialog(false);

    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page while pages remain. For example, with totalpage 3 and page 1 it
        // requests 2, then 3, and after that it marks the end. Before the first page arrives
        // totalpage is 0, so load-more ends at once.
        if (page < totalpage) {
            getGoodsData(++page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Builds the channel header as a five-column grid that does not scroll and stores its adapter
     * in channelAdapter for the getHomeType response.
     */
    private View initChannel() {
        return getHelperView(mRecyclerView, R.layout.common_recycler_wrapper, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                channelAdapter = new HomeAdapter.HomeChannelAdapter();
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                // The cast assumes the list's parent in common_recycler_wrapper is a LinearLayout;
                // any other parent type would throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(layoutParams);

                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // Auto-measure lets the grid wrap its rows so the header grows with the number of
                // channels.
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // The divider spacing passed to GridDividerItemDecoration is scaled from design
                // units 40 and 50 to screen width by AutoUtils.
                recyclerView.addItemDecoration(new GridDividerItemDecoration(getActivity(),
                        AutoUtils.getPercentWidthSize(40), AutoUtils.getPercentWidthSize(50), true, true));
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(channelAdapter);
                recyclerView.setBackgroundResource(R.drawable.shadow_channel);

            }
        });
    }

    /**
     * Builds the zero-buy header as a two-column grid that does not scroll. The same adapter is
     * kept in a local variable for the click callback and in zerobuyAdapter for responses.
     */
    private View initZeroBuy() {
        return getHelperView(mRecyclerView, R.layout.common_recycler_wrapper, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                HomeAdapter.HomeItemAdapter adapter = new HomeAdapter.HomeItemAdapter(R.layout.item_home_zerobuy);
                zerobuyAdapter = adapter;
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The side margins are 10 design units scaled to the screen width, so the grid
                // stays inset from the shadow background.
                layoutParams.leftMargin = AutoUtils.getPercentWidthSize(10);
                layoutParams.rightMargin = AutoUtils.getPercentWidthSize(10);
                recyclerView.setLayoutParams(layoutParams);

                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.addItemDecoration(new ZeroBuyItemDecoration(getActivity(), R.drawable.shape_divider_line));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(adapter);
                recyclerView.setBackgroundResource(R.drawable.shadow_home_module);
                // Tapping a zero-buy item opens order confirmation with that item's goodsId, read
                // from the captured adapter rather than from the callback's baseAdapter.
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        RecomGoodsVo goodsVo = adapter.getItem(position);
                        startActivity(OrderConfirmActivity.getIntent(getActivity(), goodsVo.goodsId));
                    }
                });

            }
        });
    }

    /**
     * Builds the booking header as a single-column list that does not scroll; its adapter is
     * stored in bookingAdapter for the getHomePinTuan response.
     */
    private View initBooking() {
        return getHelperView(mRecyclerView, R.layout.common_recycler_wrapper, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                HomeAdapter.HomeItemAdapter adapter = new HomeAdapter.HomeItemAdapter(R.layout.item_home_booking);
                bookingAdapter = adapter;
                RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.leftMargin = AutoUtils.getPercentWidthSize(10);
                layoutParams.rightMargin = AutoUtils.getPercentWidthSize(10);
                recyclerView.setLayoutParams(layoutParams);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setFocusable(false);
                recyclerView.setAdapter(adapter);
                recyclerView.setBackgroundResource(R.drawable.shadow_home_module);
                // Tapping a booking item opens order confirmation with its goodsId, reading the
                // item from the captured local adapter.
                recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        RecomGoodsVo goodsVo = adapter.getItem(position);
                        startActivity(OrderConfirmActivity.getIntent(getActivity(), goodsVo.goodsId));
                    }
                });

            }
        });
    }

    private View initRecom() {
        // Returns null; no header view is built here.
        return null;
    }

    /**
     * Inflates a separate banner header and fills it with the given list at once, unlike
     * initBannerView, which only captures the banner for later.
     */
    private View getHeaderView(List<HomeBannerListVo.HomeBannerVo> list) {
        return getHelperView(mRecyclerView, R.layout.header_home_banner, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                ConvenientBanner banner = helper.getView(R.id.banner);
                setBannerData(banner, list);
            }

        });
    }

    private void setBannerData(ConvenientBanner banner, List<HomeBannerListVo.HomeBannerVo> list) {
        // A null or empty list returns early, so the banner keeps whatever pages it already shows.
        if (list == null || list.size() == 0) return;
        // Rewrites each bannerImg in place through ApiConfig.appendHost, so the holders later load
        // the processed address.
        for (int i = 0; i < list.size(); i++) {
            HomeBannerListVo.HomeBannerVo bannerVo = list.get(i);
            bannerVo.bannerImg = ApiConfig.appendHost(bannerVo.bannerImg);
        }
        // Each page gets its own holder, which inflates item_goods_banner and loads the banner
        // image. Two indicator drawables mark the normal and selected states, and
        // startTurning(5000) advances pages every 5000 ms.
        banner.setPages(new CBViewHolderCreator<Holder<HomeBannerListVo.HomeBannerVo>>() {
            @Override
            public Holder createHolder() {
                return new Holder<HomeBannerListVo.HomeBannerVo>() {
                    private ImageView iv_banner;

                    @Override
                    public View createView(Context context) {
                        // Inflating with a null root means no parent layout params are applied at
                        // inflation time; the banner's view pager attaches the view itself.
                        View view = getActivity().getLayoutInflater().inflate(R.layout.item_goods_banner, null);
                        iv_banner = view.findViewById(R.id.iv_banner);
                        return view;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, HomeBannerListVo.HomeBannerVo data) {
                        // Loads the page's image into the view this holder created in createView.
                        ImageManager.load(context, iv_banner, data.bannerImg);
                    }
                };
            }
        }, list)
                .setPageIndicator(new int[]{R.drawable.shape_indicate_normal, R.drawable.shape_indicate_selected})
                .startTurning(5000);
        // The page-change listener is empty, so selecting a page has no further effect.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible, so the immersive status bar is set up again
        // after returning to this screen, with status_bar_view holding the status bar's space.
        super.onSupportVisible();
        //设置沉浸状态栏
        ImmersionBar.with(this).statusBarView(status_bar_view).init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The callback that getRecyclerViewDispose runs once when its observer receives its first
     * value.
     */
    interface SimpleListener {
        void action();
    }
}
