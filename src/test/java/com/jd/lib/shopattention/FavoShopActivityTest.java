/*
 * Runs the followed-shops page under Robolectric and checks what it shows, posts and sends. Its
 * root view and analytics write what they receive to the log, so most assertions read ShadowLog
 * under those two tags, while switch events are gathered by subscribing this test to EventBus.
 * Each test builds the page through open(), which runs the activity to resumed and drains the main
 * looper. tearDown unregisters the test and destroys the activity unless the test already did so.
 */
package com.jd.lib.shopattention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

    /**
     * JUnit makes a new test instance for each test, so every test gets its own controller and an
     * empty switchEvents.
     */
    private final ActivityController<FavoShopActivity> controller = Robolectric.buildActivity(FavoShopActivity.class);
    /**
     * Filled by onEvent only once a test registers this object on EventBus.
     */
    private final List<FavoSwitchEvent> switchEvents = new ArrayList<>();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Two tests destroy the activity themselves, and this check keeps it from being destroyed
        // a second time.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * EventBus finds this subscriber method by its name onEvent and its single parameter type once
     * the test is registered.
     */
    public void onEvent(FavoSwitchEvent event) {
        switchEvents.add(event);
    }

    private FavoShopActivity open() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller.setup();
        // Draining the main looper runs work the page has posted, so assertions see its finished
        // state.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private JDReactRootView rootView() {
        ViewGroup container = (ViewGroup) view(R.id.reactView);
        // The root view must be the container's only child; any other count fails the test that
        // calls this.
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
            // Each message starts with "module@hash "; dropping everything up to the first space
            // turns "M@1f onPause" into "onPause".
            calls.add(message.substring(message.indexOf(' ') + 1));
        }
        return calls;
    }

    /** Touches the middle of the view through the window, as a finger would. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Position in the window plus half the size gives the view's centre in window coordinates,
        // which the root view's touch dispatch uses.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // A down at time 0 and an up 10 ms later at the same point make a tap; the click that
        // follows is posted, hence the drained looper.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private int iconOf(int id) {
        // Robolectric's shadow records the resource id a drawable was loaded from, so icons are
        // compared by drawable id.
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
        // Both keys read false even though the default is true, so opening the page must have
        // stored false under each.
        assertFalse(activity.getBooleanFromPreference("isFirstShowPopHint", true));
        assertFalse(activity.getBooleanFromPreference("isFirstShowRedPoint", true));
    }

    @Test
    public void backButtonClosesThePage() {
        open();

        // performClick runs the listener at once; finish() marks the activity as finishing without
        // destroying it.
        view(R.id.jshop_title_left_img).performClick();

        assertTrue(controller.get().isFinishing());
    }

    /** Clicks the tab, then taps its label, and checks that each posted the given switch. */
    private void clickTabAndLabel(int tab, int label, String info) {
        open();
        // Registering only after open() keeps any event posted while opening out of switchEvents.
        EventBus.getDefault().register(this);

        // The click and the touch tap are two routes to a switch, one event each, so exactly two
        // are expected.
        view(tab).performClick();
        tap(view(label));

        assertEquals(2, switchEvents.size());
        for (FavoSwitchEvent event : switchEvents) {
            assertEquals("favo_shop_switch_fragment", event.fromViewId);
            assertEquals(info, event.info);
        }
    }

    @Test
    public void goodsTabPostsTheProductSwitchAndRecordsIt() {
        clickTabAndLabel(R.id.item_goods_tab, R.id.favo_goods_tab, "FAVOPRODUCT");

        List<String> records = logs("JDMtaUtils");
        assertEquals(2, records.size());
        // The record line starts with "event " and the event id, as the analytics log writes it.
        assertTrue(records.get(0).startsWith("event MyFollow_ConcernPro "));
    }

    @Test
    public void shopsTabPostsTheShopSwitchUnrecorded() {
        clickTabAndLabel(R.id.item_shops_tab, R.id.favo_shops_tab, "FAVOSHOP");

        assertTrue(logs("JDMtaUtils").isEmpty());
    }

    @Test
    public void dynamicSwitchFlipsItsIconAndNotifiesThePage() {
        open();
        View dynamicSwitch = view(R.id.shop_dynamic_switch);

        dynamicSwitch.performClick();
        // The icon is checked only after draining the looper, since the page may post its reaction
        // to a click.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.jshop_title_icon_activities, iconOf(R.id.shop_dynamic_switch));
        dynamicSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.jshop_title_icon_activities_close, iconOf(R.id.shop_dynamic_switch));

        // Two clicks must give two testNotification events sent with no payload, which logs as
        // "null".
        assertEquals(2, rootViewCalls().stream().filter(c -> c.equals("sendEvent testNotification null")).count());
    }

    @Test
    public void shopFollowAndCouponEventsReachThePage() {
        open();

        EventBus.getDefault().post(new JShopFavStatusEvent("1001", true));
        EventBus.getDefault().post(new JShopFavStatusEvent("1002", false));
        EventBus.getDefault().post(new JShopCouponRevceiveEvent("1001", "c7", "dong", true, 2));

        List<String> calls = rootViewCalls();
        // The payload text keeps the order in which the page put its keys, so the expected strings
        // fix that order too.
        assertTrue(calls.contains("sendEvent JShopFavStatusNotify {shopId=1001, favStatus=true}"));
        assertTrue(calls.contains("sendEvent JShopFavStatusNotify {shopId=1002, favStatus=false}"));
        assertTrue(calls.contains("sendEvent JShopCouponStatusNotify "
                + "{shopId=1001, couponId=c7, type=dong, applicability=true, couponStatus=2}"));
    }

    @Test
    public void lifecycleReachesThePageAndDestroyEndsTheEvents() {
        open();
        // setup() resumed once already, so this second resume makes two appear events in all.
        controller.pause().resume();
        List<String> calls = rootViewCalls();
        int appear = calls.lastIndexOf("sendEvent stowShopViewAppear null");
        assertEquals(2, calls.stream().filter(c -> c.equals("sendEvent stowShopViewAppear null")).count());
        assertTrue(calls.contains("onPause"));
        // The line right after the last appear event must be onResume, so the page sends the event
        // before resuming its root view.
        assertEquals("onResume", calls.get(appear + 1));

        controller.pause().stop().destroy();
        assertTrue(rootViewCalls().contains("onDestroy"));
        int before = rootViewCalls().size();
        EventBus.getDefault().post(new JShopFavStatusEvent("1001", true));
        // No new log line after destroy shows that the page no longer receives follow events.
        assertEquals(before, rootViewCalls().size());
    }

    @Test
    public void configurationChangeRebuildsTheRootView() {
        FavoShopActivity activity = open();
        JDReactRootView old = rootView();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height are swapped to match a turned screen.
        landscape.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;

        controller.configurationChange(landscape);

        // The controller still holds the same activity, so the page was not recreated and rebuilt
        // its root view itself.
        assertEquals(activity, controller.get());
        JDReactRootView rebuilt = rootView();
        assertNotSame(old, rebuilt);
        EventBus.getDefault().post(new JShopFavStatusEvent("1001", true));
        // The root view logs its identity hash in hex after "@", so this prefix pins the last
        // event to the rebuilt view.
        String id = "@" + Integer.toHexString(System.identityHashCode(rebuilt)) + " ";
        List<String> messages = logs("JDReactRootView");
        assertTrue(messages.get(messages.size() - 1).contains(id + "sendEvent JShopFavStatusNotify"));
    }

    @Test
    public void failedBundleDownloadHidesThePageUnlessTheBundleIsThere() throws Exception {
        open();
        // A fresh test has no bundle file, so the root view reports a failed download on attach
        // and the page hides it.
        assertEquals(View.GONE, rootView().getVisibility());
        // Destroyed here so that tearDown skips this first controller.
        controller.pause().stop().destroy();

        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "JDReactMyStowShop.jsbundle");
        // The name is the module name plus ".jsbundle"; createNewFile returns true only if the
        // file was not there yet.
        assertTrue(bundle.createNewFile());
        // This second controller is not seen by tearDown, so it is destroyed below.
        ActivityController<FavoShopActivity> withBundle = Robolectric.buildActivity(FavoShopActivity.class).setup();
        assertEquals(View.VISIBLE, ((ViewGroup) withBundle.get().findViewById(R.id.reactView)).getChildAt(0).getVisibility());
        withBundle.pause().stop().destroy();
    }

    @Test
    public void keyDownIsTakenForEveryKeyCode() {
        FavoShopFragment fragment = (FavoShopFragment) open().getFragmentManager().findFragmentById(android.R.id.content);

        assertTrue(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A null event is taken as well.
        assertTrue(fragment.onKeyDown(KeyEvent.KEYCODE_A, null));
    }
}
