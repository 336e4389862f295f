/*
 * The README's start command runs this under Robolectric, the app's host here: it brings
 * FavoShopActivity up to resumed, prints the app's log and writes a screenshot of the window to
 * target/favo-shop.png. Its name keeps it out of the test run.
 */
package com.jd.lib.shopattention;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFavoShop {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        FavoShopActivity activity = Robolectric.buildActivity(FavoShopActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/favo-shop.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/favo-shop.png");
    }
}
