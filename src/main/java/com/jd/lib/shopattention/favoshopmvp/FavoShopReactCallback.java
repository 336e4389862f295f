/*
 * Callback that the fragment installs on its RN root view. It turns the loading view off, supplies
 * no extra ReactPackage, and leaves the Fresco and page-view hooks empty.
 */
package com.jd.lib.shopattention.favoshopmvp;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.weltetia.common.jdreactFramework.activities.JDReactRootView;

final class FavoShopReactCallback implements JDReactRootView.JDReactCallback {
    final FavoShopFragment fragment;

    FavoShopReactCallback(FavoShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isOpenLoadingView() {
        return false;
    }

    @Override
    public void downloadFailed() {
        // When the bundle download fails, the fragment's current root view is hidden; no error
        // view is shown.
        fragment.reactRootView.setVisibility(View.GONE);
    }

    @Override
    public ReactPackage getReactPackageManger() {
        return null;
    }

    @Override
    public void clearFresco() {
    }

    @Override
    public void enablePVMta(boolean isReportPagePv) {
    }
}
