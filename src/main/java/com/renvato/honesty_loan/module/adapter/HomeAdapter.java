/*
 * Drives a multi-section home screen list in which each row's item type decides what the row
 * shows: an auto-turning image banner, a fixed header drawable, or a nested non-scrolling
 * RecyclerView of channels or goods. The constructor maps every type to a layout, and convert
 * dispatches on the holder's type to the matching setup. The four nested lists are built on the
 * first bind of their row and kept in fields; later binds leave them untouched, so fresh data must
 * be pushed through the getters that return the inner adapters. Each row's MultiItemData.data is
 * cast to the list type its section expects, so a row's type and payload must agree.
 */
package com.renvato.honesty_loan.module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.renvato.honesty_loan.ApiConfig;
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

/**
 * 商城首页适配器
 */

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultiItemData, BaseRecyclerHolder> {
    /**
     * 频道列表
     */
    public static final int TYPE_HOME_RECOM_CATE_1 = 1;

    /**
     * 零元购列表
     */
    public static final int TYPE_HOME_RECOM_CATE_2 = 2;

    /**
     * 拼团列表
     */
    public static final int TYPE_HOME_RECOM_CATE_3 = 3;

    /**
     * 推荐商品列表
     */
    public static final int TYPE_HOME_RECOM_CATE_3A = -3;
    /**
     * Each field stays null until its init method first runs, and a non-null value marks that
     * section as already built, so that method returns early on every later bind.
     */
    private RecyclerView channelRecyclerView, zeroBuyRecyclerView, bookingRecyclerView, recomRecyclerView;
    /**
     * Exposed through getters so callers can replace a section's contents without the outer row
     * being rebound.
     */
    private HomeItemAdapter zeroBuyAdapter, bookingAdapter, recomAdapter;
    private HomeChannelAdapter channelAdapter;

    /**
     * 幻灯片
     */
    public static final int TYPE_HOME_BANNER_1 = 11;

    /**
     * 频道标题图
     */
    public static final int TYPE_HOME_BANNER_2 = 12;

    /**
     * 零元购标题图
     */
    public static final int TYPE_HOME_BANNER_3 = 13;

    /**
     * 拼团标题图
     */
    public static final int TYPE_HOME_BANNER_3A = -13;

    /**
     * 推荐标题图
     */
    public static final int TYPE_HOME_BANNER_5 = 15;

    public static final int TYPE_HOME_BANNER_6 = 16;


    /**
     * Registers a layout for each item type the outer list can show. The header types use a centre
     * or full-width image layout, while all four list types share one wrapper layout whose
     * RecyclerView has the id mRecyclerView. The raw list must hold MultiItemData entries whose
     * item types match those registered here.
     */
    public HomeAdapter(List data) {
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

    /**
     * Dispatches on the holder's view type. Header rows set a static drawable and ignore the
     * item's data, while the banner and list rows cast mainMultiItem.data unchecked, so a payload
     * with the wrong element type fails only when its elements are first used.
     */
    @Override
    protected void convert(final BaseRecyclerHolder holder, MultiItemData mainMultiItem) {
        // A null item leaves the recycled row's views as they were.
        if (mainMultiItem == null) {
            return;
        }
        switch (holder.getItemViewType()) {
            case TYPE_HOME_BANNER_1:
                ConvenientBanner convenientBanner = holder.getView(R.id.banner);
                setBannerData(convenientBanner, (List<HomeBannerListVo.HomeBannerVo>) mainMultiItem.data);
                break;
            case TYPE_HOME_BANNER_2:
                ImageView imageView = holder.getView(R.id.iv_banner);
                imageView.setImageResource(R.drawable.bg_channel);
                break;
            case TYPE_HOME_BANNER_3:
                imageView = holder.getView(R.id.iv_banner);
                imageView.setImageResource(R.drawable.bg_zerobuy);
                break;
            case TYPE_HOME_BANNER_3A:
                imageView = holder.getView(R.id.iv_banner);
                imageView.setImageResource(R.drawable.bg_booking);
                break;
            case TYPE_HOME_BANNER_5:
                imageView = holder.getView(R.id.iv_banner);
                imageView.setImageResource(R.drawable.bg_recommend);
                break;
            case TYPE_HOME_RECOM_CATE_1:
                initChannel(holder, mainMultiItem);
                break;
            case TYPE_HOME_RECOM_CATE_2:
                initZeroBuy(holder, mainMultiItem);
                break;
            case TYPE_HOME_RECOM_CATE_3:
                initBooking(holder, mainMultiItem);
                break;
            case TYPE_HOME_RECOM_CATE_3A:
                initRecom(holder, mainMultiItem);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null or empty list, so such a row keeps any pages set earlier. Otherwise
     * each page comes from a Holder that inflates item_goods_banner and loads the entry's
     * bannerImg.
     */
    private void setBannerData(ConvenientBanner convenientBanner, final List<HomeBannerListVo.HomeBannerVo> urlList) {
        if (urlList != null && urlList.size() > 0) {
            List<String> bannerImage = new ArrayList<>();
            for (HomeBannerListVo.HomeBannerVo data : urlList) {
                bannerImage.add(data.bannerImg);
            }
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new Holder<HomeBannerListVo.HomeBannerVo>() {
                        ImageView iv_banner;

                        @Override
                        public View createView(Context context) {
                            // Inflates with the outer adapter's mContext and a null parent, so the
                            // page view gets no layout params from a parent at inflation time.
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
            }, urlList).startTurning(5000);

            convenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
            });
        }


    }

    /**
     * Builds the recommended-goods section once, as a two-column staggered grid. Because the grid
     * cannot scroll vertically, vertical drags are left to the outer list.
     */
    private void initRecom(BaseRecyclerHolder holder, MultiItemData mainMultiItem) {
        // Returns early on any later bind, including a rebind with new data. Updates after the
        // first bind have to go through getRecomAdapter.
        if (recomRecyclerView != null) return;

        // Passing item_home_product also sets HomeItemAdapter's type, which selects the
        // alternating horizontal offset and the two-size price in its convert.
        recomAdapter = new HomeItemAdapter(R.layout.item_home_product);
        recomRecyclerView = holder.getView(R.id.mRecyclerView);
        // This cast holds only while the RecyclerView is the root view of the row, since only
        // direct children of a RecyclerView carry RecyclerView.LayoutParams; any other root gives
        // a ClassCastException.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) recomRecyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Six units scaled by AutoUtils to a share of screen width, applied equally on both sides.
        lp.leftMargin = AutoUtils.getPercentWidthSize(6);
        lp.rightMargin = AutoUtils.getPercentWidthSize(6);
        recomRecyclerView.setLayoutParams(lp);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recomRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Keeps the nested list from taking focus inside the outer list.
        recomRecyclerView.setFocusable(false);

        recomRecyclerView.setAdapter(recomAdapter);
        List<RecomGoodsVo> data = (List<RecomGoodsVo>) mainMultiItem.data;

        recomAdapter.setNewData(data);
    }

    /**
     * Builds the group-buy section once, with the same margin and no-scroll setup as initRecom but
     * as a single vertical column on a shadow background. The item_home_booking layout makes each
     * price render as a grey label followed by a red amount.
     */
    private void initBooking(BaseRecyclerHolder holder, MultiItemData mainMultiItem) {
        if (bookingRecyclerView != null) return;

        bookingAdapter = new HomeItemAdapter(R.layout.item_home_booking);
        bookingRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) bookingRecyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.leftMargin = AutoUtils.getPercentWidthSize(6);
        lp.rightMargin = AutoUtils.getPercentWidthSize(6);
        bookingRecyclerView.setLayoutParams(lp);

        // LinearLayoutManager defaults to vertical orientation, so none is set here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        bookingRecyclerView.setLayoutManager(layoutManager);
        bookingRecyclerView.setFocusable(false);

        bookingRecyclerView.setAdapter(bookingAdapter);
        bookingRecyclerView.setBackgroundResource(R.drawable.shadow_home_module);
        List<RecomGoodsVo> data = (List<RecomGoodsVo>) mainMultiItem.data;

        bookingAdapter.setNewData(data);
    }

    /**
     * Builds the zero-price section once as a two-column grid on a shadow background. The
     * item_home_zerobuy layout selects the plain-text price branch in HomeItemAdapter.
     */
    private void initZeroBuy(BaseRecyclerHolder holder, MultiItemData mainMultiItem) {
        if (zeroBuyRecyclerView != null) return;

        zeroBuyAdapter = new HomeItemAdapter(R.layout.item_home_zerobuy);
        zeroBuyRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) zeroBuyRecyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.leftMargin = AutoUtils.getPercentWidthSize(6);
        lp.rightMargin = AutoUtils.getPercentWidthSize(6);
        zeroBuyRecyclerView.setLayoutParams(lp);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        zeroBuyRecyclerView.setLayoutManager(layoutManager);
        zeroBuyRecyclerView.setFocusable(false);

        zeroBuyRecyclerView.setAdapter(zeroBuyAdapter);
        zeroBuyRecyclerView.setBackgroundResource(R.drawable.shadow_home_module);
        List<RecomGoodsVo> data = (List<RecomGoodsVo>) mainMultiItem.data;
        zeroBuyAdapter.setNewData(data);
    }

    /**
     * Builds the channel section once as a non-scrolling five-column grid. Unlike the goods
     * sections it adds no side margins, and its payload must be a list of ChannelVo.
     */
    private void initChannel(BaseRecyclerHolder holder, MultiItemData mainMultiItem) {
        if (channelRecyclerView != null) return;

        channelAdapter = new HomeChannelAdapter();
        channelRecyclerView = holder.getView(R.id.mRecyclerView);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) channelRecyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        channelRecyclerView.setLayoutParams(lp);

        // With five spans, eight channels fill one row of five and a second row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        channelRecyclerView.setLayoutManager(layoutManager);
        channelRecyclerView.setFocusable(false);

        channelRecyclerView.setAdapter(channelAdapter);
        channelRecyclerView.setBackgroundResource(R.drawable.shadow_channel);
        List<ChannelListVo.ChannelVo> data = (List<ChannelListVo.ChannelVo>) mainMultiItem.data;

        channelAdapter.setNewData(data);
    }

    /**
     * Each getter returns null until its section's row has been bound once, so a refresh attempted
     * earlier receives null.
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
     * Sets up a nested list from scratch on every call, keyed by the holder's type. Type 1 gets a
     * horizontal list, type 2 a fixed-size vertical list, and type 3 a staggered grid whose item
     * taps open order confirmation. Unlike the init methods it stores nothing in fields, so each
     * call replaces the row's inner adapter.
     */
    private void sampleItem(BaseRecyclerHolder holder, List<RecomGoodsVo> data) {
        switch (holder.getItemViewType()) {
            case TYPE_HOME_RECOM_CATE_1:
                // The no-argument constructor leaves type at -1, so prices go through the default
                // branch of HomeItemAdapter.convert.
                HomeItemAdapter adapter = new HomeItemAdapter();
                RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setFocusable(false);

                recyclerView.setAdapter(adapter);
                adapter.setNewData(data);
                break;
            case TYPE_HOME_RECOM_CATE_2:
                adapter = new HomeItemAdapter();
                recyclerView = holder.getView(R.id.mRecyclerView);
                layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // Tells the RecyclerView that changes to the adapter's contents do not change its
                // own size.
                recyclerView.setHasFixedSize(true);
                recyclerView.setFocusable(false);

                recyclerView.setAdapter(adapter);
                adapter.setNewData(data);

                break;
            case TYPE_HOME_RECOM_CATE_3:
                final HomeItemAdapter goodsAdapter = new HomeItemAdapter();
                recyclerView = holder.getView(R.id.mRecyclerView);

                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);


                recyclerView.setAdapter(goodsAdapter);
                goodsAdapter.setNewData(data);
                // The library's touch listener reports the tapped adapter position, which is then
                // used to look up the goods item in goodsAdapter.
                recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        RecomGoodsVo recomGoodsVo = goodsAdapter.getItem(i);
                        // Starts the order confirmation screen for the tapped item's goodsId,
                        // using the outer adapter's context.
                        mContext.startActivity(OrderConfirmActivity.getIntent(mContext, recomGoodsVo.goodsId));
                    }
                });
                break;
        }
    }

    /**
     * Binds one channel cell: the typeImg path, always prefixed through ApiConfig.appendHost, goes
     * into the image, and typeName goes into the title.
     */
    public static class HomeChannelAdapter extends BaseQuickAdapter<ChannelListVo.ChannelVo, BaseRecyclerHolder> {

        public HomeChannelAdapter() {
            super(R.layout.item_home_channel);
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, ChannelListVo.ChannelVo data) {
            ImageView imageView = holder.getView(R.id.iv_image);

            ImageManager.load(mContext, imageView, ApiConfig.appendHost(data.typeImg));
            holder.setText(R.id.tv_title, data.typeName);
        }
    }

    /**
     * Binds one goods card. The layout the adapter was built with, kept in type, chooses how the
     * price is formatted and whether the card is offset sideways.
     */
    public static class HomeItemAdapter extends BaseQuickAdapter<RecomGoodsVo, BaseRecyclerHolder> {
        /**
         * Android resource ids are positive, so -1 matches no case and routes to the default price
         * format.
         */
        private int type = -1;

        public HomeItemAdapter() {
            super(R.layout.item_home_product);
        }

        public HomeItemAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
            this.type = layoutResId;
        }

        @Override
        protected void convert(BaseRecyclerHolder holder, RecomGoodsVo data) {
            ImageView imageView = holder.getView(R.id.iv_image);
            if (!TextUtils.isEmpty(data.goodsImg)) {
                if (data.goodsImg.contains("http")) {
                    ImageManager.load(mContext, imageView, data.goodsImg);
                } else {
                    ImageManager.load(mContext, imageView, ApiConfig.appendHost(data.goodsImg));
                }
            }
            holder.setText(R.id.tv_title, data.goodsName);
            // The %1$d specifier needs an integral sellnum; for example, 25 renders as "销量:25".
            holder.setText(R.id.tv_sales, String.format("销量:%1$d", data.sellnum));


            switch (type) {
                case R.layout.item_home_product:
                    RelativeLayout relativeLayout = holder.getView(R.id.rl_module);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
                    // Even positions shift left by 15 scaled units and odd ones right: position 0
                    // moves by -15, position 1 by +15.
                    if (holder.getAdapterPosition() % 2 == 0) {
                        relativeLayout.setTranslationX(AutoUtils.getPercentWidthSize(-15));
                    } else {
                        relativeLayout.setTranslationX(AutoUtils.getPercentWidthSize(15));
                    }
                    relativeLayout.setLayoutParams(lp);

                    // The "0.##" pattern keeps at most two decimals and drops trailing zeros:
                    // 12.50 gives "¥ 12.5" and 8.0 gives "¥ 8".
                    String str = String.format("¥ %1$s", new DecimalFormat("0.##").format(data.goodsPrice));
                    Spannable span = new SpannableStringBuilder(str);
                    // The first two characters, the currency sign and its space, render at 10 dip,
                    // and the digits from index 2 onward at 18 dip.
                    span.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(18, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_price, span);
                    break;
                case R.layout.item_home_zerobuy:
                    // The zero-price layout shows the same formatted price as plain text, with no
                    // spans.
                    holder.setText(R.id.tv_price, String.format("¥ %1$s", new DecimalFormat("0.##").format(data.goodsPrice)));
                    break;
                case R.layout.item_home_booking:
                    String mark = "拼团价：";
                    // The label is placed before the currency sign, so its length marks where the
                    // label ends and the price begins.
                    String price = String.format(mark + "¥ %1$s", new DecimalFormat("0.##").format(data.goodsPrice));
                    span = new SpannableStringBuilder(price);

                    // The label takes one colour and the amount from mark.length() to the end
                    // takes another, so changing the label text keeps both ranges aligned.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, mark.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#E20030")), mark.length(), price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_price, span);
                    break;
                default:
                    // Reached by adapters built with the no-argument constructor or with any
                    // layout not listed above. It gives the same two-size price as the product
                    // layout but without the sideways offset.
                    str = String.format("¥ %1$s", new DecimalFormat("0.##").format(data.goodsPrice));
                    span = new SpannableStringBuilder(str);
                    span.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(18, true), 2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.setText(R.id.tv_price, span);
                    break;
            }


        }
    }
}
