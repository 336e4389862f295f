/*
 * The app's base page: a framework Fragment that keeps its hosting BaseActivity in thisActivity
 * from attach on, and runs posted work on the main thread.
 */
package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BaseFragment extends android.app.Fragment {

    public BaseActivity thisActivity;

    private boolean isUseBasePV = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        thisActivity = (BaseActivity) activity;
    }

    /**
     * False when the page reports its own page views instead of the base page's.
     */
    public void setIsUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
