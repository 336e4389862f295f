/*
 * The start activity: shows the followed-shops page, FavoShopFragment, as its whole content.
 */
package com.jd.lib.shopattention;

import android.os.Bundle;

import com.jd.lib.shopattention.favoshopmvp.FavoShopFragment;
import com.weltetia.cleanmvp.ui.BaseActivity;

public class FavoShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new FavoShopFragment()).commit();
        }
    }
}
