/*
 * Holds a refund application's fields as plain strings and lets it travel between Android
 * components as a Parcelable. No constructor is declared, so every field starts null and is filled
 * through the setters. writeToParcel puts the whole object into the parcel as one fastjson JSON
 * string. CREATOR is the matching factory that Android looks up by that field name.
 */
package zt.shop.server.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import zt.shop.server.response.ParcelableBean;

/**
 * A refund application (money or goods), also handed to the screen that changes it.
 */
public class RefundGoodsRequest extends BaseRequest implements Parcelable {
    private String orderNo;
    /**
     * Kept as a String, so the amount is passed on exactly as entered, with no number parsing
     * here.
     */
    private String refundMoney;
    private String refundReason;
    private String refundExplain;
    private String cargoStatus;
    private String imgUrls;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public String getCargoStatus() {
        return cargoStatus;
    }

    public void setCargoStatus(String cargoStatus) {
        this.cargoStatus = cargoStatus;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public static final Creator<RefundGoodsRequest> CREATOR = ParcelableBean.creator(RefundGoodsRequest.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson builds the string from the bean's getters, so a new field needs a getter to be
        // written into the parcel; flags are ignored.
        dest.writeString(JSON.toJSONString(this));
    }
}
