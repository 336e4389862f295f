/*
 * The app's base Activity, which hosts BaseFragment pages. It keeps the page's sub root view,
 * reads and writes boolean preferences, and turns an image into the title bar's back button.
 */
package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

public class BaseActivity extends Activity {

    private View subRootView;

    public void setSubRootView(View subRootView) {
        this.subRootView = subRootView;
    }

    public boolean getBooleanFromPreference(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putBooleanToPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * A click on the given view closes this activity.
     */
    public void setTitleBack(ImageView backView) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
