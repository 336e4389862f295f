/*
 * Hosts a React Native list page inside a LinearLayout container and connects its title bar, tab
 * headers and app-wide events to it. onCreate registers with EventBus, onCreateView inflates the
 * layout once, and init builds the JDReactRootView, attaches FavoShopReactCallback and wires both
 * tabs to a shared TabClickListener. EventBus status events for shop follows and coupons are
 * turned into maps and sent to the RN page as named events. Tab clicks post a FavoSwitchEvent
 * rather than switching anything here. Lifecycle calls are passed on to the root view, and a
 * configuration change rebuilds it. reactRootView, shop_dynamic_switch and isShowDynamic are
 * package-private because the helper classes read them.
 */
package com.jd.lib.shopattention.favoshopmvp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.jd.lib.shopattention.R;
import com.jd.lib.shopattention.favoshopmvp.event.FavoSwitchEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.jdreactFramework.activities.JDReactRootView;
import com.weltetia.common.shop.JShopCouponRevceiveEvent;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.jshopsdk.common.favo.JShopFavStatusEvent;

import de.greenrobot.event.EventBus;

/**
 * 收藏店铺列表，列表内容由 RN 页面展示
 */

public class FavoShopFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "FavoShopFragment";
    /**
     * Passed as both of the first two name arguments when the root view is created.
     */
    private static final String JD_STOW_SHOP_MODULE = "JDReactMyStowShop";


    /**
     * Kept across onCreateView calls, so the layout is inflated, and init runs, only the first
     * time.
     */
    private View mRootView = null;

    private LinearLayout mReactContainerView;// RN 容器view
    /**
     * Replaced by init and set to null while a configuration change rebuilds it, so lifecycle
     * callers check it for null first.
     */
    JDReactRootView reactRootView;
    private LinearLayout tabGroup;

    private View goodsTab;
    private View shopTab;
    private View mSearchIv;
    private ImageView shop_red_point;

    public static final String JSHOP_FAV_STATUS_NOTIFY = "JShopFavStatusNotify"; // 店铺收藏状态变化
    public static final String JSHOP_COUPON_STATUS_NOTIFY = "JShopCouponStatusNotify";// 店铺优惠券状态变化

    private TextView goodsTv;
    private TextView shopTv;
    ImageView shop_dynamic_switch;
    /**
     * A single listener serves both tabs and tells them apart by view id.
     */
    View.OnClickListener mTabListener = new TabClickListener(this);

    /**
     * Flipped by onClick and read by DynamicSwitchUpdater to choose the switch icon.
     */
    boolean isShowDynamic = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because onStop also registers, and registering the same subscriber twice is not
        // allowed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setIsUseBasePV(false);

        if (thisActivity != null) {
            thisActivity.setSubRootView(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.favo_shop_list_fragment, null);
            mReactContainerView = mRootView.findViewById(R.id.reactView);
            init();
        }
        return mRootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactRootView != null) {
            reactRootView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactRootView != null) {
            // Tells the RN page it is visible again on every resume, before the root view itself
            // resumes.
            reactRootView.sendEvent("stowShopViewAppear", null);
            reactRootView.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {

            // The old root view is destroyed and removed from the container before init adds a new
            // one, so the container never holds two. Any exception is only logged.
            if (reactRootView != null) {
                reactRootView.updateScreenSize();
                reactRootView.onDestroy();
                mReactContainerView.removeView(reactRootView);
                reactRootView = null;
            }
            init();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void init() {

        // Only writes when the flag is still true, so later inits leave the preference alone.
        if (thisActivity.getBooleanFromPreference("isFirstShowPopHint", true)) {
            thisActivity.putBooleanToPreference("isFirstShowPopHint", false);
        }
        tabGroup = mRootView.findViewById(R.id.tab_group);


        // The bundle is empty, so the RN page gets no initial properties.
        reactRootView = new JDReactRootView(thisActivity, JD_STOW_SHOP_MODULE, JD_STOW_SHOP_MODULE, new Bundle(), 1);
        reactRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        reactRootView.setJDReactCallback(new FavoShopReactCallback(this));

        mReactContainerView.addView(reactRootView);

        goodsTab = tabGroup.findViewById(R.id.item_goods_tab);
        goodsTv = tabGroup.findViewById(R.id.favo_goods_tab);
        goodsTv.getPaint().setFakeBoldText(false);
        goodsTab.setOnClickListener(mTabListener);

        shopTab = tabGroup.findViewById(R.id.item_shops_tab);
        shopTv = tabGroup.findViewById(R.id.favo_shops_tab);
        // The shops tab starts bold and selected, and the goods tab plain, because this fragment
        // shows the shop list.
        shopTv.getPaint().setFakeBoldText(true);
        shopTab.setOnClickListener(mTabListener);

        shopTab.setSelected(true);
        goodsTab.setSelected(false);
        initView(mRootView);
        thisActivity.putBooleanToPreference("isFirstShowRedPoint", false);
    }

    private void initView(View view) {
        thisActivity.setTitleBack(view.findViewById(R.id.jshop_title_left_img));

        mSearchIv = view.findViewById(R.id.favo_search);
        mSearchIv.setVisibility(View.GONE);

        shop_dynamic_switch = view.findViewById(R.id.shop_dynamic_switch);
        // Posts DynamicSwitchUpdater instead of setting the icon directly.
        switchListType();
        shop_dynamic_switch.setVisibility(View.GONE);
        shop_dynamic_switch.setOnClickListener(this);
        shop_red_point = view.findViewById(R.id.shop_red_point);

        shop_red_point.setVisibility(View.GONE);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // init and TabClickListener read thisActivity, so they depend on the fragment still being
        // attached.
        thisActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.onDestroy();
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 收藏店铺状态变化
    public void onEventMainThread(JShopFavStatusEvent event) {
        // Null events are ignored. Any exception from building the map or sending it is caught and
        // printed, including the case where reactRootView is null.
        if (event != null) {
            if (Log.D) {
                Log.d(TAG, "onEventMainThread 店铺关注状态变化：" + event.shopId + "  " + event.isFollow);
            }
            try {
                WritableMap params = Arguments.createMap();
                params.putString("shopId", event.shopId);
                params.putBoolean("favStatus", event.isFollow);
                reactRootView.sendEvent(JSHOP_FAV_STATUS_NOTIFY, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 店铺优惠券状态变化
    public void onEventMainThread(JShopCouponRevceiveEvent event) {
        // The five coupon fields are copied into the map one to one. Failures are caught and
        // printed in the same way as for follow events.
        if (event != null) {
            if (Log.D) {
                Log.d(TAG, "onEventMainThread 店铺优惠券状态变化：" + event.shopId + "  " + event.couponId);
            }
            try {
                WritableMap params = Arguments.createMap();
                params.putString("shopId", event.shopId);
                params.putString("couponId", event.couponId);
                params.putString("type", event.type);
                params.putBoolean("applicability", event.applicability);
                params.putInt("couponStatus", event.couponStatus);
                reactRootView.sendEvent(JSHOP_COUPON_STATUS_NOTIFY, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true for every key code.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (R.id.shop_dynamic_switch == v.getId()) {
            // Flips the flag, refreshes the icon, and then notifies the RN page with an event that
            // has no payload.
            isShowDynamic = !isShowDynamic;
            switchListType();
            if (reactRootView != null) {
                reactRootView.sendEvent("testNotification", null);
            }
        }
    }

    public void switchGoodsTab() {
        if (Log.D) {
            Log.d(TAG, "switchGoodsTab");
        }
        // The second argument names the target list. It is FAVOPRODUCT here and FAVOSHOP in
        // switchShopsTab, and both use the same source id.
        EventBus.getDefault().post(new FavoSwitchEvent("favo_shop_switch_fragment", "FAVOPRODUCT"));
    }


    public void switchShopsTab() {
        if (Log.D) {
            Log.d(TAG, "switchShopsTab");
        }
        EventBus.getDefault().post(new FavoSwitchEvent("favo_shop_switch_fragment", "FAVOSHOP"));
    }


    public void switchListType() {
        post(new DynamicSwitchUpdater(this));
    }

}
