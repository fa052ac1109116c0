/*
 * Shows an address search page from an app asset inside a full-screen WebView and returns the
 * address the user picks to the calling activity as a result Intent. onCreate sets up the WebView,
 * registers AddressBridge under the JavaScript name "AddressBridge" and then loads the page. The
 * page script calls onComplete with the postcode, address and building name, or calls onLoadError
 * when its search widget cannot load. onLoadError switches to a manual-entry dialog, which returns
 * only the address extra. onDestroy stops the WebView and destroys it.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Daum 우편번호 서비스를 WebView 풀스크린으로 띄우고,
 * 사용자가 주소를 선택하면 결과(우편번호 / 주소 / 건물명)를 Intent 로 반환.
 *
 * 사용법:
 *   Intent intent = new Intent(this, AddressSearchActivity.class);
 *   addressLauncher.launch(intent);  // registerForActivityResult 사용
 *
 *   ActivityResult result 콜백에서:
 *     String zonecode     = data.getStringExtra("zonecode");
 *     String address      = data.getStringExtra("address");
 *     String buildingName = data.getStringExtra("buildingName");
 *
 * 작동 원리:
 *   - assets/daum_postcode.html 을 WebView 에 로드
 *   - 사용자가 검색해서 주소를 선택하면 onComplete 콜백이 호출됨
 *   - JS Interface(@JavascriptInterface) 로 콜백을 네이티브로 전달
 */
public class AddressSearchActivity extends AppCompatActivity {

    // intent extra 키 (외부에서 참조 가능)
    public static final String RESULT_ZONECODE = "zonecode";
    public static final String RESULT_ADDRESS = "address";
    public static final String RESULT_BUILDING_NAME = "buildingName";

    private static final String TAG = "AddressSearch";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set on the first fallback, so repeated onLoadError calls from the page open the manual
     * dialog only once for this activity instance.
     */
    private boolean manualFallbackShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_address_search);
        // EdgeToEdge lets the layout draw behind the system bars, so the root is padded by their
        // insets to keep the close button and the WebView visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 닫기 버튼
        Button btnClose = findViewById(R.id.btnCloseAddressSearch);
        btnClose.setOnClickListener(v -> finish());

        webView = findViewById(R.id.addressWebView);
        progressBar = findViewById(R.id.addressProgressBar);

        WebSettings settings = webView.getSettings();
        // The page and the AddressBridge callbacks both depend on script execution, and DOM
        // storage gives the page script browser storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // mixed content 로드 허용
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // JS 콘솔 메시지를 로그로 출력
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to logcat with its source and line number, and
                // returning true marks the message as handled.
                Log.d(TAG, "JS: " + consoleMessage.message()
                        + " @" + consoleMessage.sourceId()
                        + ":" + consoleMessage.lineNumber());
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar shows for each page load and hides when the load finishes, and
                // the null checks cover a layout that lacks the bar.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }

        });

        // JS → Java 콜백
        webView.addJavascriptInterface(new AddressBridge(), "AddressBridge");

        // assets/daum_postcode.html 로드. baseUrl 을 Daum CDN 도메인으로 지정.
        String html = loadAsset("daum_postcode.html");
        // The bridge is registered before this call so the page script can already reach it. The
        // base URL gives the inline HTML a network origin, so relative references in the page
        // resolve against that host.
        webView.loadDataWithBaseURL(
                "https://t1.daumcdn.net",
                html,
                "text/html",
                "UTF-8",
                null);
    }

    private String loadAsset(String name) {
        // Reads the asset line by line and adds '\n' after each line, so a file without a final
        // newline gains one. On any exception it logs the error and returns whatever text was read
        // so far, which may be empty, and that text is still loaded as the page.
        StringBuilder sb = new StringBuilder();
        try (InputStream is = getAssets().open(name);
             BufferedReader br = new BufferedReader(
                     new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            Log.e(TAG, "asset load failed: " + name, e);
        }
        return sb.toString();
    }

    /** JS Interface — HTML의 콜백에서 호출됨 */
    private class AddressBridge {
        /**
         * JavaScript interface methods run on a WebView background thread, so setResult and finish
         * are posted to the UI thread.
         */
        @JavascriptInterface
        public void onComplete(String zonecode, String address, String buildingName) {
            Log.d(TAG, "onComplete: " + zonecode + " / " + address + " / " + buildingName);
            // WebView 스레드에서 호출되므로 UI 스레드 전환
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra(RESULT_ZONECODE, zonecode);
                data.putExtra(RESULT_ADDRESS, address);
                data.putExtra(RESULT_BUILDING_NAME, buildingName);
                setResult(RESULT_OK, data);
                finish();
            });
        }

        @JavascriptInterface
        public void onLoadError(String reason) {
            // The page reports a failed widget load here, and the fallback dialog is built on the
            // UI thread.
            Log.w(TAG, "postcode widget load failed: " + reason);
            runOnUiThread(AddressSearchActivity.this::showManualEntryFallback);
        }
    }

    private void showManualEntryFallback() {
        // Does nothing once the activity is finishing, so no dialog is attached to an activity
        // that is closing.
        if (isFinishing() || manualFallbackShown) return;
        manualFallbackShown = true;
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        android.widget.Toast.makeText(this,
                "주소 검색 서비스에 연결할 수 없습니다. 직접 입력해 주세요.",
                android.widget.Toast.LENGTH_LONG).show();
        android.widget.EditText input = new android.widget.EditText(this);
        input.setHint("과업 지역 직접 입력");
        // The dialog cannot be cancelled, so the user must press one of its buttons, and both
        // buttons finish the activity.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("주소 직접 입력")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("확인", (dialog, which) -> {
                    String address = input.getText() == null
                            ? "" : input.getText().toString().trim();
                    // Input such as "   " trims to empty, and the activity finishes without
                    // setResult, so the caller receives RESULT_CANCELED.
                    if (address.isEmpty()) {
                        finish();
                        return;
                    }
                    // Only the address key is set here, so the caller's getStringExtra for
                    // zonecode and buildingName returns null on this path.
                    Intent data = new Intent();
                    data.putExtra(RESULT_ADDRESS, address);
                    setResult(RESULT_OK, data);
                    finish();
                })
                .setNegativeButton("취소", (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy, which releases
            // the WebView together with the activity.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
