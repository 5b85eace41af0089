/*
 * Renders a home screen list that mixes banner rows with nested channel and goods lists, choosing
 * each row's layout from its view type. The constructor maps type codes to layouts. convert then
 * either fills a carousel or a static image, or hands the row to an init method that builds a
 * nested RecyclerView with its own inner adapter. Each init method stores that adapter and
 * RecyclerView in fields and returns early once the RecyclerView field is set, so a section is
 * wired up only on its first bind. The getters expose the inner adapters to callers.
 * HomeItemAdapter picks its price formatting from the layout it was built with.
 */
package com.renvato.honesty_loan.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.activity.OrderConfirmActivity;
import com.renvato.honesty_loan.module.basic.base.BaseRecyclerHolder;
import com.renvato.honesty_loan.module.bean.MultiItemData;
import com.renvato.honesty_loan.module.vo.ChannelListVo;
import com.renvato.honesty_loan.module.vo.HomeBannerListVo;
import com.renvato.honesty_loan.module.vo.RecomGoodsVo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

//multiple type select
public class HomeAdapter1 extends BaseMultiItemQuickAdapter<MultiItemData, BaseRecyclerHolder> {

    /**
     * View type codes read from the holder in convert; a row is only inflated if the constructor
     * registers a layout for its code.
     */
    public static final int TYPE_HOME_RECOM_CATE_1 = 0x1;
    public static final int TYPE_HOME_RECOM_CATE_2 = 0x2;
    public static final int TYPE_HOME_RECOM_CATE_3 = 0x3;
    public static final int TYPE_HOME_RECOM_CATE_3A = -0x3;
    public static final int TYPE_HOME_BANNER_1 = 0xb;
    public static final int TYPE_HOME_BANNER_2 = 0xc;
    public static final int TYPE_HOME_BANNER_3A = -0xd;
    public static final int TYPE_HOME_BANNER_3 = 0xd;
    public static final int TYPE_HOME_BANNER_5 = 0xf;
    public static final int TYPE_HOME_BANNER_6 = 0x10;

    /**
     * All four list-section types share the wrapper layout holding mRecyclerView. Three banner
     * types share the centre image layout and differ only by the drawable convert puts in
     * iv_banner.
     */
    public HomeAdapter1(List data) {
        super(data);
        addItemType(TYPE_HOME_BANNER_1, R.layout.header_home_banner);
        addItemType(TYPE_HOME_BANNER_2, R.layout.header_home_centre_img);
        addItemType(TYPE_HOME_BANNER_3, R.layout.header_home_full_img);
        addItemType(TYPE_HOME_BANNER_3A, R.layout.header_home_centre_img);
        addItemType(TYPE_HOME_BANNER_5, R.layout.header_home_centre_img);

        addItemType(TYPE_HOME_RECOM_CATE_1, R.layout.common_recycler_wrapper);
        addItemType(TYPE_HOME_RECOM_CATE_2, R.layout.common_recycler_wrapper);
        addItemType(TYPE_HOME_RECOM_CATE_3, R.layout.common_recycler_wrapper);
        addItemType(TYPE_HOME_RECOM_CATE_3A, R.layout.common_recycler_wrapper);
    }


    @Override
    protected void convert(final BaseRecyclerHolder holder, MultiItemData home) {
        // A null row binds nothing and leaves the recycled view as it was.
        if (home == null) {
            return;
        }
        // The branch is chosen by the holder's view type, which the base adapter takes from the
        // item when the holder is created.
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case TYPE_HOME_BANNER_1:
                // This is an unchecked cast, so a banner row whose data holds other objects fails
                // only when its elements are read.
                setBannerData((ConvenientBanner) holder.getView(R.id.banner), (List<HomeBannerListVo.HomeBannerVo>) home.data);
                break;
            case TYPE_HOME_BANNER_2:
                ((ImageView) holder.getView(R.id.iv_banner)).setImageResource(R.drawable.bg_channel);
                break;
            case TYPE_HOME_BANNER_3:
                ((ImageView) holder.getView(R.id.iv_banner)).setImageResource(R.drawable.bg_zerobuy);
                break;
            case TYPE_HOME_BANNER_3A:
                ((ImageView) holder.getView(R.id.iv_banner)).setImageResource(R.drawable.bg_booking);
                break;
            case TYPE_HOME_BANNER_5:
                ((ImageView) holder.getView(R.id.iv_banner)).setImageResource(R.drawable.bg_recommend);

                break;
            case TYPE_HOME_RECOM_CATE_1:
                initChannel(holder, home);
                break;
            case TYPE_HOME_RECOM_CATE_2:
                initZeroBuy(holder, home);
                break;
            case TYPE_HOME_RECOM_CATE_3:
                initBooking(holder, home);
                break;
            case TYPE_HOME_RECOM_CATE_3A:
                initRecom(holder, home);
                break;
        }
    }

    /**
     * A null or empty list does nothing, so the carousel keeps any earlier pages. Otherwise each
     * banner becomes a page inflated from item_goods_banner, and the carousel turns automatically
     * every 5000 ms.
     */
    private void setBannerData(ConvenientBanner convenientBanner, List<HomeBannerListVo.HomeBannerVo> data) {
        if (data != null && data.size() > 0) {
            List<String> networkImages = new ArrayList<>();
            for (HomeBannerListVo.HomeBannerVo vo : data) {
                networkImages.add(vo.bannerImg);
            }
            // Each page gets its own Holder, and the carousel calls createView before UpdateUI, so
            // iv_banner is already set when the image is loaded into it.
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new Holder<HomeBannerListVo.HomeBannerVo>() {
                        ImageView iv_banner;

                        @Override
                        public View createView(Context context) {
                            // Inflates with the adapter's mContext and a null parent; the context
                            // argument is not used here.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_banner, null);
                            iv_banner = view.findViewById(R.id.iv_banner);
                            return view;
                        }

                        @Override
                        public void UpdateUI(Context context, int position, HomeBannerListVo.HomeBannerVo data) {
                            ImageManager.load(context, iv_banner, data.bannerImg);
                        }
                    };
                }
            }, data).startTurning(5000);

            convenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
            });
        }
    }

    /**
     * Channel section state. It is set on the first bind of a TYPE_HOME_RECOM_CATE_1 row and kept
     * afterwards; a non-null channelRecyclerView marks the section as built.
     */
    private HomeChannelAdapter channelAdapter;
    private RecyclerView channelRecyclerView;

    /**
     * Runs its setup only once. On later binds it returns at once, so new home.data is not applied
     * here. For example, binding the row first with three channels and then with five still shows
     * three.
     */
    private void initChannel(BaseRecyclerHolder holder, MultiItemData home) {
        if (channelRecyclerView != null) {
            return;
        }
        channelAdapter = new HomeChannelAdapter();
        channelRecyclerView = holder.getView(R.id.mRecyclerView);
        // The cast assumes the wrapper's root view is the item view of this outer RecyclerView.
        // Forcing MATCH_PARENT width makes the nested grid span the row.
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) channelRecyclerView.getLayoutParams();
        parms.width = RecyclerView.LayoutParams.MATCH_PARENT;
        channelRecyclerView.setLayoutParams(parms);

        // Five columns, with vertical scrolling turned off so vertical drags scroll the outer list
        // rather than the nested grid.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        staggeredGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        channelRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        channelRecyclerView.setFocusable(false);
        channelRecyclerView.setAdapter(channelAdapter);
        channelRecyclerView.setBackgroundResource(R.drawable.shadow_channel);
        // Unchecked cast: this row's data must hold channel entries.
        List<ChannelListVo.ChannelVo> list = (List<ChannelListVo.ChannelVo>) home.data;
        channelAdapter.setNewData(list);
    }

    /**
     * 频道
     */
    public class HomeChannelAdapter extends BaseQuickAdapter<ChannelListVo.ChannelVo, BaseRecyclerHolder> {
        /**
         * Every channel cell uses item_home_channel; convert fills tv_title from typeName.
         */
        public HomeChannelAdapter() {
            super(R.layout.item_home_channel);
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, ChannelListVo.ChannelVo item) {
            ImageView iv_image = holder.getView(R.id.iv_image);
            holder.setText(R.id.tv_title, item.typeName);
        }
    }

    /**
     * Zero-buy section state, set once by initZeroBuy in the same way as the channel fields.
     */
    private HomeItemAdapter zeroBuyAdapter;
    private RecyclerView zeroBuyRecyclerView;

    /**
     * Same one-time pattern as initChannel, but with two columns, side margins scaled by
     * AutoUtils, and the item_home_zerobuy layout, which HomeItemAdapter uses to choose a plain
     * price string.
     */
    private void initZeroBuy(BaseRecyclerHolder holder, MultiItemData home) {
        if (zeroBuyRecyclerView != null) {
            return;
        }
        zeroBuyAdapter = new HomeItemAdapter(R.layout.item_home_zerobuy);
        zeroBuyRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) zeroBuyRecyclerView.getLayoutParams();
        parms.width = RecyclerView.LayoutParams.MATCH_PARENT;
        parms.leftMargin = AutoUtils.getPercentWidthSize(6);
        parms.rightMargin = AutoUtils.getPercentWidthSize(6);
        zeroBuyRecyclerView.setLayoutParams(parms);

        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        staggeredGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        zeroBuyRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        zeroBuyRecyclerView.setFocusable(false);
        zeroBuyRecyclerView.setAdapter(zeroBuyAdapter);
        zeroBuyRecyclerView.setBackgroundResource(R.drawable.shadow_home_module);
        List<RecomGoodsVo> list = (List<RecomGoodsVo>) home.data;
        zeroBuyAdapter.setNewData(list);
    }

    private HomeItemAdapter bookingAdapter;
    private RecyclerView bookingRecyclerView;

    /**
     * Builds a single-column vertical list using item_home_booking, which gives each price the
     * two-colour span. Like the other sections, it is built only once.
     */
    private void initBooking(BaseRecyclerHolder holder, MultiItemData home) {
        if (bookingRecyclerView != null) {
            return;
        }
        bookingAdapter = new HomeItemAdapter(R.layout.item_home_booking);
        bookingRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) bookingRecyclerView.getLayoutParams();
        parms.width = RecyclerView.LayoutParams.MATCH_PARENT;
        parms.leftMargin = AutoUtils.getPercentWidthSize(6);
        parms.rightMargin = AutoUtils.getPercentWidthSize(6);
        bookingRecyclerView.setLayoutParams(parms);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bookingRecyclerView.setLayoutManager(linearLayoutManager);
        bookingRecyclerView.setFocusable(false);
        bookingRecyclerView.setAdapter(bookingAdapter);
        bookingRecyclerView.setBackgroundResource(R.drawable.shadow_home_module);
        List<RecomGoodsVo> list = (List<RecomGoodsVo>) home.data;
        bookingAdapter.setNewData(list);
    }

    private HomeItemAdapter recomAdapter;
    private RecyclerView recomRecyclerView;

    /**
     * Builds a two-column goods grid with the default product layout. Unlike the other sections,
     * it sets no background drawable.
     */
    private void initRecom(BaseRecyclerHolder holder, MultiItemData home) {
        if (recomRecyclerView != null) {
            return;
        }
        recomAdapter = new HomeItemAdapter(R.layout.item_home_product);
        recomRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) recomRecyclerView.getLayoutParams();
        parms.width = RecyclerView.LayoutParams.MATCH_PARENT;
        parms.leftMargin = AutoUtils.getPercentWidthSize(6);
        parms.rightMargin = AutoUtils.getPercentWidthSize(6);
        recomRecyclerView.setLayoutParams(parms);

        // The staggered manager lets the two columns hold cells of different heights; its
        // constructor already sets vertical orientation.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        staggeredGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recomRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        recomRecyclerView.setFocusable(false);
        recomRecyclerView.setAdapter(recomAdapter);
        List<RecomGoodsVo> list = (List<RecomGoodsVo>) home.data;
        recomAdapter.setNewData(list);
    }


    /**
     * Each getter returns null until its section's row has been bound once, because the fields are
     * only assigned in the init methods.
     */
    public HomeChannelAdapter getChannelAdapter() {
        return channelAdapter;
    }
    public HomeItemAdapter getZeroBuyAdapter() {
        return zeroBuyAdapter;
    }
    public HomeItemAdapter getBookingAdapter() {
        return bookingAdapter;
    }
    public HomeItemAdapter getRecomAdapter() {
        return recomAdapter;
    }

    /**
     * Unlike the init methods, this builds a fresh nested list on every call, choosing a
     * horizontal list, a vertical list or a two-column staggered grid by view type. Every variant
     * uses the default product layout.
     */
    private void sampleItem(BaseRecyclerHolder holder, List<RecomGoodsVo> data) {
        switch (holder.getItemViewType()) {
            case TYPE_HOME_RECOM_CATE_1:
                HomeItemAdapter channelAdapter1 = new HomeItemAdapter();
                RecyclerView mRecyclerView0 = holder.getView(R.id.mRecyclerView);

                LinearLayoutManager horizontalManager = new LinearLayoutManager(mContext);
                horizontalManager.setOrientation(OrientationHelper.HORIZONTAL);
                mRecyclerView0.setLayoutManager(horizontalManager);
                mRecyclerView0.setFocusable(false);
                mRecyclerView0.setAdapter(channelAdapter1);
                channelAdapter1.setNewData(data);
                break;
            case TYPE_HOME_RECOM_CATE_2:
                HomeItemAdapter zeroBuyAdapter = new HomeItemAdapter();
                RecyclerView mRecyclerView1 = holder.getView(R.id.mRecyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView1.setLayoutManager(linearLayoutManager);
                mRecyclerView1.setHasFixedSize(true);
                mRecyclerView1.setFocusable(false);
                mRecyclerView1.setAdapter(zeroBuyAdapter);
                zeroBuyAdapter.setNewData(data);
                break;
            case TYPE_HOME_RECOM_CATE_3://预订商品
                final HomeItemAdapter bookingAdapter = new HomeItemAdapter();
                RecyclerView mRecyclerView3 = holder.getView(R.id.mRecyclerView);
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                staggeredGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRecyclerView3.setLayoutManager(staggeredGridLayoutManager);
                mRecyclerView3.setAdapter(bookingAdapter);
                bookingAdapter.setNewData(data);
                // Tapping a cell opens the order confirmation screen for that cell's goodsId.
                mRecyclerView3.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        RecomGoodsVo goodsVo = bookingAdapter.getItem(position);
                        mContext.startActivity(OrderConfirmActivity.getIntent(mContext, goodsVo.goodsId));
                    }
                });
                break;
            // Other view types leave the holder untouched.
            default:
                break;
        }
    }

    public class HomeItemAdapter extends BaseQuickAdapter<RecomGoodsVo, BaseRecyclerHolder> {
        /**
         * Holds the layout resource the adapter was built with, or -1 from the no-argument
         * constructor; convert switches on it to format the price.
         */
        private int type = -1;

        public HomeItemAdapter() {
            super(R.layout.item_home_product);
        }

        public HomeItemAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
            type = layoutResId;
        }

        /**
         * Title and sales count are set the same way for every layout; only the tv_price text
         * differs.
         */
        @Override
        protected void convert(BaseRecyclerHolder holder, RecomGoodsVo item) {
            ImageView iv_image = holder.getView(R.id.iv_image);
            holder.setText(R.id.tv_title, item.goodsName);
            holder.setText(R.id.tv_sales, String.format("销量:%1$d", item.sellnum));
            Spannable p ;
            switch (type) {
                case R.layout.item_home_zerobuy:
                    // The "0.##" pattern drops trailing zeros and keeps at most two decimals, so
                    // 12.0 prints as 12, 12.5 as 12.5 and 3.456 as 3.46.
                    holder.setText(R.id.tv_price, String.format("￥ %1$s", new DecimalFormat("0.##").format(item.goodsPrice)));
                    break;
                case R.layout.item_home_booking:
                    String userData = String.format("拼团价：￥ %1$s", new DecimalFormat("0.##").format(item.goodsPrice));
                    p = new SpannableStringBuilder(userData);
                    // The label prefix gets one colour and the price after it another. Both span
                    // bounds use the length of the same literal that appears in the format string,
                    // so the two must change together.
                    p.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, "拼团价：".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    p.setSpan(new ForegroundColorSpan(Color.parseColor("#E20030")), "拼团价：".length(), userData.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_price, p);
                    break;
                // The default layout, any other layout and the -1 default all take this branch.
                case R.layout.item_home_product:
                default:
                    String price = String.format("￥ %1$s", new DecimalFormat("0.##").format(item.goodsPrice));
                    p = new SpannableStringBuilder(price);
                    // Indices 0 and 1 are the currency sign and the space, drawn at 10dip; the
                    // number from index 2 on is drawn at 18dip. For "￥ 99.5" (length 6), indices 0
                    // to 2 are small and 2 to 6 are large.
                    p.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    p.setSpan(new AbsoluteSizeSpan(18, true), 2, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_price, p);
                    break;
            }
        }
    }

}
