/*
 * Covers the launcher login screen against a stub server restarted for each test. A seeded
 * supplier logs in, and the order board must start with a token, user id and supplier id stored.
 * Blank fields must be refused locally and a wrong password by the server, with nothing stored. A
 * valid stored session must skip the form and an expired one must not. Logout from the supplier
 * info screen must clear the session and start a fresh login task.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.util.JwtUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubs.server.StubServer;
import stubs.server.Tokens;

/** Login from the launcher, the stored session, refusals, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context ctx;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void seededSupplierLogsInAndTheOrderBoardOpens() throws Exception {
        Login a = Robolectric.buildActivity(Login.class).setup().get();
        submit(a, "driller1", "pass1234");
        // Login answers asynchronously; the activity finishing marks that the reply arrived and
        // the next screen was started.
        until(a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        String token = SecureStore.loadToken(ctx);
        // The stored token must be a JWT valid at this moment, not merely present.
        assertTrue(JwtUtil.isTokenValidNow(token));
        assertEquals("driller1", SecureStore.loadUserId(ctx));
        assertEquals(Integer.valueOf(1), SecureStore.loadSupplierId(ctx));
    }

    @Test
    public void emptyOrWrongInputIsRefused() throws Exception {
        Login a = Robolectric.buildActivity(Login.class).setup().get();

        // empty input: message at once, no call (a call would disable the button until answered)
        submit(a, " ", "pass1234");
        // A single space counts as empty; the button staying enabled shows no request was sent.
        assertEquals(ctx.getString(R.string.invalid_username), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btnDoLogin).isEnabled());
        submit(a, "driller1", "");
        assertEquals(ctx.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btnDoLogin).isEnabled());

        // another supplier's password
        submit(a, "driller1", "pass5678");
        // Valid credentials of another supplier: the server refuses, so the toast is polled for
        // and no token may be saved.
        until(() -> ctx.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(SecureStore.loadToken(ctx));
    }

    @Test
    public void aStoredSessionSkipsTheFormUntilItExpires() throws Exception {
        // Logs in through the stub server, leaving a stored session that Login picks up during
        // setup and forwards at once.
        TestSupport.login(ctx, "driller2", "pass5678");
        Login a = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(OrderActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A negative time to live issues a token that has already expired; the original value is
        // restored in finally so later tokens are valid again.
        long ttl = Tokens.ttlSeconds;
        Tokens.ttlSeconds = -1;
        try {
            SecureStore.saveToken(ctx, Tokens.issue("driller2", 2), "driller2", 2);
        } finally {
            Tokens.ttlSeconds = ttl;
        }
        // With only the expired token stored, Login stays open and starts nothing.
        Login b = Robolectric.buildActivity(Login.class).setup().get();
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        TestSupport.login(ctx, "driller1", "pass1234");
        SupplierInfoActivity info = Robolectric.buildActivity(SupplierInfoActivity.class).setup().get();
        info.findViewById(R.id.btnLogout).performClick();

        // Logout must clear both the token and the supplier id before Login is started.
        assertNull(SecureStore.loadToken(ctx));
        assertNull(SecureStore.loadSupplierId(ctx));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Masks the flags so only NEW_TASK and CLEAR_TASK are compared; both must be set, so the
        // new task replaces the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.edtId));
    }

    /**
     * Fills both fields and presses the login button; the id may be blank or a space to test
     * refusals.
     */
    private static void submit(Login a, String id, String password) {
        ((EditText) a.findViewById(R.id.edtId)).setText(id);
        ((EditText) a.findViewById(R.id.edtPw)).setText(password);
        a.findViewById(R.id.btnDoLogin).performClick();
    }

}
