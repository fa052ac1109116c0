package com.example.mojaproject;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.PreviewPageAdapter;
import com.example.mojaproject.dto.PreviewPagesResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
*
*
* 1. 장비 상세 화면에서 선택한 첨부파일 미리보기
* - 장비사진 / 장비제원 / 장비등록증 / 보험가입증
* - 효율시험성적서 / 건설기계면허증 / 안전교육이수증
*
* 2. API 호출
* - getPreviewPages
*
* 3. 요청 정보
* - type / equipmentCode / supplierId
*
* 4. API 응답 데이터
* - PreviewPagesResponse
* - images(미리보기 페이지 이미지 URL 리스트)
*
* 5. 미리보기 이미지 RecyclerView 표시
* - PreviewPageAdapter 사용
*
* 6. 미리보기 화면 닫기
* - btnClosePreview 클릭 시 Activity 종료
*/
public class FilePreviewActivity extends AppCompatActivity {

    private TextView txtPreviewTitle;
    private TextView btnClosePreview;
    private RecyclerView recyclerPreviewPages;
    private String title;
    private String type;
    private String equipmentCode;
    /**
     * This is a primitive int, so -1 stands for "no supplier", matching the default used when it
     * is read from the intent.
     */
    private int supplierId;

    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 시스템 UI 영역까지 앱 화면 확장
        // 상태바 / 네비게이션 바까지 콘텐츠 영역 사용
        EdgeToEdge.enable(this);

        // 장비 첨부파일 미리보기 화면 레이아웃 설정
        setContentView(R.layout.activity_file_preview);

        // 시스템 바(상태바 / 네비게이션 바)와 화면 영역이 겹치지 않도록 padding 보정
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
            );

            // 시스템 영역만큼 padding 추가하여 UI 가림 방지
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );
            return insets;
        });

        // 미리보기 타이틀 TextView 연결
        txtPreviewTitle = findViewById(R.id.txtPreviewTitle);
        // 미리보기 이미지 표시용 RecyclerView 연결
        recyclerPreviewPages = findViewById(R.id.recyclerPreviewPages);
        // 미리보기 닫기 버튼 연결
        btnClosePreview = findViewById(R.id.btnClosePreview);

        // 페이지 이미지를 세로 스크롤 형태로 표시하기 위해 LinearLayoutManager 적용
        recyclerPreviewPages.setLayoutManager(new LinearLayoutManager(this));

        // Retrofit 기반 API 호출 객체 생성
        apiService = ApiClient.create(this);

        // EquipmentInfoActivity에서 전달받은 미리보기 데이터 수신
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        equipmentCode = getIntent().getStringExtra("equipmentCode");
        // If the extra is absent, this falls back to -1, and the check below then skips the API
        // call.
        supplierId = getIntent().getIntExtra("supplierId", -1);

        // 상단 타이틀 표시 (없을 경우 기본값 처리)
        txtPreviewTitle.setText(title == null ? "미리보기" : title);

        // 닫기 버튼 클릭 시 Activity 종료
        btnClosePreview.setOnClickListener(v -> finish());

        // 필수 데이터 존재 여부 검증 후 API 호출
        if (type != null && equipmentCode != null && supplierId != -1) {
            // The request is sent only when type, equipmentCode and supplierId are all present.
            // Otherwise only a toast is shown, with an empty list.
            loadPreviewPages();
        } else {
            Toast.makeText(
                    this,
                    "미리보기 정보가 없습니다.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * 장비 첨부파일 미리보기 API 호출
     *
     * 보낼 데이터:
     * - type (파일 종류: license/insurance/registration 등)
     * - equipmentCode (장비 코드)
     * - supplierId (공급사 ID)
     *
     * 받을 데이터:
     * - PreviewPagesResponse
     * - images(미리보기 이미지 URL 리스트)
     */
    private void loadPreviewPages() {

        // API 호출
        apiService.getPreviewPages(type, equipmentCode, supplierId)
                .enqueue(new Callback<PreviewPagesResponse>() {

                    @Override
                    public void onResponse(
                            Call<PreviewPagesResponse> call,
                            Response<PreviewPagesResponse> response
                    ) {

                        // API 호출 실패 또는 데이터 없음 (서버로부터 받아온 데이터 확인)
                        if (!response.isSuccessful() ||
                                response.body() == null ||
                                response.body().images == null ||
                                response.body().images.isEmpty()
                        ) {
                            Toast.makeText(
                                    FilePreviewActivity.this,
                                    "미리보기 파일이 없습니다.",
                                    Toast.LENGTH_SHORT
                            ).show();
                            // An empty image list is treated like a failure: no adapter is set, so
                            // the list stays blank.
                            return;
                        }

                        // 서버에서 받은 이미지 URL 리스트
                        List<String> imageList =
                                response.body().images;

                        // 화면에서 바로 사용할 완성 URL 리스트 생성
                        List<String> fullImageList = new ArrayList<>();

                        for (String url : imageList) {

                            // 이미 완성된 URL이면 그대로 사용
                            if (url.startsWith("http")) {
                                fullImageList.add(url);

                            } else {
                                // baseUrl + 상대경로 조합하여 이미지 URL 생성
                                fullImageList.add(
                                        ApiClient.getBaseUrl()
                                                + removeFirstSlash(url)
                                );
                            }
                        }

                        // 페이지 이미지 리스트를 RecyclerView Adapter에 전달하여 화면에 표시
                        PreviewPageAdapter adapter =
                                new PreviewPageAdapter(fullImageList);

                        // RecyclerView 적용
                        recyclerPreviewPages.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(
                            Call<PreviewPagesResponse> call,
                            Throwable t
                    ) {
                        // API 호출 자체 실패
                        Toast.makeText(
                                FilePreviewActivity.this,
                                "미리보기 조회 실패",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * 서버에서 전달된 경로 문자열의 맨 앞 "/" 제거
     *
     * 예:
     * /preview/license/001/1.png
     * →
     * preview/license/001/1.png
     *
     * baseUrl 과 경로 조합 시
     * 중복 "//" 발생 방지 목적
     */
    private String removeFirstSlash(String path) {

        // A null path becomes "", so the joined URL is just the base URL.
        if (path == null) {
            // null 방어 처리
            return "";
        }

        // Only one leading slash is removed; "//a" becomes "/a".
        if (path.startsWith("/")) {
            // 첫 번째 "/" 제거
            return path.substring(1);
        }

        // "/"가 없는 경우 그대로 반환
        // ex) preview/license/001/1.png
        return path;
    }
}
