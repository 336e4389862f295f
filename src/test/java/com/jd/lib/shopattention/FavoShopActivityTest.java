package com.jd.lib.shopattention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.shopattention.favoshopmvp.FavoShopFragment;
import com.jd.lib.shopattention.favoshopmvp.event.FavoSwitchEvent;
import com.weltetia.common.jdreactFramework.activities.JDReactRootView;
import com.weltetia.common.shop.JShopCouponRevceiveEvent;
import com.weltetia.sdk.jshopsdk.common.favo.JShopFavStatusEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoShopActivityTest {

    private final ActivityController<FavoShopActivity> controller = Robolectric.buildActivity(FavoShopActivity.class);
    private final List<FavoSwitchEvent> switchEvents = new ArrayList<>();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    public void onEvent(FavoSwitchEvent event) {
        switchEvents.add(event);
    }

    private FavoShopActivity open() {
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private JDReactRootView rootView() {
        ViewGroup container = (ViewGroup) view(R.id.reactView);
        assertEquals(1, container.getChildCount());
        return (JDReactRootView) container.getChildAt(0);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the RN root view was sent or told, without the module name and view id before it. */
    private static List<String> rootViewCalls() {
        List<String> calls = new ArrayList<>();
        for (String message : logs("JDReactRootView")) {
            calls.add(message.substring(message.indexOf(' ') + 1));
        }
        return calls;
    }

    private int iconOf(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageOpensWithTheShopsTabSelected() {
        FavoShopActivity activity = open();

        rootView();
        TextView shops = (TextView) view(R.id.favo_shops_tab);
        TextView goods = (TextView) view(R.id.favo_goods_tab);
        assertTrue(view(R.id.item_shops_tab).isSelected() && shops.isSelected());
        assertTrue(shops.getPaint().isFakeBoldText());
        assertFalse(view(R.id.item_goods_tab).isSelected() || goods.isSelected());
        assertFalse(goods.getPaint().isFakeBoldText());
        assertEquals(View.GONE, view(R.id.favo_search).getVisibility());
        assertEquals(View.GONE, view(R.id.shop_red_point).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.shop_dynamic_switch).getVisibility());
        assertEquals(R.drawable.jshop_title_icon_activities_close, iconOf(R.id.shop_dynamic_switch));
        assertFalse(activity.getBooleanFromPreference("isFirstShowPopHint", true));
        assertFalse(activity.getBooleanFromPreference("isFirstShowRedPoint", true));
    }

    @Test
    public void backButtonClosesThePage() {
        open();

        view(R.id.jshop_title_left_img).performClick();

        assertTrue(controller.get().isFinishing());
    }
}
