/*
 * Binds AddressActivity's views. The constructor finds the required RecyclerView and
 * NestedRefreshLayout in the given root, which defaults to the window's decor view, and attaches a
 * debounced click listener on btn_add that calls onViewClicked. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    /**
     * Holds the btn_add view so unbind can remove its listener.
     */
    private View view2131296314;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // The one-argument form searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // target is nulled on the first call, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;

        view2131296314.setOnClickListener(null);
        view2131296314 = null;
    }
}
