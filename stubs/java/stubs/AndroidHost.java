/*
 * Host stand-in (stubs/, not app code): makes the Robolectric JVM behave as the device where the
 * app's libraries look at the platform. Installs the keystore stand-in ("AndroidKeyStore"), and
 * has Retrofit pick its Android platform, whose Callback runs on the main looper as on a device
 * (Retrofit decides once, from java.vm.name, when retrofit2.Platform is first loaded; on the JVM
 * it would call back on OkHttp's threads). The property is restored at once, so OkHttp and the
 * rest keep their JVM platform. Called by the start (AppStart) and the tests (TestSupport).
 */
package stubs;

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
}
