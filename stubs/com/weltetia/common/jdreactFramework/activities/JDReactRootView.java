/*
 * Stand-in for the app's React Native host view. React Native's renderer can't run on the JVM, so
 * this plain FrameLayout shows no page: it logs each event that the page would receive and each
 * lifecycle call, with the view's own id so that two root views can be told apart. Bundles are
 * downloaded by the real host; here the bundle of a module is the file <module>.jsbundle in the
 * app's files directory, and once attached the view reports a failed download to its callback
 * when that file is missing.
 */
package com.weltetia.common.jdreactFramework.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableMap;

import java.io.File;

public class JDReactRootView extends FrameLayout {

    private static final String TAG = "JDReactRootView";

    private final String moduleName;
    private JDReactCallback callback;

    public JDReactRootView(Activity activity, String moduleName, String bundleName, Bundle properties, int type) {
        super(activity);
        this.moduleName = moduleName;
        log("created for bundle " + bundleName + " with " + properties + ", type " + type);
    }

    public void setJDReactCallback(JDReactCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null && !new File(getContext().getFilesDir(), moduleName + ".jsbundle").isFile()) {
            log("bundle download failed");
            callback.downloadFailed();
        }
    }

    public void sendEvent(String eventName, WritableMap params) {
        log("sendEvent " + eventName + " " + params);
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void updateScreenSize() {
        log("updateScreenSize " + getResources().getConfiguration().screenWidthDp + "x"
                + getResources().getConfiguration().screenHeightDp + "dp");
    }

    private void log(String message) {
        Log.i(TAG, moduleName + "@" + Integer.toHexString(System.identityHashCode(this)) + " " + message);
    }

    public interface JDReactCallback {
        boolean isOpenLoadingView();

        void downloadFailed();

        ReactPackage getReactPackageManger();

        void clearFresco();

        void enablePVMta(boolean isReportPagePv);
    }
}
