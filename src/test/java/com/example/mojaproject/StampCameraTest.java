package com.example.mojaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubs.camera.StubCamera;

/** The camera screen asks for the camera, captures through its own code and stamps the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StubCamera.ShadowImageCapture.class, instrumentedPackages = "androidx.camera.core")
public class StampCameraTest {

    @Test
    public void asksForCameraCapturesStampsAndReturnsThePhoto() throws Exception {
        // Resets StubCamera.shots to 0 and registers the file-backed media provider. It must come
        // before the activity is built, because shoot loops while shots is 0.
        StubCamera.install();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StampCameraActivity.class)
                .putExtra("projectName", "천안 교량 시추조사").putExtra("projectNo", "BH-7")
                .putExtra("workTitle", "근경").putExtra("dateText", "2026-12-14");
        // setup() runs create, start and resume, so the permission request is already recorded
        // when the shadow is read below.
        ActivityController<StampCameraActivity> controller = Robolectric.buildActivity(StampCameraActivity.class, intent).setup();
        StampCameraActivity activity = controller.get();

        // asks for the camera permission, then starts CameraX once it is granted
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Granting through the application shadow does not tell the activity, so the framework's
        // callback is then called directly, with the recorded request code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Bitmap stamped = shoot(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capturePreviewContainer).getVisibility());
        // EXIF says "rotate 90": the landscape frame shows upright once, not rotated twice
        assertEquals(StubCamera.HEIGHT, stamped.getWidth());
        // With the sensor frame at 640 by 480, an upright picture is 480 wide and 640 high. A
        // second rotation would give 640 by 480 again, which these checks reject.
        assertEquals(StubCamera.WIDTH, stamped.getHeight());
        // the stamp table: white cells at the bottom-left corner; the sky of the photo at the top right
        assertEquals(Color.WHITE, stamped.getPixel(stamped.getWidth() / 4, stamped.getHeight() - 6));
        // After a quarter turn clockwise, the scene's upper sky half (blue 230) lies in the right
        // half. The threshold of 150 leaves room for JPEG loss.
        assertTrue(Color.blue(stamped.getPixel(stamped.getWidth() * 3 / 4, 5)) > 150);

        activity.findViewById(R.id.btnConfirmPhoto).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uri = shadowOf(activity).getResultIntent().getStringExtra(StampCameraActivity.EXTRA_RESULT_URI);
        // A non-null stream shows that the URI in the result resolves to stored content.
        assertNotNull(activity.getContentResolver().openInputStream(Uri.parse(uri)));
    }

    /** Presses the shutter (the app's takePhoto) until the stand-in camera has delivered; returns the stamped preview. */
    static Bitmap shoot(StampCameraActivity activity) throws InterruptedException {
        // Each round presses the shutter, runs main-looper work and sleeps 20 ms. It stops at the
        // first picture written or after 200 rounds (about 4 s); a timeout only shows up later, as
        // a null drawable.
        for (int i = 0; i < 200 && StubCamera.shots == 0; i++) {
            activity.findViewById(R.id.btnCapture).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ImageView img = activity.findViewById(R.id.imgCapturePreview);
        // The written picture is not yet the preview: the drawable appears only once the app has
        // decoded and stamped it, so this waits again, up to about 4 s.
        for (int i = 0; i < 200 && img.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If no drawable arrived, getDrawable() returns null, the cast passes null through, and
        // getBitmap() then throws, which fails the test.
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }
}
