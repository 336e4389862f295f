/*
 * Stand-in for the app's analytics service. There is no analytics server here, so each record is
 * written to the log instead of being reported.
 */
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      String pageClass, String pageParam, String nextPageClass,
                                      String nextPageParam, String pageId, String shopId) {
        Log.i(TAG, "event " + eventId + " param " + eventParam + " func " + eventFunc + " page " + pageId
                + " " + pageClass + " " + pageParam + " next " + nextPageClass + " " + nextPageParam
                + " shop " + shopId);
    }
}
