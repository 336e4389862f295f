/*
 * EventBus message posted when the state of a shop's coupon changes, for example once it has been
 * received.
 */
package com.weltetia.common.shop;

public class JShopCouponRevceiveEvent {

    public final String shopId;
    public final String couponId;
    public final String type;
    public final boolean applicability;
    public final int couponStatus;

    public JShopCouponRevceiveEvent(String shopId, String couponId, String type, boolean applicability, int couponStatus) {
        this.shopId = shopId;
        this.couponId = couponId;
        this.type = type;
        this.applicability = applicability;
        this.couponStatus = couponStatus;
    }
}
