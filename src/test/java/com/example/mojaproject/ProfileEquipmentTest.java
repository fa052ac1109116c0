/*
 * Tests the supplier profile, the equipment pager with its attachment preview, and adding
 * equipment, all against the server TestSupport.start brings up. setUp starts the server and logs
 * in for each test, and tearDown stops it. Screens load their data asynchronously, so each check
 * waits with until before asserting. The last test chains the screens by hand: the info screen
 * starts the add screen, and the add screen's result is fed back to the info screen.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

/** The supplier profile, the equipment pages and their attachments, adding equipment. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEquipmentTest {
    private Context ctx;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ctx = ApplicationProvider.getApplicationContext();
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileShowsTheSeededSupplier() throws Exception {
        SupplierInfoActivity a = Robolectric.buildActivity(SupplierInfoActivity.class).setup().get();
        TextView company = a.findViewById(R.id.txtCompanyName);
        // The profile fills in after its request answers, so the test waits until the company name
        // is non-empty.
        until(() -> company.getText().length() > 0);

        assertEquals("한빛시추", company.getText().toString());
        assertEquals("driller1", text(a, R.id.txtUserId));
        assertEquals("김시추", text(a, R.id.txtName));
        assertEquals("010-1234-5678", text(a, R.id.txtPhoneNumber));
        assertEquals("123-45-67890", text(a, R.id.txtBusinessNumber));
    }

    @Test
    public void equipmentPagesThroughAndAnAttachmentShowsTheServersPages() throws Exception {
        EquipmentInfoActivity a = Robolectric.buildActivity(EquipmentInfoActivity.class).setup().get();
        // Waits until the first equipment code is shown before checking the pager state.
        until(() -> "EQ-1-001".contentEquals(((TextView) a.findViewById(R.id.txtEquipmentCode)).getText()));
        // The index reads "position / total". On the first item the previous button is disabled.
        assertEquals("1 / 2", text(a, R.id.txtEquipmentIndex));
        assertFalse(a.findViewById(R.id.btnPrevEquipment).isEnabled());

        a.findViewById(R.id.btnNextEquipment).performClick();
        until(() -> "EQ-1-002".contentEquals(((TextView) a.findViewById(R.id.txtEquipmentCode)).getText()));
        assertEquals("2 / 2", text(a, R.id.txtEquipmentIndex));
        assertEquals("크롤러 시추기 CR-300", text(a, R.id.txtEquipmentName));
        // On the last item the next button is disabled, and so is the registration attachment for
        // this equipment.
        assertFalse(a.findViewById(R.id.btnNextEquipment).isEnabled());
        assertFalse(a.findViewById(R.id.txtRegistration).isEnabled());

        // 장비제원 (seeded with three pages) opens the preview, which lists the server's page images
        a.findViewById(R.id.txtSpecification).performClick();
        // The click starts the preview with a plain startActivity, read here from the shadow.
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewActivity p = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        RecyclerView pages = p.findViewById(R.id.recyclerPreviewPages);
        // The adapter is set only after the server's page list arrives, so the count is read only
        // after that.
        until(() -> pages.getAdapter() != null);
        assertEquals("장비제원", text(p, R.id.txtPreviewTitle));
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    @Test
    public void newEquipmentWithAnAttachmentIsRegisteredAndShown() throws Exception {
        EquipmentInfoActivity info = Robolectric.buildActivity(EquipmentInfoActivity.class).setup().get();
        // Waits for the list to load so that the new equipment becomes the third entry.
        until(() -> "1 / 2".contentEquals(((TextView) info.findViewById(R.id.txtEquipmentIndex)).getText()));

        info.findViewById(R.id.btnEquipmentAdd).performClick();
        // The add intent is kept so that the result can later be delivered against it.
        Intent addIntent = shadowOf(info).getNextStartedActivity();
        EquipmentAddActivity add = Robolectric.buildActivity(EquipmentAddActivity.class, addIntent).setup().get();

        // driller = the supplier himself
        ((CheckBox) add.findViewById(R.id.chkSameAsSupplier)).setChecked(true);
        EditText driller = add.findViewById(R.id.edtDrillerName);
        // Checking the box fills the driller fields asynchronously, so the test waits for the
        // name.
        until(() -> driller.getText().length() > 0);
        assertEquals("김시추", driller.getText().toString());
        assertEquals("010-1234-5678", ((EditText) add.findViewById(R.id.edtPhone)).getText().toString());
        ((EditText) add.findViewById(R.id.edtEquipmentName)).setText("소형 시추기 MINI-1");

        // first attachment row (장비사진): the system picker answers with a picture
        // (bytes handed over through the resolver: Robolectric fails closing file descriptors on JDK 17)
        File picked = new File(ctx.getFilesDir(), "rig.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        Files.write(picked.toPath(), png);
        // getUriForFile throws unless the authority matches a FileProvider the app declares, so
        // this string must match its configuration.
        Uri uri = FileProvider.getUriForFile(ctx, "com.example.mojaproject.fileprovider", picked);
        shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        // In each attachment row, child 1 is the file name label and child 2 is the pick button.
        LinearLayout photoRow = (LinearLayout) ((LinearLayout) add.findViewById(R.id.layoutFileRows)).getChildAt(0);
        photoRow.getChildAt(2).performClick();
        ShadowActivity shadowAdd = shadowOf(add);
        // The pick is started for a result, so it is read with getNextStartedActivityForResult.
        Intent pick = shadowAdd.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with the content URI as the result data, as the system picker would.
        shadowAdd.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The row shows the file name taken from the picked URI.
        assertEquals("rig.png", ((TextView) photoRow.getChildAt(1)).getText().toString());

        add.findViewById(R.id.btnSubmit).performClick();
        // The upload finishes asynchronously, and the activity finishes only after the server
        // answers.
        until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowAdd.getResultCode());
        // The server-assigned equipment code comes back as the "equipmentCode" extra.
        String code = shadowAdd.getResultIntent().getStringExtra("equipmentCode");

        // Delivers the add screen's result to the info screen, which reloads and moves to the new
        // equipment as 3 / 3.
        shadowOf(info).receiveResult(addIntent, Activity.RESULT_OK, shadowAdd.getResultIntent());
        until(() -> code.contentEquals(((TextView) info.findViewById(R.id.txtEquipmentCode)).getText()));
        assertEquals("3 / 3", text(info, R.id.txtEquipmentIndex));
        assertEquals("소형 시추기 MINI-1", text(info, R.id.txtEquipmentName));
        assertEquals("장비사진", text(info, R.id.txtEquipmentPhoto));
        // The photo attachment label is enabled because the submitted equipment carries a file for
        // it.
        assertTrue(info.findViewById(R.id.txtEquipmentPhoto).isEnabled());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
