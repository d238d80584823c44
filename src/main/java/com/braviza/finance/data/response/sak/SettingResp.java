/*
 * Holds system settings such as fees, bonuses, supported banks and customer service contacts. load
 * uses BaseResponse.load when that gives a result and otherwise parses the bundled settings.json
 * asset. The getters read the nested Data and return "" or 0 when it is absent.
 */
package com.braviza.finance.data.response.sak;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.finance.data.response.BaseResponse;
import com.braviza.finance.util.ContextUtils;
import com.braviza.finance.util.JsonUtils;

/**
 * 系统配置
 */
public class SettingResp extends BaseResponse {
    /**
     * Can return null: when BaseResponse.load gives null and the asset is missing, unreadable or
     * empty, readAssetText yields "" and no parse runs.
     */
    public static SettingResp load(Context context) {
        SettingResp resp = BaseResponse.load(context, SettingResp.class);
        if (resp == null) {
            String json = ContextUtils.readAssetText(context, "settings.json");
            if (!TextUtils.isEmpty(json)) {
                resp = JsonUtils.fromJson(json, SettingResp.class);
            }
        }
        return resp;
    }

    public Data data;

    public class Data {
        public float transaction_buy_fee; //买入点差
        public float transaction_sell_fee; //卖出点差
        public String money_out_fee; //提币手续费
        public String money_in_bonous; //充值赠送比例（充值金额的百分比）
        public String invitation_bonous; //邀请奖励（贴息）
        public String invitation_description;

        public String support_banks;
        public String customer_service_phone;
        public String customer_service_qq;
        public String fastpay_notice;
    }

    /**
     * Returns "" only when Data is absent; a Data whose field was never set still returns null, so
     * callers must handle both.
     */
    public String getInvitationBonus() {
        return data != null ? data.invitation_bonous : "";
    }

    public String getMoneyOutFee() {
        return data != null ? data.money_out_fee : "";
    }
    public String getMoneyInBonus() {
        return data != null ? data.money_in_bonous : "";
    }
    /**
     * The spread defaults to 0 when Data is absent, which looks the same as a configured 0.
     */
    public float getBuyFee() {
        return data != null ? data.transaction_buy_fee : 0;
    }
    public float getSellFee() {
        return data != null ? data.transaction_sell_fee : 0;
    }

    public String getSupportBanks() {
        return data != null ? data.support_banks : "";
    }

    public String getInvitationDescription() {
        return data != null ? data.invitation_description : "";

    }

    public String getCustomServicePhone() {
        return data != null ? data.customer_service_phone : "";

    }

    public String getCustomServiceQQ() {
        return data != null ? data.customer_service_qq : "";
    }

    public String getFastPayNotice(){
        return data != null ? data.fastpay_notice : "";
    }
}
