/*
 * EventBus message posted when a shop is followed or unfollowed.
 */
package com.weltetia.sdk.jshopsdk.common.favo;

public class JShopFavStatusEvent {

    public final String shopId;
    public final boolean isFollow;

    public JShopFavStatusEvent(String shopId, boolean isFollow) {
        this.shopId = shopId;
        this.isFollow = isFollow;
    }
}
