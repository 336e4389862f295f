/*
 * Click handler shared by both tab headers. Either the container or its label is mapped to the
 * matching switch method on the fragment.
 */
package com.jd.lib.shopattention.favoshopmvp;

import android.view.View;

import com.jd.lib.shopattention.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TabClickListener implements View.OnClickListener {
    final FavoShopFragment fragment;

    TabClickListener(FavoShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.item_goods_tab == id || R.id.favo_goods_tab == id) {
            fragment.switchGoodsTab();
            // Only the goods tab records an analytics event. That record uses thisActivity, which
            // onDetach sets to null.
            JDMtaUtils.sendCommonData(fragment.thisActivity, "MyFollow_ConcernPro", "", "", FavoShopFragment.class.getName(), "", "", "", "MyFollow_Main", "");
        } else if (R.id.item_shops_tab == id || R.id.favo_shops_tab == id) {
            fragment.switchShopsTab();
        }
    }
}
