/*
 * Base for the app's activities. It builds a fixed frame of title bar, divider and content
 * container and inflates the subclass layout into it. It then binds views, creates and attaches a
 * presenter chosen from the generic type argument, and calls initView followed by loadData. It
 * also serves as the MvpView the presenter reports to, with one reusable loading dialog and
 * toasts. On destroy it detaches the presenter, disposes added Rx subscriptions and unregisters
 * from EventBus.
 */
package com.valrabex.wrapper.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.valrabex.wrapper.R;
import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.listener.OnViewHelper;
import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.valrabex.wrapper.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.winds.widget.usage.TitleView;

/**
 * 带标题栏的 MVP Activity 基类：标题栏 + 分割线 + 内容容器，presenter 由泛型参数反射创建
 */
public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends AppCompatActivity implements MvpView {

    /**
     * Main-thread handler that toast uses when it is called from a background thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Activity mActivity;
    protected P presenter;
    private TitleView titleView;
    private FrameLayout containerView;
    private Unbinder unbinder;
    private ImmersionBar immersionBar;
    private Dialog loadingDialog;
    /**
     * Holds the subscriptions passed to addDisposable, all of which are disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, which is when a theme must already be set.
        int layout = getViewLayout();
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.wrapper_activity);
        titleView = findViewById(R.id.wrapper_title);
        containerView = findViewById(R.id.wrapper_container);
        // A value of 0 or -1 skips inflation and leaves the container empty.
        if (layout > 0) LayoutInflater.from(this).inflate(layout, containerView, true);
        boolean showTitle = getTitleState() != -1;
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The divider shows only when the title bar shows and the divider state is not -1.
        findViewById(R.id.wrapper_divider).setVisibility(showTitle && getTitleDividerState() != -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        // Bound after the content layout is inflated, so subclass @BindView fields resolve inside
        // the container.
        unbinder = ButterKnife.bind(this);
        // EventBus.register throws for a class without @Subscribe methods, so registration happens
        // only when a subclass declares one.
        if (hasSubscriber(getClass(), WrapperMvpActivity.class)) EventBus.getDefault().register(this);
        // Created before initView and loadData, because both issue requests through it.
        presenter = createPresenter(getClass());
        presenter.attachView(this);
        setImmersionBar();
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    /** 内容布局，-1 表示不加载；可在此先调用 setTheme */
    @LayoutRes
    protected abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent intent);

    protected abstract void loadData(Bundle savedInstanceState, Intent intent);

    /** -1 隐藏标题栏 */
    protected int getTitleState() {
        return 0;
    }

    /** -1 隐藏标题栏下的分割线 */
    protected int getTitleDividerState() {
        return 0;
    }

    protected void setImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    public View getContainerView() {
        return containerView;
    }

    /**
     * Inflates without attaching to the parent, for uses such as an adapter's empty view. If a
     * helper is given, it can fill the view first.
     */
    public View getHelperView(ViewGroup parent, @LayoutRes int layout, OnViewHelper helper) {
        View view = LayoutInflater.from(this).inflate(layout, parent, false);
        if (helper != null) helper.help(new ViewHelper(view));
        return view;
    }

    public void showToast(String msg) {
        toast(this, msg);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showLoadingView() {
        // Moved onto the UI thread so any thread can call it. A finishing or destroyed activity
        // shows nothing.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            // Each activity builds one dialog on first use and reuses it for later calls.
            if (loadingDialog == null) loadingDialog = buildLoadingDialog(this);
            if (!loadingDialog.isShowing()) loadingDialog.show();
        });
    }

    @Override
    public void onStopLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        });
    }

    @Override
    public void onError(ResponseInfo info) {
        // The dialog closes only when presenter.getRequestCount() is 0, so a nonzero count keeps
        // it visible while the error toast still shows.
        if (presenter.getRequestCount() == 0) onStopLoading();
        showToast(info.getMsg());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.detachView();
        // Disposes every added subscription, which cancels pending work such as delayed callbacks
        // that would touch this activity.
        disposables.dispose();
        onStopLoading();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (immersionBar != null) immersionBar.destroy();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    static void toast(Context context, final String msg) {
        // Uses the application context so the toast does not hold the activity, falling back to
        // UIUtils when context is null. Null or empty messages are ignored.
        final Context app = context != null ? context.getApplicationContext() : UIUtils.getContext();
        if (app == null || TextUtils.isEmpty(msg)) return;
        Runnable show = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        // Shown directly on the main thread, otherwise posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else mainHandler.post(show);
    }

    static Dialog buildLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dp sizes are converted by screen density. At density 2.0 the 20 dp padding is 40 px and
        // the 8 dp corner radius is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        dialog.setContentView(box);
        // A transparent window background leaves only the rounded dark box visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the box do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    static boolean hasSubscriber(Class<?> cls, Class<?> base) {
        // Walks from cls up to, but not including, base, checking each class's declared methods,
        // private ones included. Returns false if none is annotated.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T extends MvpBasePresenter> T createPresenter(Class<?> cls) {
        // Walks up from the concrete class and instantiates the first generic argument that is a
        // concrete MvpBasePresenter subclass. For MessageActivity, whose superclass is
        // WrapperStatusActivity<CommonPresenter>, that is CommonPresenter.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            // A superclass without type arguments is skipped. So are type-variable arguments such
            // as P, because they are not a Class. In either case the search moves one level up.
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Requires an accessible no-argument constructor, and any failure is
                        // rethrown as IllegalStateException.
                        return (T) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create presenter " + arg, e);
                    }
                }
            }
        }
        // When no usable type argument is found, a plain MvpBasePresenter is used.
        return (T) new MvpBasePresenter();
    }
}
