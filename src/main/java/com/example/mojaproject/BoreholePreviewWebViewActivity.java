package com.example.mojaproject;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 시추주상도 미리보기 화면.
 *
 * 사용법:
 *   Intent intent = new Intent(this, BoreholePreviewWebViewActivity.class);
 *   intent.putExtra(BoreholePreviewWebViewActivity.EXTRA_PAGES_JSON,
 *           OfflineBoreholePreview.buildPagesJson(draft));
 *   startActivity(intent);
 *
 * 작동 원리:
 *   - assets/borehole_preview.html 을 WebView 에 로드
 *   - 로드가 끝나면 renderPages(pages) 를 호출해 페이지(line/rect/text/circle/image, mm 단위)를 그림
 */
public class BoreholePreviewWebViewActivity extends AppCompatActivity {

    // intent extra 키: DrawingPageRenderModel 목록 JSON
    public static final String EXTRA_PAGES_JSON = "extra_pages_json";

    /**
     * The page loaded from the app's assets must define the global renderPages function that
     * onPageFinished calls.
     */
    private static final String PAGE_URL = "file:///android_asset/borehole_preview.html";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Kept as a field so the WebViewClient can inject it. After onCreate it is never null, and a
     * missing or blank extra becomes "[]".
     */
    private String pagesJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_borehole_preview_web_view);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 페이지가 없으면 빈 배열로 그려 "표시할 페이지가 없습니다." 가 보이게 함
        pagesJson = getIntent().getStringExtra(EXTRA_PAGES_JSON);
        // A missing or blank extra would otherwise produce "renderPages();" or
        // "renderPages(null);" in the injected script.
        if (pagesJson == null || pagesJson.trim().isEmpty()) pagesJson = "[]";

        // 닫기 버튼
        Button btnClose = findViewById(R.id.btnClosePreview);
        btnClose.setOnClickListener(v -> finish());

        webView = findViewById(R.id.previewWebView);
        progressBar = findViewById(R.id.previewProgressBar);

        WebSettings settings = webView.getSettings();
        // JavaScript must stay enabled, or the page cannot draw and evaluateJavascript has nothing
        // to run.
        settings.setJavaScriptEnabled(true);
        // A4 페이지를 손가락으로 확대해서 볼 수 있게
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages are injected only after the load finishes, because renderPages does not
                // exist before then. Each finished load renders the same JSON again.
                progressBar.setVisibility(View.GONE);
                // JSON 은 그대로 JS 값이 되므로 문자열로 감싸지 않음
                view.evaluateJavascript("renderPages(" + pagesJson + ");", null);
            }
        });

        // The load starts last, so the client is already attached when the first callback fires.
        webView.loadUrl(PAGE_URL);
    }
}
