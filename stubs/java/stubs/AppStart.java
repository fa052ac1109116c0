/*
 * The app's start (stubs/, not app code): Android is the host and Robolectric stands for it. Starts
 * the server stand-in on a free loopback port and points the app's base URL at it, installs the
 * host stand-ins (AndroidHost: keystore, Retrofit callbacks on the main looper) and the camera
 * stand-in (StubCamera), launches the
 * app's launcher activity (Login) from its launcher intent as a device would, and saves the screen
 * as target/app-start.png. Given -Dmoja.user and -Dmoja.password, it also logs in through the form
 * and saves the next screen as target/app-start-next.png.
 * Excluded from the normal test run (pom.xml); run it with
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.R;
import com.example.mojaproject.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import stubs.camera.StubCamera;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StubCamera.ShadowImageCapture.class,
        instrumentedPackages = "androidx.camera.core")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        AndroidHost.install();
        StubCamera.install();
        System.out.println("server stand-in at " + server.baseUrl());
        try {
            Context ctx = ApplicationProvider.getApplicationContext();
            // A device creates the manifest's providers at process start (androidx.startup starts
            // WorkManager there); Robolectric creates them on first use.
            ctx.getContentResolver().acquireContentProviderClient(ctx.getPackageName() + ".androidx-startup").close();
            Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launcher)) {
                AtomicReference<Activity> shown = new AtomicReference<>();
                scenario.onActivity(shown::set);
                save(shown.get(), new File("target/app-start.png"));

                String user = System.getProperty("moja.user");
                String password = System.getProperty("moja.password");
                if (user != null && password != null) {
                    Activity login = shown.get();
                    ((EditText) login.findViewById(R.id.edtId)).setText(user);
                    ((EditText) login.findViewById(R.id.edtPw)).setText(password);
                    login.findViewById(R.id.btnDoLogin).performClick();
                    Intent next = waitForNextActivity(login);
                    if (next == null) {
                        System.out.println("login: no next screen (refused); see target/app-start-next.png");
                        save(login, new File("target/app-start-next.png"));
                    } else {
                        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                                .asSubclass(Activity.class);
                        Activity a = Robolectric.buildActivity(cls, next).setup().get();
                        AndroidHost.settleCalls();   // its first calls answered
                        save(a, new File("target/app-start-next.png"));
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    /** The login call runs on OkHttp's thread; its callback comes back through the main looper. */
    private static Intent waitForNextActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Draws the activity's window into a bitmap and writes it as PNG. */
    private static void save(Activity activity, File file) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + " saved to " + file.getAbsolutePath());
    }
}
