/*
 * ButterKnife view binding that assigns TeamActivity's list, refresh layout and two team text
 * views from the layout and clears them on unbind. No click listeners are bound, so the only state
 * is the target reference. unbind sets that reference to null so a second call is rejected.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class TeamActivity_ViewBinding implements Unbinder {
    private TeamActivity target;

    @UiThread
    public TeamActivity_ViewBinding(TeamActivity target) {
        // The decor view is the search root, covering the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamActivity_ViewBinding(TeamActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
        target.tv_team_count = Utils.findRequiredViewAsType(source, R.id.tv_team_count, "field 'tv_team_count'", TextView.class);
        target.tv_team_superior = Utils.findRequiredViewAsType(source, R.id.tv_team_superior, "field 'tv_team_superior'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedRefreshLayout = null;
        target.tv_team_count = null;
        target.tv_team_superior = null;
    }
}
