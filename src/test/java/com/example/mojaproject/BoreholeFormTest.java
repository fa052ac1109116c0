/*
 * Exercises the borehole entry form end to end under Robolectric with native graphics, a shadowed
 * camera capture and a stub server. The main test starts work on order 201 and opens the form from
 * the site list. It fills coordinates from a simulated GPS fix and then by hand, adds two strata
 * rows, two SPT rows and a stamped photo, then temp-saves. It checks the single draft file field
 * by field and the queued upload work, then reopens, retakes the photo and completes. A second
 * test checks that an empty depth range is refused.
 */
package com.example.mojaproject;

import static com.example.mojaproject.TestSupport.layOut;
import static com.example.mojaproject.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.SptRowRequest;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.CoordinateConverter;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.OfflineStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stubs.camera.StubCamera;
import stubs.server.StubServer;

/** A borehole entered from the site list, saved as a draft, reopened and completed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StubCamera.ShadowImageCapture.class, instrumentedPackages = "androidx.camera.core")
public class BoreholeFormTest {
    /**
     * Application context shared by setUp, the tests and queuedUploads; the draft directory and
     * WorkManager state are both read through it.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start(ctx);
        TestSupport.login(ctx, "driller1", "pass1234");
        StubCamera.install();
        // Both permissions are granted before any activity starts, so the camera and
        // current-location paths already find them held.
        shadowOf((android.app.Application) ctx).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newBoreholeIsEnteredTempSavedReopenedAndCompleted() throws Exception {
        // Marks work on order 201 as started on the server with the LH variant before the site
        // list loads; the saved draft's form variant is later checked to be LH.
        ApiClient.create(ctx).startMyBidWork(201, "LH").execute();
        SupplierWorkFormActivity site = Robolectric.buildActivity(SupplierWorkFormActivity.class,
                new Intent(ctx, SupplierWorkFormActivity.class).putExtra("orderId", 201L)).setup().get();
        // Each pass taps add until the site list has started the form; clickAdd returns true once
        // it has, so the condition holds from either side.
        until(() -> shadowOf(site).peekNextStartedActivity() != null || clickAdd(site));
        // The form is built from the exact intent the site list started, so it carries the same
        // extras, including the order the reopen step passes on.
        SupplierWorkFormActivity2 form = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                shadowOf(site).getNextStartedActivity()).setup().get();

        ((EditText) form.findViewById(R.id.txtBoreholeNo)).setText("BH-7");
        // coordinates: the GPS fix (shadow location), then typed in; both go through CoordinateConverter
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.8151);
        fix.setLongitude(127.1522);
        fix.setAltitude(52.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf(ctx.getSystemService(LocationManager.class)).simulateLocation(fix);
        form.findViewById(R.id.txtCoordinate).performClick();
        dialog().findViewById(R.id.btnLoadCurrentLocation).performClick();
        // The expected text is computed with the same converter, X then Y to three decimals in US
        // locale, so the check does not hard-code projected numbers.
        double[] gps = CoordinateConverter.convertWGS84ToKoreaTM(36.8151, 127.1522);
        assertEquals(String.format(Locale.US, "X: %.3f, Y: %.3f", gps[0], gps[1]), text(form, R.id.txtCoordinate));
        // Elevation comes from the fix's altitude, 52.3, shown with two decimals.
        assertEquals("52.30", text(form, R.id.txtElevationLevel));
        form.findViewById(R.id.txtCoordinate).performClick();
        dialog().findViewById(R.id.btnManualInput).performClick();
        AlertDialog manual = dialog();
        // Manual input takes longitude as X and latitude as Y; the saved header is later compared
        // with convertWGS84ToKoreaTM(36.8160, 127.1530), so the typed values replace the GPS ones.
        type(manual, R.id.editX, "127.1530");
        type(manual, R.id.editY, "36.8160");
        type(manual, R.id.editGroundLevel, "51.8");
        manual.findViewById(R.id.btnApplyManualCoordinate).performClick();

        // two strata rows: soil (soil, colour, gravel) and rock (breakdown, core run)
        form.findViewById(R.id.btn_add).performClick();
        // First stratum, 0 to 3.5 m: three radio choices make the soil name, one tone gives the
        // colour, and 2 to 5 the gravel size; the saved row later reads 0.0~3.5 with gravel 2.0 ~
        // 5.0 and no core runs.
        AlertDialog strata = dialog();
        type(strata, R.id.editStartDepth, "0");
        type(strata, R.id.editEndDepth, "3.5");
        strata.findViewById(R.id.txtSoil).performClick();
        // check picks radio buttons by position within each group, so reordering buttons in the
        // layout changes the expected soil name.
        check(dialog(), R.id.rgSoilFront, 4);
        check(dialog(), R.id.rgSoilMix, 2);
        check(dialog(), R.id.rgSoilBack, 2);
        dialog().findViewById(R.id.btnSoilConfirm).performClick();
        strata.findViewById(R.id.txtColor).performClick();
        check(dialog(), R.id.rgColorTone, 1);
        dialog().findViewById(R.id.btnColorSelectConfirm).performClick();
        type(strata, R.id.editStartSize, "2");
        type(strata, R.id.editEndSize, "5");
        strata.findViewById(R.id.btnConfirm).performClick();
        form.findViewById(R.id.btn_add).performClick();
        strata = dialog();
        // A new row's start depth is prefilled with the previous row's end, 3.5.
        assertEquals("3.5", ((EditText) strata.findViewById(R.id.editStartDepth)).getText().toString());
        type(strata, R.id.editEndDepth, "10");
        ((Spinner) strata.findViewById(R.id.spinnerStratum)).setSelection(5);
        ((Spinner) strata.findViewById(R.id.spinnerDetail)).setSelection(3);
        // The second row is rock chosen by spinner positions 5 and 3, with one core run from 5 to
        // 8 m; its soil, colour and gravel stay null in the saved row.
        strata.findViewById(R.id.btnAddCoreDepth).performClick();
        type(strata, R.id.txtCoreStart, "5");
        type(strata, R.id.editCoreEnd, "8");
        strata.findViewById(R.id.btnConfirm).performClick();

        // two SPT rows, LH: 15cm seating drive + three 10cm drives (rowCol4)
        addSpt(form, "1.5", 0, "5", "6", "7", "8");
        // Under LH each row has a 15 cm seating drive and three 10 cm drives; N sums the three
        // main drives, 6+7+8 = 21 and 12+13+14 = 39, and spinner positions 0 and 1 give sample
        // types SPT and UD.
        addSpt(form, "4.5", 1, "10", "12", "13", "14");

        // one stamped photo: the camera row of 전경 (NEAR) through StampCameraActivity
        takeNearPhoto(form);

        // Temp-save must leave one draft file, which is parsed back with the app's own Gson so
        // every field can be checked.
        form.findViewById(R.id.tempSave).performClick();
        assertEquals("임시저장되었습니다.", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so files[0] is the draft; the completion step later
        // rereads this same file.
        File[] files = OfflineStore.draftsDir(ctx).listFiles();
        assertEquals(1, files.length);
        OfflineDraft saved = Jsons.GSON.fromJson(new String(Files.readAllBytes(files[0].toPath()), "UTF-8"), OfflineDraft.class);
        double[] typed = CoordinateConverter.convertWGS84ToKoreaTM(36.8160, 127.1530);
        assertEquals(201L, (long) saved.header.getOrderId());
        assertEquals("BH-7", saved.header.getBoreholeNo());
        assertEquals(typed[0], saved.header.getCoordX(), 1e-6);
        assertEquals(typed[1], saved.header.getCoordY(), 1e-6);
        assertEquals("51.8", saved.header.getElevationLevel());
        // The work start date defaults to today's date as yyyy-MM-dd in Korean locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()), saved.header.getWorkStartDate());
        assertEquals("LH", saved.header.getFormVariant());
        // rows and spts flatten each list to one pipe-separated line per row, so a single string
        // compare covers every field, nulls included.
        assertEquals("0.0~3.5|매립층|자갈섞인 실트질 모래|밝은갈색|2.0 ~ 5.0|null|[]\n"
                + "3.5~10.0|연암|null|null|null|굴진 및 타격시 모래로 분해|[5.0~8.0]", rows(saved.rows));
        assertEquals("1.5|5 / 15|6 / 10|7 / 10|8 / 10|21 / 30|SPT\n"
                + "4.5|10 / 15|12 / 10|13 / 10|14 / 10|39 / 30|UD", spts(saved.spts));
        assertEquals(1, saved.photos.size());
        assertEquals("NEAR", saved.photos.get(0).photoType);
        Bitmap photo = BitmapFactory.decodeFile(saved.photos.get(0).localPath);
        // Samples a pixel a quarter across and six pixels above the bottom of the stored image; it
        // must be near white, which the test takes as the stamp drawn into the saved file.
        int stampCell = photo.getPixel(photo.getWidth() / 4, photo.getHeight() - 6);
        assertTrue(Color.red(stampCell) > 240 && Color.green(stampCell) > 240 && Color.blue(stampCell) > 240);
        // A draft not yet synced has a negative local id, is not completed and has no server
        // borehole id.
        assertTrue(saved.localBoreholeId < 0 && !saved.completed);
        assertNull(saved.incomingBoreholeId);
        // Saving enqueues unique work named draft_upload_worker; queuedUploads counts its enqueued
        // or blocked entries.
        assertTrue(queuedUploads() > 0);

        // reopened as the list opens a borehole: the same values come back
        SupplierWorkFormActivity2 again = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                new Intent(ctx, SupplierWorkFormActivity2.class).putExtra("extra_borehole_id", saved.localBoreholeId)
                        .putExtra("extra_offline", false).putExtra("extra_order", form.getIntent().getSerializableExtra("extra_order"))
                        .putExtra("extra_site_completed", false)).setup().get();
        // Reopened with the extras the list uses for a borehole: the negative local id, online
        // mode, the order from the first form and an open site.
        assertEquals("BH-7", text(again, R.id.txtBoreholeNo));
        // The rebuilt draft must serialise exactly like the saved one; creation time is copied
        // over first so it is the one field left out of the comparison.
        OfflineDraft reopened = again.buildDraftFromForm();
        reopened.createdAtMillis = saved.createdAtMillis;
        assertEquals(Jsons.toJson(saved), Jsons.toJson(reopened));
        // 전경 taken again: the saved draft's photo stays until the form is saved again
        takeNearPhoto(again);
        // Retaking the photo changes only the form; the file referenced by the saved draft must
        // still be on disk.
        assertTrue(new File(saved.photos.get(0).localPath).exists());

        // Completion asks for confirmation; idling the main looper runs posted work so the
        // activity has finished with RESULT_OK.
        again.findViewById(R.id.btnWorkCompleted).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // Completion rewrites the same draft file rather than adding one, now marked completed,
        // and uploads are queued again.
        OfflineDraft done = Jsons.GSON.fromJson(new String(Files.readAllBytes(files[0].toPath()), "UTF-8"), OfflineDraft.class);
        assertTrue(done.completed);
        assertEquals(1, OfflineStore.draftsDir(ctx).listFiles().length);
        assertTrue(queuedUploads() > 0);
    }

    @Test
    public void aStrataRangeWhoseStartIsNotBelowItsEndIsRefused() {
        // The order is built locally with the GENERAL variant, so this test needs nothing from the
        // server beyond setUp.
        OrderSummaryResponse order = new OrderSummaryResponse(201L, "ORD-201", "과업", null, null, null, null, "GENERAL");
        SupplierWorkFormActivity2 form = Robolectric.buildActivity(SupplierWorkFormActivity2.class,
                new Intent(ctx, SupplierWorkFormActivity2.class).putExtra("extra_order", order)).setup().get();
        form.findViewById(R.id.btn_add).performClick();
        AlertDialog strata = dialog();
        type(strata, R.id.editStartDepth, "5");
        type(strata, R.id.editEndDepth, "5");
        // Start equal to end (5 and 5) breaks the start-below-end rule; the dialog stays open with
        // a toast and no row reaches the list's adapter.
        strata.findViewById(R.id.btnConfirm).performClick();
        assertEquals("\uc2dc\uc791 \uae4a\uc774\ub294 \uc885\ub8cc \uae4a\uc774\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4", ShadowToast.getTextOfLatestToast());
        assertTrue(strata.isShowing());
        assertEquals(0, ((RecyclerView) form.findViewById(R.id.contentRecyclerView)).getAdapter().getItemCount());
    }

    /** Taps the site list's add button once its boreholes are loaded; true once the form was started. */
    private static boolean clickAdd(SupplierWorkFormActivity site) {
        site.findViewById(R.id.btn_add).performClick();
        return shadowOf(site).peekNextStartedActivity() != null;
    }

    /** 사진 tab → the 전경 row's camera → StampCameraActivity shot and confirmed; returns once the form holds the new photo. */
    private static void takeNearPhoto(SupplierWorkFormActivity2 form) throws Exception {
        // Photo list as JSON before the shot; the final wait compares against it, since on a
        // reopened form the new photo replaces the old one and the count stays 1.
        String before = Jsons.toJson(form.buildDraftFromForm().photos);
        form.findViewById(R.id.tabPhoto).performClick();
        RecyclerView photos = form.findViewById(R.id.photoRecycler);
        // Lays out the recycler so its rows exist as child views; without that getChildCount can
        // be zero and no camera button is clicked.
        layOut(photos);
        for (int i = 0; i < photos.getChildCount(); i++) {
            View row = photos.getChildAt(i);
            TextView title = row.findViewById(R.id.tvTitle);
            if (title != null && "전경".contentEquals(title.getText())) row.findViewById(R.id.btnCamera).performClick();
        }
        // The form launches the camera for a result, passing the row title and borehole number as
        // extras.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("전경", camera.intent.getStringExtra("workTitle"));
        assertEquals("BH-7", camera.intent.getStringExtra("projectNo"));
        StampCameraActivity cam = Robolectric.buildActivity(StampCameraActivity.class, camera.intent).setup().get();
        // Resets the stub camera's shot counter before StampCameraTest.shoot takes a picture.
        StubCamera.shots = 0;
        StampCameraTest.shoot(cam);
        cam.findViewById(R.id.btnConfirmPhoto).performClick();
        // Hands the camera's result intent back to the form as the system would on return.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
        // Handling the result is asynchronous; polls until exactly one photo is held and it
        // differs from the one before.
        until(() -> form.buildDraftFromForm().photos.size() == 1 && !before.equals(Jsons.toJson(form.buildDraftFromForm().photos)));
    }

    private static void addSpt(Activity form, String depth, int sample, String... blows) {
        form.findViewById(R.id.SPT_btn_add).performClick();
        AlertDialog spt = dialog();
        // A visible rowCol4 shows the LH variant's fourth drive column is active.
        assertEquals(View.VISIBLE, spt.findViewById(R.id.rowCol4).getVisibility());
        type(spt, R.id.editSptDepth, depth);
        // The left field of each column takes the blow count; the saved pair shows it over the
        // drive length, as 5 / 15.
        int[] lefts = {R.id.editCol1Left, R.id.editCol2Left, R.id.editCol3Left, R.id.editCol4Left};
        for (int i = 0; i < 4; i++) type(spt, lefts[i], blows[i]);
        ((Spinner) spt.findViewById(R.id.spinnerSptSampleType)).setSelection(sample);
        spt.findViewById(R.id.btnSptConfirm).performClick();
    }

    private static String rows(List<ContentLogRow> rows) {
        return rows.stream().map(r -> r.depthFromM + "~" + r.depthToM + "|" + r.stratum + "|" + r.soilType + "|"
                + r.color + "|" + r.gravelSize + "|" + r.contentNote + "|"
                + r.coreRuns.stream().map(c -> c.getDepthFromM() + "~" + c.getDepthToM()).collect(Collectors.toList()))
                .collect(Collectors.joining("\n"));
    }

    private static String spts(List<SptRowRequest> spts) {
        return spts.stream().map(s -> s.getDepthM() + "|" + s.getPre15cm() + "|" + s.getMain110cm() + "|"
                + s.getMain210cm() + "|" + s.getMain310cm() + "|" + s.getNValue() + "|" + s.getSampleType())
                .collect(Collectors.joining("\n"));
    }

    private int queuedUploads() throws Exception {
        int n = 0;
        // Unique work can also hold finished entries; only enqueued or blocked ones count as
        // pending.
        for (WorkInfo w : WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("draft_upload_worker").get()) {
            if (w.getState() == WorkInfo.State.ENQUEUED || w.getState() == WorkInfo.State.BLOCKED) n++;
        }
        return n;
    }

    /**
     * Every dialog helper acts on the latest shown AlertDialog, so calls must follow the order in
     * which dialogs open.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void type(AlertDialog d, int id, String value) {
        ((EditText) d.findViewById(id)).setText(value);
    }

    private static void check(AlertDialog d, int groupId, int index) {
        RadioGroup g = d.findViewById(groupId);
        // RadioGroup.check takes a view id, so the child at the given position is looked up and
        // its id used.
        g.check(g.getChildAt(index).getId());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
