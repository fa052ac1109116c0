/*
 * Runs a back-camera screen whose overlay shows stamp texts taken from the launching intent, saves
 * each shot as a JPEG in MediaStore, and shows a stamped, downscaled preview built on a background
 * thread. The preview offers confirm or retake. Confirming returns the saved photo's URI, and in
 * sample-box mode a dialog first asks whether to continue with the next box. The field
 * pendingPhotoUri is shared across these steps. Retaking, or leaving while the preview is still
 * pending, deletes that MediaStore entry. Confirming clears the field first, so the returned photo
 * is kept.
 */
package com.example.mojaproject;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mojaproject.util.ImageStampUtil;
import com.example.mojaproject.view.StampGuideOverlayView;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StampCameraActivity extends AppCompatActivity {

    /**
     * Keys of the result intent: the saved photo URI as a string, and whether the caller should
     * start another sample-box capture.
     */
    public static final String EXTRA_RESULT_URI = "extra_result_uri";
    /**
     * Input extra that turns on sample-box mode for the overlay and the confirm dialog.
     */
    public static final String EXTRA_SAMPLE_BOX_GUIDE = "extra_sample_box_guide";
    public static final String EXTRA_CONTINUE_NEXT_SAMPLE_BOX = "extra_continue_next_sample_box";

    private PreviewView previewView;
    private ImageCapture imageCapture;
    /**
     * Set by takePhoto and cleared in both capture callbacks, so repeated taps cannot start a
     * second capture while one is in flight.
     */
    private boolean isCapturing = false;

    private View btnCapture;
    private View flashView;
    private View capturePreviewContainer;
    private ImageView imgCapturePreview;
    private View previewProgress;
    private boolean isSampleBox = false;

    private ActivityResultLauncher<String> cameraPermissionLauncher;

    private String stampProjectName;
    private String stampProjectNo;
    private String stampWorkTitle;
    private String stampDateText;
    /**
     * URI of the photo now shown in the preview, or null when nothing awaits confirmation; it also
     * tags which background preview result is still wanted.
     */
    private Uri pendingPhotoUri;
    /**
     * One worker thread, so preview renders run one at a time in capture order.
     */
    private final ExecutorService previewExecutor = Executors.newSingleThreadExecutor();

    // 미리보기 표시용 비트맵의 긴 변 상한(px)
    private static final int PREVIEW_MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_stamp_camera);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        previewView = findViewById(R.id.previewView);
        flashView = findViewById(R.id.flashView);
        btnCapture = findViewById(R.id.btnCapture);
        previewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);

        StampGuideOverlayView overlay = findViewById(R.id.stampOverlay);
        // These four texts feed both the live overlay and the stamp drawn onto the preview; a
        // missing extra arrives as null.
        String projectName = getIntent().getStringExtra("projectName");
        String projectNo = getIntent().getStringExtra("projectNo");
        String workTitle = getIntent().getStringExtra("workTitle");
        String dateText = getIntent().getStringExtra("dateText");
        overlay.setStampTexts(projectName, projectNo, workTitle, dateText);
        isSampleBox = getIntent().getBooleanExtra(EXTRA_SAMPLE_BOX_GUIDE, false);
        overlay.setSampleBoxGuide(isSampleBox);
        stampProjectName = projectName;
        stampProjectNo = projectNo;
        stampWorkTitle = workTitle;
        stampDateText = dateText;

        // 권한 결과 처리
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    // The camera starts only after the permission is granted; a denial closes the
                    // screen, because nothing here works without the camera.
                    if (granted) startCamera();
                    else {
                        Toast.makeText(this, "카메라 권한이 필요합니다.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
        );

        // 권한 체크
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
        }

        btnCapture.setOnClickListener(v -> {
            if (isCapturing) return;
            playCaptureEffect();
            takePhoto();
        });

        capturePreviewContainer = findViewById(R.id.capturePreviewContainer);
        imgCapturePreview = findViewById(R.id.imgCapturePreview);
        previewProgress = findViewById(R.id.previewProgress);
        findViewById(R.id.btnConfirmPhoto).setOnClickListener(v -> confirmPhoto());
        findViewById(R.id.btnRetakePhoto).setOnClickListener(v -> retakePhoto());

        // While a preview is open, Back acts as retake. Otherwise the callback disables itself and
        // re-dispatches, so Back falls through to the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (capturePreviewContainer.getVisibility() == View.VISIBLE) {
                    retakePhoto();
                } else {
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                // The view's display is null until the view is attached, so the window's default
                // display supplies the rotation in that case.
                int rotation = previewView.getDisplay() != null
                        ? previewView.getDisplay().getRotation()
                        : getWindowManager().getDefaultDisplay().getRotation();

                // ---- Preview ----
                Preview preview = new Preview.Builder()
                        .setTargetResolution(new Size(3264, 2448))
                        .setTargetRotation(rotation)
                        .build();

                // ---- ImageCapture ----
                imageCapture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                        .setTargetResolution(new Size(3264, 2448))
                        .setTargetRotation(rotation)
                        .build();

                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // Unbinding first makes a repeated start replace the old use cases instead of
                // failing to bind them a second time.
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(
                        this,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageCapture
                );
            } catch (Exception e) {
                Log.e("CAMERA_X", "카메라 실행 실패", e);
                // The listener runs on the main executor, so showing a Toast here is allowed.
                Toast.makeText(this, "카메라 실행 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void takePhoto() {
        if (imageCapture == null || isCapturing) return;
        isCapturing = true;

        // The millisecond timestamp gives each capture a distinct display name.
        String fileName = "MOJA_raw_" + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // The relative path column exists only on API 29 and up; older versions store the file in
        // the default images location.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + "/모자프로젝트");
        }

        ImageCapture.OutputFileOptions options =
                new ImageCapture.OutputFileOptions.Builder(
                        getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                ).build();

        imageCapture.takePicture(
                options,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        // Reset before the null check, so a failed save still lets the user shoot
                        // again.
                        isCapturing = false;
                        Uri savedUri = output.getSavedUri();
                        if (savedUri == null) {
                            Toast.makeText(StampCameraActivity.this, "사진 저장 실패", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showCapturePreview(savedUri);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        isCapturing = false;
                        Log.e("CAMERA_X", "촬영 실패", exception);
                        Toast.makeText(StampCameraActivity.this,
                                "촬영 실패: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    // 촬영한 사진에 스탬프를 입힌 미리보기를 백그라운드에서 만들어 보여준다.
    private void showCapturePreview(Uri rawUri) {
        // Set before the render starts, so the UI callback below can tell whether this capture is
        // still the current one.
        pendingPhotoUri = rawUri;
        imgCapturePreview.setImageDrawable(null);
        previewProgress.setVisibility(View.VISIBLE);

        previewExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = scaleForDisplay(ImageStampUtil.renderStampedBitmap(
                        this, rawUri, stampProjectName, stampWorkTitle,
                        stampProjectNo, stampDateText));
            } catch (Throwable error) {
                Log.e("CAMERA_X", "미리보기 생성 실패", error);
            }

            final Bitmap finalPreview = bitmap;
            runOnUiThread(() -> {
                // Drops the result if the screen is closing, or if a retake or a new capture
                // changed pendingPhotoUri while the render ran.
                if (isFinishing() || isDestroyed() || !rawUri.equals(pendingPhotoUri)) {
                    return;
                }
                previewProgress.setVisibility(View.GONE);
                // A null bitmap means the render threw and the exception was logged above, so the
                // user sees a message instead of an image.
                if (finalPreview != null) {
                    imgCapturePreview.setImageBitmap(finalPreview);
                } else {
                    Toast.makeText(this, "미리보기를 표시할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
            });
        });

        // The container is shown right away, with the spinner visible, while the render is still
        // running.
        capturePreviewContainer.setVisibility(View.VISIBLE);
        capturePreviewContainer.bringToFront();
        btnCapture.setVisibility(View.GONE);
    }

    private void confirmPhoto() {
        // Guards against a confirm tap after the photo was already discarded or returned.
        if (pendingPhotoUri == null) {
            return;
        }
        if (isSampleBox) {
            showNextSampleBoxDialog();
            return;
        }
        finishWithPhoto(false);
    }

    private void showNextSampleBoxDialog() {
        SpannableStringBuilder title = new SpannableStringBuilder("다음 시료상자 촬영 여부");
        // The true flag makes the sizes density-independent pixels; the title is set at 30 and the
        // message at 24.
        title.setSpan(new AbsoluteSizeSpan(30, true), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder message = new SpannableStringBuilder("이어서 다음 시료상자를 촬영하시겠습니까?");
        message.setSpan(new AbsoluteSizeSpan(24, true), 0, message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("예", (dialogInterface, which) -> finishWithPhoto(true))
                .setNegativeButton("아니오", (dialogInterface, which) -> finishWithPhoto(false))
                .show();
        // Button text sizes are set after show(), because the dialog only creates its buttons at
        // that point.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.dialog_button_text));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.dialog_button_text));
    }

    private void finishWithPhoto(boolean continueNextSample) {
        if (pendingPhotoUri == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_URI, pendingPhotoUri.toString());
        result.putExtra(EXTRA_CONTINUE_NEXT_SAMPLE_BOX, continueNextSample);
        // Cleared before finish(), so discardPendingPhoto in onDestroy does not delete the photo
        // being returned.
        pendingPhotoUri = null;
        setResult(RESULT_OK, result);
        finish();
    }

    private void retakePhoto() {
        // Deletes the MediaStore entry of the rejected shot, then restores the live camera
        // controls.
        discardPendingPhoto();
        imgCapturePreview.setImageDrawable(null);
        previewProgress.setVisibility(View.GONE);
        capturePreviewContainer.setVisibility(View.GONE);
        btnCapture.setVisibility(View.VISIBLE);
        btnCapture.bringToFront();
    }

    private void discardPendingPhoto() {
        if (pendingPhotoUri == null) {
            return;
        }

        try {
            getContentResolver().delete(pendingPhotoUri, null, null);
        } catch (Exception error) {
            // A failed delete is only logged; the field is cleared in every case, so the UI can
            // still move on.
            Log.w("CAMERA_X", "재촬영 사진 삭제 실패", error);
        }
        pendingPhotoUri = null;
    }

    /**
     * Returns the bitmap unchanged when its longer side is within PREVIEW_MAX_SIDE. Otherwise both
     * sides are scaled by the same ratio: 3264x2448 gives ratio 2048/3264 ≈ 0.6275, so the result
     * is 2048x1536.
     */
    private static Bitmap scaleForDisplay(Bitmap source) {
        int maxSide = Math.max(source.getWidth(), source.getHeight());
        if (maxSide <= PREVIEW_MAX_SIDE) {
            return source;
        }

        float ratio = (float) PREVIEW_MAX_SIDE / maxSide;
        Bitmap scaled = Bitmap.createScaledBitmap(
                source,
                Math.round(source.getWidth() * ratio),
                Math.round(source.getHeight() * ratio),
                true);
        // createScaledBitmap can hand back the source itself, so the source is recycled only when
        // a new bitmap replaced it.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only when the activity is finishing, so an unconfirmed photo is deleted on
        // exit but not on a configuration-change recreate.
        if (isFinishing()) {
            discardPendingPhoto();
        }
        // Interrupts any render still in progress; the UI callback it posts checks isDestroyed
        // before touching views.
        previewExecutor.shutdownNow();
        super.onDestroy();
    }

    private void playCaptureEffect() {
        if (btnCapture != null) {
            // The button shrinks to 85% in 80 ms, then springs back in 80 ms.
            btnCapture.animate()
                    .scaleX(0.85f).scaleY(0.85f).setDuration(80)
                    .withEndAction(() ->
                            btnCapture.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
                    )
                    .start();
        }

        if (flashView != null) {
            // The flash is raised above the preview, and the button is raised above the flash, so
            // the button stays visible. The flash rises to 0.75 alpha in 60 ms and fades out over
            // 180 ms.
            flashView.bringToFront();
            btnCapture.bringToFront();
            flashView.animate()
                    .alpha(0.75f)
                    .setDuration(60)
                    .withEndAction(() ->
                            flashView.animate().alpha(0f).setDuration(180).start()
                    )
                    .start();
        }
    }
}
