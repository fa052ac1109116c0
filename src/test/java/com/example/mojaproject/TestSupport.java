package com.example.mojaproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.LoginResponse;
import com.example.mojaproject.net.ApiClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import retrofit2.Response;
import stubs.AndroidHost;
import stubs.server.StubServer;
import stubs.server.Tokens;

/** Shared test set-up: the device and server stand-ins, WorkManager, and a logged-in session. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Installs the host stand-ins (keystore; Retrofit calling back on the main looper, so run
     * shadowOf(getMainLooper()).idle() once the server answered), starts the server stand-in (seeded, free loopback port) and
     * points the app's base URL at it, clears the app's in-memory token and sets up WorkManager
     * for tests (work runs at once on the calling thread). Stop the server in @After.
     */
    public static StubServer start(Context ctx) throws IOException {
        // Installs the host set-up before the server starts and before any app code builds a
        // client.
        AndroidHost.install();
        clearFileProviderPaths();
        StubServer server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        // Starts every test logged out; only login() below sets a token again.
        ApiClient.setToken(null);
        // With SynchronousExecutor, work runs on the calling thread. So setAllConstraintsMet
        // returns only after the worker has finished.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        return server;
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, while Robolectric gives each
     * test a new data folder in the same JVM: start each test with it empty, as a new process does.
     */
    private static void clearFileProviderPaths() {
        try {
            // This looks up FileProvider's private field by name. If a library update renames it,
            // every test fails at start with IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as Login does: the login call, then SecureStore.saveToken and ApiClient.setToken. */
    public static LoginResponse login(Context ctx, String userId, String password) throws IOException {
        Response<ApiResponse<LoginResponse>> res = ApiClient.create(ctx).login(userId, password).execute();
        // Refuses on an HTTP error, a missing body or missing data. The message carries the status
        // code.
        if (!res.isSuccessful() || res.body() == null || res.body().data == null) {
            throw new IllegalStateException("login refused: " + res.code());
        }
        LoginResponse r = res.body().data;
        SecureStore.saveToken(ctx, r.token, userId, r.supplierId);
        ApiClient.setToken(r.token);
        return r;
    }

    /** The app goes on with a session token of supplier 1 (driller1) that has run out. */
    static void expireSession() {
        long ttl = Tokens.ttlSeconds;
        // A negative lifetime makes the token expire as it is issued.
        Tokens.ttlSeconds = -1;
        try {
            ApiClient.setToken(Tokens.issue("driller1", 1));
        } finally {
            Tokens.ttlSeconds = ttl;
        }
    }

    /** Runs the main looper until the server's answers have been handled. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, about 5 s plus idle time. The sleep lets the
        // network thread post its answer to the looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lays a list out at a phone's size so its rows exist. */
    static void layOut(RecyclerView list) {
        // Exact 1080×1920 px. Only positions that fit in this height get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
