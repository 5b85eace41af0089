/*
 * Shows a bottom-sheet dialog with two linked wheels: one lists province names and one lists the
 * cities of the chosen province, both built from the CityVo list passed to the constructor. The
 * constructor fills both wheels through init, and scrolling the province wheel refills the city
 * wheel through getCityString. getCityString also records the province index in a field that
 * getSelectedCity reads, so getAreaSelected joins the province wheel's index with the city list
 * that was last loaded.
 */
package com.renvato.honesty_loan.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.vo.CityVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.wheel.WheelView;

public class CitySelector extends WrapperDialog {
    List<CityVo> data;

    public CitySelector(final Context context, List<CityVo> data) {
        super(context, R.style.BottomDialogTheme);
        dialog.getWindow().setWindowAnimations(R.style.TransDialogAnim);
        // data must be set before init runs, because init builds both wheel lists from it; with
        // null or empty data both wheels get empty lists.
        this.data = data;
        init();
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // Fills the full width, with the height from AutoUtils for 750, and sits at the bottom of
        // the screen.
        setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(750), Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHelper helper) {
        final WheelView wvProvince = helper.getView(R.id.wv_province);
        final WheelView wvCity = helper.getView(R.id.wv_city);
        wvProvince.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Refilling also moves provinceIndex to this province, and the city wheel restarts
                // at its first entry each time the province changes.
                wvCity.setItems(getCityString(selectedIndex));
                wvCity.setSeletion(0);
            }
        });
    }

    private void init() {
        if (helper == null) return;
        WheelView wvProvince = helper.getView(R.id.wv_province);
        WheelView wvCity = helper.getView(R.id.wv_city);
        wvProvince.setOffset(2);
        wvCity.setOffset(2);
        wvProvince.setItems(getProvinceString());
        // Index 0 sets provinceIndex, so before any scroll getSelectedCity reads the first
        // province's cities.
        wvCity.setItems(getCityString(0));
    }

    public List<String> getProvinceString() {
        List<String> result = new ArrayList<String>();
        if (null != data && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                result.add(data.get(i).name);
            }
        }
        return result;
    }

    /**
     * Province whose cities the city wheel currently shows; only getCityString writes it.
     */
    int provinceIndex;

    public List<String> getCityString(int index) {
        provinceIndex = index;
        List<String> result = new ArrayList<String>();
        if (null != data && data.size() > 0) {
            // Indexes past the end are clamped to the last province: with 3 provinces, index 5
            // loads the cities of province 2.
            if (provinceIndex >= data.size()) {
                provinceIndex = data.size() - 1;
            }
            List<String> cityList = data.get(provinceIndex).cities;
            if (cityList != null && cityList.size() > 0) {
                result.addAll(cityList);
            }
        }
        return result;
    }

    public String getSelectedCity(int selectedIndex) {
        String city = null;
        // Uses the province recorded by the last getCityString call, not the province wheel's
        // current index. A city index past the end is clamped to the last city, and a province
        // with no cities yields null.
        CityVo cityVo = data.get(provinceIndex);
        if (cityVo != null && cityVo.cities != null && cityVo.cities.size() > 0) {
            if (selectedIndex >= cityVo.cities.size()) {
                selectedIndex = cityVo.cities.size() - 1;
            }
            city = cityVo.cities.get(selectedIndex);
        }
        return city;
    }

    public String getAreaSelected() {
        if (null == data || helper == null) return null;
        final WheelView wvCity = helper.getView(R.id.wv_city);
        WheelView wvProvince = helper.getView(R.id.wv_province);
        int cityIndex = wvCity.getSeletedIndex();
        // This local shadows the field, so reading the wheel here does not change which province
        // getSelectedCity uses.
        int provinceIndex = wvProvince.getSeletedIndex();
        String province = getProvinceString().get(provinceIndex);
        String city = getSelectedCity(cityIndex);
        // The result is the province, a space, the city and a trailing space; a null city appears
        // as the text null.
        return province + " " + city + " ";
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_area_selector;
    }
}
