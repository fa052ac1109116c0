/*
 * Host stand-in (stubs/, not app code): makes the Robolectric JVM behave as the device where the
 * app's libraries look at the platform. Installs the keystore stand-in ("AndroidKeyStore"), and
 * has Retrofit pick its Android platform, whose Callback runs on the main looper as on a device
 * (Retrofit decides once, from java.vm.name, when retrofit2.Platform is first loaded; on the JVM
 * it would call back on OkHttp's threads). The property is restored at once, so OkHttp and the
 * rest keep their JVM platform. settleCalls waits out the app's HTTP calls and their answers.
 * Called by the start (AppStart) and the tests (TestSupport, SiteListTest).
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.mojaproject.net.ApiClient;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubs.keystore.AndroidKeyStoreStandIn;

public final class AndroidHost {
    private AndroidHost() {
    }

    public static void install() {
        AndroidKeyStoreStandIn.install();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AndroidHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The app's calls run on OkHttp's threads (ApiClient's shared dispatcher) and answer through
     * the main looper: runs the looper until no call is left and their answers (and the calls
     * these make) have run. False if that takes over 5 s.
     */
    public static boolean settleCalls() throws Exception {
        Field client = ApiClient.class.getDeclaredField("BASE_CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 100; i++) {
            boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && calls.runningCallsCount() + calls.queuedCallsCount() == 0) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
