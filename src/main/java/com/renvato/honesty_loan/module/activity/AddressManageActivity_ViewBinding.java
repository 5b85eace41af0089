/*
 * Binds AddressManageActivity's form views by id in the given root, which defaults to the window's
 * decor view. Clicks on tv_area and btn_confirm go through debounced listeners to the single
 * onViewClicked(View), which gets the clicked view so it can switch on its id. Both views are
 * stored as typed fields and as listener holders. unbind nulls every bound field, removes both
 * listeners, and throws IllegalStateException if called again.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    /**
     * Holds the tv_area view so unbind can detach its click listener.
     */
    private View view2131296728;
    /**
     * Holds the btn_confirm view so unbind can detach its click listener.
     */
    private View view2131296317;

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        // The view is looked up once and cast separately because it serves as both the typed field
        // and the click source.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onViewClicked tell the area field from the confirm
                // button.
                target.onViewClicked(p0);
            }
        });
        // tvAddress is bound as a field only and gets no listener.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etDetails = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'etDetails'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        view2131296317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw above.
        this.target = null;

        target.etName = null;
        target.etMobile = null;
        target.tv_area = null;
        target.tvAddress = null;
        target.etDetails = null;
        target.btnConfirm = null;

        // Both click listeners are removed before their holders are dropped.
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
