/*
 * Wraps Glide to show images from a URL in views, adding the base host from ManagerConfig in front
 * of relative addresses. Every ImageView overload ends in the RequestManager variant that takes a
 * transformation, which builds RequestOptions from the optional placeholder, error image and
 * transformation and then starts the load. A separate path loads into any View through a
 * SimpleTarget and sets the result as an image or as a background. The singleton holds no state,
 * since every loader is static.
 */
package com.valrabex.wrapper.core.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrabex.wrapper.ManagerConfig;

/**
 * 图片处理类
 * <p>
 * 基于 Glide 图像加载库
 */
public class ImageManager {

    /**
     * volatile so that the double-checked getDefault hands other threads a fully built instance.
     */
    private static volatile ImageManager instance;

    public static ImageManager getDefault() {

        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null)
                    instance = new ImageManager();
            }
        }
        return instance;
    }

    private ImageManager() {
    }

    /**
     * 改变对应控件的背景
     *
     * @param context
     * @param url
     * @param targetView
     */
    public static void load(Context context, String url, final View targetView) {
        // A null URL becomes empty and so resolves to the base host alone. Any URL not starting
        // with http is treated as relative: a leading slash is dropped and the host H is
        // prepended, so /img/a.png becomes H followed by img/a.png.
        if (url == null)
            url = "";
        if (!url.startsWith("http")) {
            if (url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            url = ManagerConfig.getInstance().getBaseHost() + url;
        }

        // The target is not bound to the view, so the drawable is applied whenever it arrives; an
        // ImageView receives it as its image and any other view as its background.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (targetView instanceof ImageView) {
                    ((ImageView) targetView).setImageDrawable(resource);
                } else {
                    targetView.setBackgroundDrawable(resource);
                }
            }
        });
    }

    /**
     * 默认加载
     *
     * @param context   上下文对象
     * @param imgView   显示控件
     * @param imgUrl    图片地址
     */
    public static void load(Context context, ImageView imgView, String imgUrl) {
        // -1 here means no placeholder.
        load(context, imgView, imgUrl, -1);
    }

    /**
     * 指定加载时显示的图片
     *
     * @param context
     * @param imgView
     * @param imgUrl
     * @param default_head
     */
    public static void load(Context context, ImageView imgView, String imgUrl, int default_head) {
        // -1 turns off the error image.
        load(Glide.with(context), imgView, imgUrl, default_head, -1);
    }

    /**
     * 指定加载和出错时的图片
     *
     * @param context
     * @param imgView
     * @param imgUrl
     * @param default_head
     * @param notFound
     */
    public static void load(Context context, ImageView imgView, String imgUrl, int default_head, int notFound) {
        load(Glide.with(context), imgView, imgUrl, default_head, notFound);
    }

    /**
     * @param context
     * @param imgView
     * @param imgUrl
     * @param transformation 显示效果
     * @param loading        加载图片
     * @param notFound       错误图片
     */
    public static void load(Context context, ImageView imgView, String imgUrl, BitmapTransformation transformation, int loading, int notFound) {
        load(Glide.with(context), imgView, imgUrl, transformation, loading, notFound);
    }

    public static void load(RequestManager manager, ImageView imgView, String imgUrl, int loading, int notFound) {
        // The cast selects the six-argument RequestManager overload, passing no transformation.
        load(manager, imgView, imgUrl, (BitmapTransformation) null, loading, notFound);
    }

    public static void load(RequestManager manager, ImageView imgView, String imgUrl, BitmapTransformation transformation, int loading, int notFound) {
        if (imgUrl == null)
            imgUrl = "";
        if (!imgUrl.startsWith("http")) {
            // Same rule as the View loader: text without an http prefix loses one leading slash
            // and gets the base host in front.
            imgUrl = String.format("%1$s%2$s", ManagerConfig.getInstance().getBaseHost(), imgUrl.startsWith("/") ? imgUrl.substring(1, imgUrl.length()) : imgUrl);
        }

        RequestOptions requestOptions = new RequestOptions();
        // Both -1 and 0 mean none for the placeholder and, below, for the error image; 0 is never
        // a valid resource id.
        if (loading != -1 && loading != 0) {
            requestOptions.placeholder(loading);
        }

        if (transformation != null) {
            requestOptions.transform(transformation);
        }

        if (notFound != -1 && notFound != 0) {
            requestOptions.error(notFound);
        }

        // 加载并显示
        manager.load(imgUrl).apply(requestOptions).into(imgView);
    }
}
