/*
 * Holds one coupon entry taken from a JSON array and carries it between Android components as a
 * Parcelable. parseCoupons builds the instances, copying selected keys into fields and keeping the
 * whole object's JSON text as well. The private Parcel constructor rebuilds an instance by reading
 * values in the same order that writeToParcel writes them, so both must change together. Getters
 * expose a subset of the fields, while couponStatus, applicable, style, minDiscount and
 * maxDiscount are public.
 */
package com.jd.lib.shopattention.favoshopmvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;

public class FavoCoupon implements Parcelable {

    private long couponId;
    private long batchId;
    private double discount;
    private String name;
    private long quota;
    private String beginTime;
    private String endTime;
    private long remain;
    private int takeRule;
    private int type;
    private int platformType;
    public int couponStatus;
    private String jsonString;
    private String act;
    public boolean applicable;//	true ：适用  false：不适用
    public int style;
    public double minDiscount;
    public double maxDiscount;

    public FavoCoupon() {}

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two shifts every later value into the wrong field.
     */
    private FavoCoupon(Parcel in) {
        beginTime = in.readString();
        quota = in.readLong();
        discount = in.readDouble();
        type = in.readInt();
        name = in.readString();
        couponId = in.readLong();
        platformType = in.readInt();
        act = in.readString();
        applicable = in.readByte() == 1;
        remain = in.readLong();
        takeRule = in.readInt();
        endTime = in.readString();
        couponStatus = in.readInt();
        batchId = in.readLong();
        style = in.readInt();
        minDiscount = in.readDouble();
        maxDiscount = in.readDouble();
        jsonString = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel. Each
     * instance is produced through the private Parcel constructor.
     */
    public static final Creator<FavoCoupon> CREATOR = new Creator<FavoCoupon>() {
        @Override
        public FavoCoupon createFromParcel(Parcel in) {
            return new FavoCoupon(in);
        }

        @Override
        public FavoCoupon[] newArray(int size) {
            return new FavoCoupon[size];
        }
    };

    public final long getBatchId() {
        return batchId;
    }

    public final long getQuota() {
        return quota;
    }

    public final double getDiscount() {
        return discount;
    }

    public final int getType() {
        return type;
    }

    public final long getCouponId() {
        return couponId;
    }

    public final String getAct() {
        return act;
    }


    /**
     * Returns the full original JSON object text, so callers can reach keys that were not copied
     * into fields. Instances built with the public no-argument constructor or unparcelled from
     * such an instance hold null here.
     */
    public final String getJsonString() {
        return this.jsonString;
    }

    /**
     * Never returns null: null or empty input gives an empty list. Each element is handled inside
     * its own try, so a failing element is logged and skipped while the rest are still parsed.
     * Null elements are skipped silently, so the result can be shorter than the input.
     */
    public static ArrayList<FavoCoupon> parseCoupons(JDJSONArray coupons) {
        ArrayList<FavoCoupon> result = new ArrayList<>();
        if (coupons == null || coupons.size() <= 0) {
            return result;
        }
        for (int i = 0; i < coupons.size(); i++) {
            try {
                JDJSONObject couponObject = coupons.getJSONObject(i);
                if (couponObject != null) {
                    FavoCoupon coupon = new FavoCoupon();
                    coupon.jsonString = couponObject.toString();
                    coupon.beginTime = couponObject.optString("beginTime");
                    coupon.quota = couponObject.optLong("quota");
                    coupon.discount = couponObject.optDouble("discount");
                    coupon.type = couponObject.optInt("type");
                    coupon.name = couponObject.optString("name");
                    coupon.couponId = couponObject.optLong("couponId", 0);
                    coupon.platformType = couponObject.optInt("platformType");
                    coupon.act = couponObject.optString("act");
                    // The JSON key is "applicability", not "applicable".
                    coupon.applicable = couponObject.optBoolean("applicability");
                    coupon.remain = couponObject.optLong("remain");
                    coupon.takeRule = couponObject.optInt("takeRule");
                    coupon.endTime = couponObject.optString("endTime");
                    coupon.batchId = couponObject.optLong("batchId");
                    coupon.couponStatus = couponObject.optInt("couponStatus");
                    // Explicit defaults apply when a key is missing. style becomes 1, and
                    // minDiscount and maxDiscount become -1.0.
                    coupon.style = couponObject.optInt("style", 1);
                    coupon.minDiscount = couponObject.optDouble("minDiscount", -1.0);
                    coupon.maxDiscount = couponObject.optDouble("maxDiscount", -1.0);
                    result.add(coupon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(beginTime);
        parcel.writeLong(quota);
        parcel.writeDouble(discount);
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeLong(couponId);
        parcel.writeInt(platformType);
        parcel.writeString(act);
        // Booleans go into the parcel as a byte, 1 for true and 0 for false. The constructor reads
        // the byte back by comparing it with 1.
        parcel.writeByte((byte) (applicable ? 1 : 0));
        parcel.writeLong(remain);
        parcel.writeInt(takeRule);
        parcel.writeString(endTime);
        parcel.writeInt(couponStatus);
        parcel.writeLong(batchId);
        parcel.writeInt(style);
        parcel.writeDouble(minDiscount);
        parcel.writeDouble(maxDiscount);
        parcel.writeString(jsonString);
    }
}
