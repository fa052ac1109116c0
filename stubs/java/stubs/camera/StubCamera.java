/*
 * Camera stand-in (stubs/, not app code). Under Robolectric CameraX gets no frames, so
 * ImageCapture.takePicture can never deliver a picture. The start and the tests set up this
 * stand-in: ShadowImageCapture takes the place of CameraX's takePicture and, as the camera would,
 * writes a JPEG of a plain test scene where the app's OutputFileOptions point (a file, a stream, or
 * a MediaStore row) and calls the app's OnImageSavedCallback on the app's executor.
 * StubMediaStore is a file-backed stand-in for the device's media provider ("media"), so the
 * MediaStore insert, reads, queries and deletes of the app work on real files.
 *
 * Use: @Config(shadows = StubCamera.ShadowImageCapture.class, instrumentedPackages = "androidx.camera.core")
 * and StubCamera.install() before the camera screen starts.
 */
package stubs.camera;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.camera.core.ImageCapture;
import androidx.exifinterface.media.ExifInterface;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class StubCamera {
    /** Size of the sensor picture as stored (landscape, like a phone sensor). */
    public static final int WIDTH = 640, HEIGHT = 480;
    /** EXIF orientation the stand-in writes; ROTATE_90 is a phone held upright. */
    public static int exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
    /** Pictures taken so far. */
    public static int shots;

    private StubCamera() {
    }

    /** Registers the media provider stand-in for this test's application. */
    public static void install() {
        shots = 0;
        Robolectric.setupContentProvider(StubMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A plain scene: sky-blue top, green bottom, a red box in the middle; the stored frame is landscape. */
    static void writeJpeg(OutputStream out) throws IOException {
        Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(120, 170, 230));
        Paint p = new Paint();
        p.setColor(Color.rgb(60, 140, 60));
        c.drawRect(0, HEIGHT / 2f, WIDTH, HEIGHT, p);
        p.setColor(Color.rgb(200, 40, 40));
        c.drawRect(WIDTH * 0.4f, HEIGHT * 0.35f, WIDTH * 0.6f, HEIGHT * 0.65f, p);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    static void writePicture(File f) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            writeJpeg(out);
        }
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        shots++;
    }

    /** Stands for CameraX's still capture: the picture goes where the app asked. */
    @Implements(value = ImageCapture.class, isInAndroidSdk = false)
    public static class ShadowImageCapture {
        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                                   ImageCapture.OnImageSavedCallback callback) {
            Uri saved;
            try {
                if (options.getFile() != null) {
                    writePicture(options.getFile());
                    saved = Uri.fromFile(options.getFile());
                } else if (options.getOutputStream() != null) {
                    writeJpeg(options.getOutputStream());
                    shots++;
                    saved = null;
                } else {
                    saved = options.getContentResolver().insert(options.getSaveCollection(), options.getContentValues());
                    writePicture(StubMediaStore.fileOf(saved));
                }
            } catch (IOException e) {
                executor.execute(() -> callback.onError(new androidx.camera.core.ImageCaptureException(
                        ImageCapture.ERROR_FILE_IO, e.getMessage(), e)));
                return;
            }
            Uri result = saved;
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(result)));
        }
    }

    /** File-backed media provider: content://media/external/images/media/<id> is files/stub-media/<id>.jpg. */
    public static class StubMediaStore extends ContentProvider {
        private static File dir;
        private static long nextId = 1;

        static File fileOf(Uri uri) {
            return new File(dir, ContentUris.parseId(uri) + ".jpg");
        }

        @Override
        public boolean onCreate() {
            dir = new File(getContext().getFilesDir(), "stub-media");
            dir.mkdirs();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = nextId++;
            File f = new File(dir, id + ".jpg");
            File name = new File(dir, id + ".name");
            try {
                f.createNewFile();
                // Only the display name is kept, while the platform's media store also records the
                // other columns, such as the MIME type.
                String display = values != null ? values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) : null;
                try (OutputStream out = new FileOutputStream(name)) {
                    out.write((display != null ? display : id + ".jpg").getBytes("UTF-8"));
                }
            } catch (IOException e) {
                return null;
            }
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = fileOf(uri);
            if (!f.exists()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            File f = fileOf(uri);
            if (!f.exists()) return null;
            // Projection, selection and sort order are ignored and the display name and size
            // always come back. The platform's provider returns the columns asked for.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            String display;
            try {
                display = new String(java.nio.file.Files.readAllBytes(new File(dir, ContentUris.parseId(uri) + ".name").toPath()), "UTF-8");
            } catch (IOException e) {
                display = f.getName();
            }
            c.addRow(new Object[]{display, f.length()});
            return c;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            new File(dir, ContentUris.parseId(uri) + ".name").delete();
            return fileOf(uri).delete() ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports 0 rows, where the platform's media store updates the
            // row.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
