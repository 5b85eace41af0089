/*
 * Screen that shows the user's current leader and lets them bind one by entering a code. On load
 * it requests the superior's details. A reply from either that request or the add-code request is
 * drawn by showLeader. showLeader falls back to the default avatar and a no-leader label when the
 * data is missing or has neither a code nor a name. A successful add also clears the input.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.SuperiorVo;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.usage.TitleView;

/**
 * 输入领导码
 */
public class AddLeaderActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, AddLeaderActivity.class);
    }

    @BindView(R.id.iv_leader_head)
    ImageView iv_leader_head;
    @BindView(R.id.tv_leader_name)
    TextView tv_leader_name;
    @BindView(R.id.tv_leader_code)
    TextView tv_leader_code;
    @BindView(R.id.et_leader_code)
    EditText et_leader_code;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_leader;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("输入领导码");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(true);
        presenter.postData("/?s=api/getSuperior", new RequestParams().putToken().putUserID().get(), SuperiorVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("/?s=api/getSuperior")) {
            // Any reply that is not a SuperiorVo is shown as no leader.
            showLeader(vo instanceof SuperiorVo ? (SuperiorVo) vo : null);
        } else if (url.contains("/?s=api/addLeader")) {
            showToast("设置成功");
            et_leader_code.setText("");
            // The add request is parsed as SuperiorVo, so its reply refreshes the header without a
            // second fetch.
            showLeader(vo instanceof SuperiorVo ? (SuperiorVo) vo : null);
        }
    }

    private void showLeader(SuperiorVo vo) {
        // A leader is shown when at least one of code or name is present; only both blank counts
        // as none.
        if (vo == null || (TextUtils.isEmpty(vo.code) && TextUtils.isEmpty(vo.wxname))) {
            iv_leader_head.setImageResource(R.drawable.ic_default_logo);
            tv_leader_name.setText("暂无领导");
            tv_leader_code.setText("");
            return;
        }
        // The default logo serves as both the placeholder and the error image.
        ImageManager.load(mActivity, iv_leader_head, vo.headimg, R.drawable.ic_default_logo, R.drawable.ic_default_logo);
        tv_leader_name.setText(vo.wxname);
        // %1$s puts the code after the fixed label.
        tv_leader_code.setText(String.format("领导码：%1$s", vo.code));
    }

    @OnClick({R.id.btn_add_leader})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_leader:
                String code = et_leader_code.getText().toString().trim();
                // Empty input is rejected here without sending a request.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入领导码");
                    return;
                }
                presenter.setNeedDialog(true);
                presenter.postData("/?s=api/addLeader", new RequestParams().putToken().putUserID()
                        .put("code", code).get(), SuperiorVo.class);
                break;
        }
    }
}
