/*
 * Click handler that turns the province name in provinceText into a province code and asks the
 * activity to load that province's cities. The code comes from a province list read back through
 * BaseResponse.load, not from a new request.
 */
package com.braviza.finance.activity.profile;

import android.text.TextUtils;
import android.view.View;

import com.braviza.finance.R;
import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.data.response.cardpay.ProvinceListResp;
import com.braviza.finance.util.LoadingHelper;

import java.util.List;

class CityLoadClickListener implements View.OnClickListener {
    final BindCardActivity activity;

    CityLoadClickListener(BindCardActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        String provinceName = activity.provinceText.getText().toString();
        if (!TextUtils.isEmpty(provinceName)) {
            ProvinceListResp provinceListResp = BaseResponse.load(activity, ProvinceListResp.class);
            // With no stored list, or an empty one, the click does nothing and shows no message.
            if (provinceListResp == null) {
                return;
            }
            List<ProvinceListResp.Province> provinces = provinceListResp.getProvinceList();
            if (provinces == null || provinces.isEmpty()) return;
            for (int i = 0; i < provinces.size(); i++) {
                ProvinceListResp.Province province = provinces.get(i);
                // Names must match exactly, and the first match ends the loop. Example: a province
                // text that matches no stored province name loads nothing and shows no toast.
                if (TextUtils.equals(province.province, provinceName)) {
                    // load cities.
                    activity.loadCities(province.code);
                    break;
                }
            }
        } else {
            LoadingHelper.showToast(activity, R.string.bind_province_empty);
        }
    }
}
