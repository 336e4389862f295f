/*
 * Runnable posted by switchListType. It always makes the dynamic switch visible and chooses its
 * icon from the fragment's isShowDynamic flag.
 */
package com.jd.lib.shopattention.favoshopmvp;

import android.view.View;

import com.jd.lib.shopattention.R;

final class DynamicSwitchUpdater implements Runnable {
    final FavoShopFragment fragment;

    DynamicSwitchUpdater(FavoShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.shop_dynamic_switch.setVisibility(View.VISIBLE);
        // True gives the open-activities icon, and false gives the closed one.
        if (fragment.isShowDynamic) {
            fragment.shop_dynamic_switch.setImageResource(R.drawable.jshop_title_icon_activities);
        } else {
            fragment.shop_dynamic_switch.setImageResource(R.drawable.jshop_title_icon_activities_close);
        }
    }
}
