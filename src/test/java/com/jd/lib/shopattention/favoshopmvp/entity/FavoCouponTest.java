/*
 * Checks that FavoCoupon.parseCoupons builds one coupon from each JSON object in an array, filling
 * defaults for keys left out, and that a parsed coupon comes back whole from a Parcel. The first
 * object sets every field; the second sets only couponId, type and a null act, so its other fields
 * show the defaults.
 */
package com.jd.lib.shopattention.favoshopmvp.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.jd.framework.json.JDJSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoCouponTest {

    private static final String TWO_COUPONS = "[{\"couponId\":11,\"batchId\":21,\"discount\":5.5,\"name\":\"A\","
            + "\"quota\":100,\"beginTime\":\"2026-01-01\",\"endTime\":\"2026-02-01\",\"remain\":3,\"takeRule\":4,"
            + "\"type\":1,\"platformType\":2,\"couponStatus\":1,\"act\":\"get\",\"applicability\":true,\"style\":2,"
            + "\"minDiscount\":0.5,\"maxDiscount\":0.9},"
            + "{\"couponId\":12,\"type\":0,\"act\":null}]";

    @Test
    public void parseCouponsReadsEachObjectWithItsDefaults() throws Exception {
        List<FavoCoupon> coupons = FavoCoupon.parseCoupons(new JDJSONArray(TWO_COUPONS));

        assertEquals(2, coupons.size());
        FavoCoupon first = coupons.get(0);
        assertEquals(11, first.getCouponId());
        assertEquals(21, first.getBatchId());
        assertEquals(5.5, first.getDiscount(), 0);
        assertEquals(100, first.getQuota());
        assertEquals(1, first.getType());
        assertEquals("get", first.getAct());
        assertEquals(1, first.couponStatus);
        assertTrue(first.applicable);
        assertEquals(2, first.style);
        assertEquals(0.5, first.minDiscount, 0);
        assertEquals(0.9, first.maxDiscount, 0);

        FavoCoupon second = coupons.get(1);
        // The coupon keeps the JSON text of its own object, keys in the order they were written.
        assertEquals("{\"couponId\":12,\"type\":0,\"act\":null}", second.getJsonString());
        assertEquals(12, second.getCouponId());
        // A JSON null act reads as "" because the object's optString turns null into "".
        assertEquals("", second.getAct());
        assertFalse(second.applicable);
        // A coupon with no style key gets 1, and missing discount bounds get -1.0.
        assertEquals(1, second.style);
        assertEquals(-1.0, second.minDiscount, 0);
        assertEquals(-1.0, second.maxDiscount, 0);
    }

    @Test
    public void parseCouponsGivesAnEmptyListForNoArrayAndSkipsWhatIsNoObject() throws Exception {
        assertTrue(FavoCoupon.parseCoupons(null).isEmpty());
        assertTrue(FavoCoupon.parseCoupons(new JDJSONArray("[]")).isEmpty());

        // 7 is not an object and is skipped, leaving only the object with couponId 3.
        List<FavoCoupon> coupons = FavoCoupon.parseCoupons(new JDJSONArray("[7,{\"couponId\":3}]"));
        assertEquals(1, coupons.size());
        assertEquals(3, coupons.get(0).getCouponId());
    }

    @Test
    public void parcelKeepsEveryField() throws Exception {
        FavoCoupon coupon = FavoCoupon.parseCoupons(new JDJSONArray(TWO_COUPONS)).get(0);
        Parcel parcel = Parcel.obtain();
        coupon.writeToParcel(parcel, 0);
        // Reading must start at the beginning of what was written.
        parcel.setDataPosition(0);

        FavoCoupon copy = FavoCoupon.CREATOR.createFromParcel(parcel);

        assertEquals(11, copy.getCouponId());
        assertEquals(21, copy.getBatchId());
        assertEquals("get", copy.getAct());
        assertTrue(copy.applicable);
        assertEquals(0.9, copy.maxDiscount, 0);
        assertEquals(coupon.getJsonString(), copy.getJsonString());
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        // Writing the copy gives the same bytes, so reading and writing handle the same fields in
        // the same order.
        assertArrayEquals(parcel.marshall(), again.marshall());
    }
}
