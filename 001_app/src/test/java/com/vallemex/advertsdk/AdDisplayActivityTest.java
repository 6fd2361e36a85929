package com.vallemex.advertsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.vallemex.advertsdk.ui.AdDisplayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's full-screen ad page opened from an intent with an image ad. */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayActivityTest {

    @After
    public void stopBackend() {
        stubs.backend.BackendStub.stop();
    }

    @Test
    public void imageAdPageLoadsTheImageFromItsIntent() throws Exception {
        stubs.backend.BackendStub.start();
        stubs.backend.BackendStub.pointAppAt(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDisplayActivity.class)
                .putExtra(AdDisplayActivity.EXTRA_IMAGE_URL, stubs.backend.BackendStub.baseUrl() + "/media/boot_ad.png");
        AdDisplayActivity page = Robolectric.buildActivity(AdDisplayActivity.class, intent).setup().get();
        ImageView image = page.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        long end = System.currentTimeMillis() + 5000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
