/*
 * A form for adding, editing or deleting one delivery address, with the mode and address id taken
 * from the "type" and "aid" extras. In edit mode, loadData fetches the address details and
 * showContentView fills the form from them. The confirm button then dispatches on type to add,
 * edit or delete. The area field is filled from a city picker that is built lazily from
 * assets/citys.json, parsed on a background task, and reused once built. Any successful add, edit
 * or delete reply shows a toast, sets RESULT_OK and finishes, which AddressActivity uses to reload
 * its list.
 */
package com.renvato.honesty_loan.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.scheduler.Task;
import com.valrabex.wrapper.core.scheduler.TaskScheduler;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.dialog.CitySelector;
import com.renvato.honesty_loan.module.vo.AddressDetailsVo;
import com.renvato.honesty_loan.module.vo.CityVo;
import com.renvato.honesty_loan.utils.CommonTools;
import com.renvato.honesty_loan.utils.RequestParams;

import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 地址管理
 */
public class AddressManageActivity extends WrapperSwipeActivity<CommonPresenter> {
    /**
     * Values for the "type" extra. TYPE_ADD is used when the extra is absent.
     */
    public static final int TYPE_ADD = 1001;
    public static final int TYPE_DELETE = 1002;
    public static final int TYPE_EDIT = 1003;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_details)
    EditText etDetails;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    CitySelector areaSelector;
    private int type;
    private int aid = -1;//编辑和删除是有效

    public static Intent getIntent(Context context) {
        // Add mode needs no address id, so -1 is passed.
        return getIntent(context, TYPE_ADD, -1);
    }

    public static Intent getIntent(Context context, int type, int aid) {
        return new Intent(context, AddressManageActivity.class).putExtra("type", type).putExtra("aid", aid);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("收货信息");
        type = intent.getIntExtra("type", TYPE_ADD);
        aid = intent.getIntExtra("aid", -1);
        // Edit and delete need a real aid. Without one, a toast is shown and the activity
        // finishes.
        if (type != TYPE_ADD && aid == -1) {
            showToast("收货地址异常");
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        switch (type) {
            case TYPE_ADD:
                btnConfirm.setText("保存");
                break;
            case TYPE_DELETE:
                btnConfirm.setText("删除");
                break;
            case TYPE_EDIT:
                btnConfirm.setText("修改");
                // Only edit mode loads existing data. Add and delete start with an empty form.
                presenter.postData("?s=Api_Address/addressDetail", new RequestParams().putToken().putUserID().put("aid", aid).get(), AddressDetailsVo.class);
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Add, delete and edit successes share processSuccess. Its toast text depends on type, not
        // on which URL replied.
        if (url.contains("?s=Api_Address/addAddress")) {
            processSuccess();
        } else if (url.contains("?s=Api_Address/delAddress")) {
            processSuccess();
        } else if (url.contains("?s=Api_Address/editAddress")) {
            processSuccess();
        } else if (url.contains("?s=Api_Address/addressDetail")) {
            AddressDetailsVo addressDetailsVo = (AddressDetailsVo) vo;
            etName.setText(addressDetailsVo.name);
            etMobile.setText(addressDetailsVo.phone);
            // The three area parts are joined by spaces, with a trailing space. edit(boolean,int)
            // later trims this and turns the spaces into commas for the city parameter.
            tv_area.setText(String.format("%1$s %2$s %3$s ", addressDetailsVo.province, addressDetailsVo.city, addressDetailsVo.zone));
            etDetails.setText(addressDetailsVo.address);
        }
    }

    /**
     * 选择地址
     */
    private void showCitySelector() {
        // The first use parses the city data in the background and builds the picker when parsing
        // finishes. Later uses just show the existing picker.
        if (areaSelector == null) {
            parseData();
        } else {
            areaSelector.show();
        }
    }

    private void showCitySelector(List<CityVo> cityVoList) {
        // The picker and its click callback are built only once. The list argument is ignored when
        // a picker already exists.
        if (areaSelector == null) {
            areaSelector = new CitySelector(mActivity, cityVoList);
            areaSelector.addHelperCallback(new WrapperDialog.HelperCallback() {
                @Override
                public void help(final Dialog dialog, ViewHelper helper) {
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_confirm:
                                    String addressString = areaSelector.getAreaSelected();
                                    // A null selection leaves the current area text unchanged.
                                    if (addressString != null) {
                                        tv_area.setText(addressString);
                                    }
                                // Confirm falls through to this case, so both buttons dismiss the
                                // dialog.
                                case R.id.tv_cancel:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);
                }
            });
        }
        areaSelector.show();
    }

    private void parseData() {
        // The loading view stays up until onSuccess.
        showLoadingView();
        TaskScheduler.execute(new Task<List<CityVo>>() {
            @Override
            public List<CityVo> doInBackground() throws InterruptedException {
                // 全国地址区域数据(assets/citys.json)
                String jsonData = CommonTools.getFileStringFromAssets(WrapperApplication.getInstance(), "citys.json");
                if (jsonData != null) {
                    // fastjson maps the JSON array onto CityVo objects. If the asset could not be
                    // read, null is returned instead.
                    return JSON.parseArray(jsonData, CityVo.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<CityVo> data) {
                // The picker is not built if the activity is gone or finishing by the time parsing
                // completes.
                if (mActivity != null && !isFinishing()) {
                    onStopLoading();
                    // 显示地址选择器
                    showCitySelector(data);
                }
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The button's action follows the mode, matching the label set in loadData.
                switch (type) {
                    case TYPE_ADD:
                        add();
                        break;
                    case TYPE_DELETE:
                        delete();
                        break;
                    case TYPE_EDIT:
                        edit();
                        break;

                }
                break;
            case R.id.tv_area:
                showCitySelector();
                break;
        }
    }

    /**
     * Add passes the aid field along, but edit(false, ...) does not send it.
     */
    private void add() {
        //新增收货地址
        edit(false, aid);
    }

    /**
     * The edit is skipped when there is no valid aid.
     */
    private void edit() {
        //编辑收货地址
        if (aid != -1) {
            edit(true, aid);
        }
    }

    private void edit(boolean edit, int id) {
        // Fields are checked in form order, and the first empty one stops with a toast. No request
        // is sent until all four are filled.
        String editName = etName.getText().toString();
        if (TextUtils.isEmpty(editName)) {
            showToast("请输入收货人姓名");
            return;
        }
        String phone = etMobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        // For example, an area text of "A B C " is trimmed to "A B C" and sent as "A,B,C". A blank
        // area becomes empty here and is caught below.
        String address = tv_area.getText().toString().trim().replace(" ", ",");
        if (TextUtils.isEmpty(address)) {
            showToast("请选择地区");
            return;
        }
        String areaDes = etDetails.getText().toString();
        if (TextUtils.isEmpty(areaDes)) {
            showToast("请输入详细收货地址");
            return;
        }
        // Edit sends the aid along with the same fields, and add omits it.
        if (edit) {
            presenter.postData("?s=Api_Address/editAddress", new RequestParams().putToken().putUserID()
                    .put("aid", id).put("name", editName)
                    .put("phone", phone).put("city", address)
                    .put("address", areaDes).get(), BaseVo.class);
        } else {
            presenter.postData("?s=Api_Address/addAddress", new RequestParams().putToken().putUserID()
                    .put("name", editName).put("phone", phone)
                    .put("city", address).put("address", areaDes).get(), BaseVo.class);
        }
    }

    private void delete() {
        //删除收货地址
        if (aid != -1) {
            // Delete sends only the ids and checks no form fields.
            presenter.postData("?s=Api_Address/delAddress", new RequestParams().putUserID().putToken()
                    .put("aid", aid).get(), BaseVo.class);
        }
    }

    private void processSuccess() {
        switch (type) {
            case TYPE_ADD:
                showToast("新增成功");
                break;
            case TYPE_DELETE:
                showToast("删除成功");
                break;
            case TYPE_EDIT:
                showToast("修改成功");
                break;
        }
        // RESULT_OK lets AddressActivity, which starts this screen with request code 1000, reload
        // its list.
        setResult(RESULT_OK);
        finish();
    }
}
