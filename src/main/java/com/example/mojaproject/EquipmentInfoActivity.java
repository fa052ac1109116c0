package com.example.mojaproject;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.EquipmentInfoResponse;
import com.example.mojaproject.dto.EquipmentResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.LinkRequestBadge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
*
* 1. 장비 조회 API 호출
* - getDefaultEquipmentInfo
* - getEquipmentInfoByCode
*
* 2. API 응답 데이터
* - EquipmentInfoResponse
* → equipment / prevCode / nextCode / currentIndex / totalCount
*
* 3. 장비 기본 정보 표시
* - 장비코드 / 기사명 / 전화번호 / 장비명 / 해머타입
*
* 4. 첨부파일 TextView 표시
* - 장비사진 / 장비제원 / 장비등록증 / 보험가입증
* - 효율시험성적서 / 건설기계면허증 / 안전교육이수증
*
* 5. 첨부파일 미리보기
* - 클릭 시 FilePreviewActivity 이동
*
* 6. 이전 장비 / 다음 장비 이동
* - prevCode / nextCode 기준 재조회
*
* 7. 장비 순번 표시
* - currentIndex / totalCount → " / " 형식
*
* 8. 장비 추가 화면 이동
* - EquipmentAddActivity 실행 (ActivityResultLauncher)
* → 저장 후 해당 장비 정보 화면 갱신
*
* 9. 공급사 화면 이동
* - SupplierInfoActivity
*
* 10. 로그아웃 처리
* - SecureStore 초기화
* - ApiClient 토큰 제거
* - Login 화면 이동
*
* 11. 화면 이동 버튼 공통 처리
* - 주문 목록
* - 응찰 목록
* - 스케줄
* - 공급사 정보
* - 장비 추가
*
* 12. 연동 요청 알림 배지
* - LinkRequestBadge.bind()
*
* 13. 장비 저장 시 자동 리스트 갱신
* - EquipmentAddActivity 결과 code 받아서 상세 재조회
*/
public class EquipmentInfoActivity extends AppCompatActivity {

    private TextView txtEquipmentCode;
    private TextView txtDrillerName;
    private TextView txtPhone;
    private TextView txtEquipmentName;
    private TextView txtHammerType;
    private TextView btnLogout;
    private TextView btnSupplierInfo;
    private TextView txtEquipmentPhoto;
    private TextView txtSpecification;
    private TextView txtRegistration;
    private TextView txtInsurance;
    private TextView txtEfficiencyTest;
    private TextView txtLicense;
    private TextView txtSafetyEducation;
    private TextView btnPrevEquipment;
    private TextView btnNextEquipment;

    private TextView txtEquipmentIndex;

    // 이전장비 / 다음장비 기준 코드
    private String prevCode;
    private String nextCode;

    // 화면에서 사용하는 장비 상세 데이터
    private EquipmentResponse currentEquipment;

    // 로그인한 공급사 ID
    private Integer supplierId;

    // 장비 관련 API 호출용 서비스
    private ApiService apiService;

    // 장비 추가 화면에서 저장 성공 후 결과를 받아서 해당 장비 상세를 다시 조회
    // EquipmentAddActivity에서 저장 성공 시 equipmentCode를 받아옴
    private final ActivityResultLauncher<Intent> equipmentAddLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {

                        // EquipmentAddActivity 정상 종료 처리
                        if (result.getResultCode() == RESULT_OK &&
                                supplierId != null &&
                                supplierId != -1) {

                            // Stays null when the result carries no data Intent, which sends the
                            // flow to the default-equipment branch below.
                            String code = null;

                            // EquipmentAddActivity에서 받은 장비 코드
                            if (result.getData() != null) {
                                code = result.getData().getStringExtra("equipmentCode");
                            }

                            // 방금 저장한 장비 코드가 있으면
                            // 해당 장비 상세 정보를 다시 조회해서 화면 갱신
                            if (code != null && !code.isEmpty()) {
                                // A non-empty returned code opens the equipment just saved, not
                                // the default one, so the screen shows what the user added.
                                loadEquipmentInfoByCode(code);

                            } else {
                                // 장비 코드가 없으면 대표 장비 정보를 기본으로 다시 조회
                                loadDefaultEquipmentInfo();
                            }
                        }
                    }
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면을 앱 전체 영역으로 확장
        EdgeToEdge.enable(this);

        // setContentView must run before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_equipment_info);

        // 시스템 바(상태바, 네비게이션 바)와 화면 영역 겹침 방지 처리
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );

            // The insets are returned unconsumed, so child views can still react to them after the
            // root's padding is applied.
            return insets;
        });

        // 장비 정보 화면에 표시할 TextView / 버튼 초기화
        initViews();

        // 이전 장비 / 다음 장비 버튼 초기화
        initEquipmentNavButtons();

        // 로그아웃 버튼 초기화
        initLogoutButton();

        // 하단 네비게이션 버튼 초기화
        LinearLayout btnOrderList = findViewById(R.id.btnOrderList);
        LinearLayout btnBidList = findViewById(R.id.btnBidList);
        LinearLayout btnSchedule = findViewById(R.id.btnSchedule);

        // These bottom navigation views are null-checked because findViewById returns null when
        // the layout has no view with that id.
        if (btnSchedule != null) {
            btnSchedule.setOnClickListener(v -> {
                startActivity(new Intent(EquipmentInfoActivity.this, SupplierScheduleActivity.class));
            });
        }

        if (btnOrderList != null) {
            btnOrderList.setOnClickListener(v -> {
                startActivity(new Intent(EquipmentInfoActivity.this, OrderActivity.class));
                // Only the order list closes this screen; the schedule and bid list screens stay
                // on top of it, so Back returns here.
                finish();
            });

        }

        if (btnBidList != null) {
            btnBidList.setOnClickListener(v -> {
                Intent intent = new Intent(EquipmentInfoActivity.this, BidListActivity.class);
                // The bid list is opened with the winnersOnly flag set to true.
                intent.putExtra("winnersOnly", true);
                startActivity(intent);
            });

        }

        // 공급사 정보 화면으로 이동
        btnSupplierInfo.setOnClickListener(v -> {
            startActivity(new Intent(
                    EquipmentInfoActivity.this,
                    SupplierInfoActivity.class
            ));
        });

        // 장비 추가 화면 이동 버튼
        TextView btnEquipmentAdd = findViewById(R.id.btnEquipmentAdd);

        if (btnEquipmentAdd != null) {
            btnEquipmentAdd.setOnClickListener(v -> {

                // 장비 추가 화면 실행
                Intent intent = new Intent(
                        EquipmentInfoActivity.this,
                        EquipmentAddActivity.class
                );

                // 장비 추가 완료 후 해당 장비의 상세 정보를 다시 불러오기 위해 결과를 받음
                equipmentAddLauncher.launch(intent);
            });
        }

        // 연동요청 배지 바인딩
        LinkRequestBadge.bind(
                this,
                findViewById(R.id.btnLinkRequests),
                findViewById(R.id.tvLinkRequestBadge)
        );

        // 장비 API 호출용 서비스 생성
        apiService = ApiClient.create(this);

        // 로그인한 공급사 ID 확인
        supplierId = SecureStore.loadSupplierId(this);

        // 공급사 ID가 정상일 때만 대표 장비 정보 조회
        if (supplierId != null && supplierId != -1) {
            // A missing or -1 supplier ID means no request is sent, so the screen keeps its empty
            // views and shows only the toast.
            loadDefaultEquipmentInfo();

        } else {
            Toast.makeText(
                    this,
                    "공급자 ID가 없습니다.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    // 장비 정보 화면에 표시할 TextView / 버튼 초기화
    private void initViews() {
        txtEquipmentCode = findViewById(R.id.txtEquipmentCode);
        txtDrillerName = findViewById(R.id.txtDrillerName);
        txtPhone = findViewById(R.id.txtPhone);
        txtEquipmentName = findViewById(R.id.txtEquipmentName);

        // 첨부파일 클릭용 TextView
        txtEquipmentPhoto = findViewById(R.id.txtEquipmentPhoto);
        txtSpecification = findViewById(R.id.txtSpecification);
        txtHammerType = findViewById(R.id.txtHammerType);
        txtRegistration = findViewById(R.id.txtRegistration);
        txtInsurance = findViewById(R.id.txtInsurance);
        txtEfficiencyTest = findViewById(R.id.txtEfficiencyTest);
        txtLicense = findViewById(R.id.txtLicense);
        txtSafetyEducation = findViewById(R.id.txtSafetyEducation);

        // 로그아웃 / 공급사 정보 화면 이동
        btnSupplierInfo = findViewById(R.id.btnSupplierInfo);
        btnLogout = findViewById(R.id.btnLogout);

        // 이전 장비 / 다음 장비 버튼
        btnPrevEquipment = findViewById(R.id.btnPrevEquipment);
        btnNextEquipment = findViewById(R.id.btnNextEquipment);

        // "1 / 3" 형태의 장비 순번 TextView
        txtEquipmentIndex = findViewById(R.id.txtEquipmentIndex);
    }

    // 이전 장비 / 다음 장비 버튼 클릭 처리
    private void initEquipmentNavButtons() {
        // 이전 장비 버튼 클릭
        btnPrevEquipment.setOnClickListener(v -> {
            // 이전 장비 코드가 있으면 해당 장비 상세 조회
            if (prevCode != null && !prevCode.isEmpty()) {
                loadEquipmentInfoByCode(prevCode);

            } else {
                Toast.makeText(
                        this,
                        "이전 장비가 없습니다.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        });

        // 다음 장비 버튼 클릭
        btnNextEquipment.setOnClickListener(v -> {
            // 다음 장비 코드가 있으면 해당 장비 상세 조회
            if (nextCode != null && !nextCode.isEmpty()) {
                loadEquipmentInfoByCode(nextCode);

            } else {
                Toast.makeText(
                        this,
                        "다음 장비가 없습니다.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    // 로그아웃 버튼 클릭 처리
    private void initLogoutButton() {
        // 로그아웃 버튼
        TextView btnLogout = findViewById(R.id.btnLogout);
        // This local variable shadows the field of the same name; the layout lookup here is
        // independent of initViews.
        if (btnLogout == null) return;

        // 로그아웃 버튼 클릭
        btnLogout.setOnClickListener(v -> {
            // 저장된 로그인 정보 삭제
            SecureStore.clearAll(getApplicationContext());

            // API 요청에 사용 중인 토큰 제거
            ApiClient.setToken(null);

            // 로그인 화면으로 이동
            Intent intent = new Intent(this, Login.class);

            // 기존 화면 스택 제거 후 로그인 화면만 실행
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            );

            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the login
            // screen cannot return to logged-in screens.
            startActivity(intent);
            finish();
        });
    }

    // 공급사에 대표 장비가 있으면 보여줌 (API 호출)
    private void loadDefaultEquipmentInfo() {

        // Callers only reach this with a supplierId that is non-null and not -1, checked in
        // onCreate and in the add-result callback.
        apiService.getDefaultEquipmentInfo(supplierId)
                .enqueue(new Callback<EquipmentInfoResponse>() {

                    @Override
                    public void onResponse(Call<EquipmentInfoResponse> call,
                                           Response<EquipmentInfoResponse> response) {

                        // Both the status code and the body are logged, whether or not the call
                        // succeeded.
                        Log.d("API", "응답코드 = " + response.code());

                        if (response.body() != null) {
                            Log.d("API", "body = " + response.body().toString());

                        } else {
                            Log.d("API", "body = null");
                        }

                        // A successful response whose equipment is null counts as "no equipment".
                        // prev/next codes and the index are then left as they were.
                        if (response.isSuccessful() &&
                                response.body() != null &&
                                response.body().equipment != null) {

                            // 장비 정보 + 이전/다음 코드 + 순번 정보 화면 반영
                            setEquipmentInfoResponse(response.body());

                        } else {
                            Toast.makeText(
                                    EquipmentInfoActivity.this,
                                    "등록된 장비 정보가 없습니다.",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EquipmentInfoResponse> call, Throwable t) {

                        Log.e("API", "에러", t);

                        Toast.makeText(
                                EquipmentInfoActivity.this,
                                "장비 정보 조회 실패",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    // 장비 데이터를 화면에 뿌려주기
    private void setEquipmentInfo(EquipmentResponse dto) {

        Log.d("DATA", "equipmentCode = " + dto.equipmentCode);
        Log.d("DATA", "drillerName = " + dto.drillerName);
        Log.d("DATA", "photoPath = " + dto.equipmentPhotoPath);

        // openPreview reads this field, so it must be set before the click listeners are attached
        // below.
        currentEquipment = dto;

        // 기본 장비 정보 화면 반영
        txtEquipmentCode.setText(nvl(dto.equipmentCode));
        txtDrillerName.setText(nvl(dto.drillerName));
        txtPhone.setText(nvl(dto.phone));
        txtEquipmentName.setText(nvl(dto.equipmentName));
        txtHammerType.setText(nvl(dto.hammerType));

        // 첨부파일 존재 여부에 따라 텍스트 표시
        txtEquipmentPhoto.setText(hasFile(dto.equipmentPhotoPath) ? "장비사진" : "첨부파일 없음");
        txtSpecification.setText(hasFile(dto.specificationPath) ? "장비제원" : "첨부파일 없음");
        txtRegistration.setText(hasFile(dto.registrationPath) ? "장비등록증" : "첨부파일 없음");
        txtInsurance.setText(hasFile(dto.insurancePath) ? "보험가입증" : "첨부파일 없음");
        txtEfficiencyTest.setText(hasFile(dto.efficiencyTestPath) ? "효율시험성적서" : "첨부파일 없음");
        txtLicense.setText(hasFile(dto.licensePath) ? "건설기계면허증" : "첨부파일 없음");
        txtSafetyEducation.setText(hasFile(dto.safetyEducationPath) ? "안전교육이수증" : "첨부파일 없음");

        // 첨부파일 클릭 시 미리보기 이벤트 연결
        initFileClickEvents(dto);
    }

    /**
     * 각 첨부파일 텍스트 클릭 이벤트 초기화
     * - 파일이 있으면 클릭 가능
     * - 파일이 없으면 클릭 비활성화
     */
    private void initFileClickEvents(EquipmentResponse dto) {

        // Each type key sent here ("photo", "spec" and so on) is passed to the preview screen as
        // its type extra.
        setPreviewClick(txtEquipmentPhoto, dto.equipmentPhotoPath, "photo", "장비사진");
        setPreviewClick(txtSpecification, dto.specificationPath, "spec", "장비제원");
        setPreviewClick(txtRegistration, dto.registrationPath, "registration", "장비등록증");
        setPreviewClick(txtInsurance, dto.insurancePath, "insurance", "보험가입증");
        setPreviewClick(txtEfficiencyTest, dto.efficiencyTestPath, "efficiency", "효율시험성적서");
        setPreviewClick(txtLicense, dto.licensePath, "license", "건설기계면허증");
        setPreviewClick(txtSafetyEducation, dto.safetyEducationPath, "safety", "안전교육이수증");
    }

    /**
     * TextView 클릭 이벤트 설정
     */
    private void setPreviewClick(
            TextView textView,
            String filePath,
            String type,
            String title
    ) {

        // Listeners are set again on every equipment change, so each view always reflects the
        // current equipment's files.
        if (hasFile(filePath)) {
            // 파일이 존재하는 경우
            textView.setEnabled(true);
            textView.setOnClickListener(v -> openPreview(type, title));

        } else {
            // 파일이 없는 경우
            textView.setEnabled(false);
            // The old listener is removed as well as disabling the view. Otherwise a listener from
            // the previous equipment would remain attached.
            textView.setOnClickListener(null);
        }
    }

    /**
     * 파일 경로 존재 여부 체크
     */
    private boolean hasFile(String filePath) {
        // A whitespace-only path counts as no file. For example, "  " gives false and "a/b.png"
        // gives true.
        return filePath != null && !filePath.trim().isEmpty();
    }

    /**
     * 미리보기 화면 이동
     */
    private void openPreview(String type, String title) {

        // 현재 장비 정보 또는 장비 코드가 없으면 미리보기 화면으로 이동하지 않음
        if (currentEquipment == null || currentEquipment.equipmentCode == null) {
            // The intent needs the equipment code, so without it the preview screen is not opened
            // at all.
            Toast.makeText(
                    this,
                    "장비 정보가 없습니다.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // FilePreviewActivity에 파일종류(type), 장비코드, 공급사 ID, 제목 전달
        Intent intent = new Intent(this, FilePreviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("equipmentCode", currentEquipment.equipmentCode);
        intent.putExtra("supplierId", supplierId);

        startActivity(intent);
    }

    // null 값일 경우 빈 문자열 반환
    private String nvl(String value) {
        // Keeps setText from ever receiving null for missing fields; the view shows an empty text
        // instead.
        return value == null ? "" : value;
    }

    // 파일 경로에서 파일명만 추출 (현재 화면에서는 사용하지 않음)
    private String getFileName(String path) {
        if (path == null || path.isEmpty()) return "첨부파일 없음";

        if (path.contains("\\")) {
            path = path.substring(path.lastIndexOf("\\") + 1);
        }

        if (path.contains("/")) {
            path = path.substring(path.lastIndexOf("/") + 1);
        }

        int idx = path.indexOf("_");
        if (idx != -1 && idx < path.length() - 1) {
            path = path.substring(idx + 1);
        }

        return path;
    }

    // 이전장비 / 다음장비 버튼 API 호출 + 현재 장비 순번 API 호출
    private void loadEquipmentInfoByCode(String equipmentCode) {

        // Used by prev/next navigation and the add-result callback. Each successful response
        // replaces the whole screen state.
        apiService.getEquipmentInfoByCode(equipmentCode, supplierId)
                .enqueue(new Callback<EquipmentInfoResponse>() {

                    @Override
                    public void onResponse(Call<EquipmentInfoResponse> call,
                                           Response<EquipmentInfoResponse> response) {

                        if (response.isSuccessful() &&
                                response.body() != null &&
                                response.body().equipment != null) {

                            // 장비 정보 + 이전/다음 코드 + 순번 정보 화면 반영
                            setEquipmentInfoResponse(response.body());

                        } else {
                            Toast.makeText(
                                    EquipmentInfoActivity.this,
                                    "장비 정보가 없습니다.",
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EquipmentInfoResponse> call, Throwable t) {

                        Toast.makeText(
                                EquipmentInfoActivity.this,
                                "장비 정보 조회 실패",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    // 장비 상세 정보와 이전/다음 버튼 상태를 함께 화면에 반영
    private void setEquipmentInfoResponse(EquipmentInfoResponse response) {

        // 이전 장비 / 다음 장비 코드 저장
        prevCode = response.prevCode;
        nextCode = response.nextCode;

        // 장비 순번 표시  결과 예: "1 / 3"
        if (txtEquipmentIndex != null) {
            // With currentIndex 2 and totalCount 5, the text becomes "2 / 5".
            txtEquipmentIndex.setText(response.currentIndex + " / " + response.totalCount);
        }

        // 이전 / 다음 버튼 활성화 상태 갱신
        updateEquipmentNavButtonState();

        // 장비 기본 정보 영역 갱신
        setEquipmentInfo(response.equipment);
    }

    // 이전 장비 / 다음 장비 버튼 활성화 상태 갱신
    private void updateEquipmentNavButtonState() {
        // 이전 장비 코드가 있으면 버튼 활성화
        boolean hasPrev = prevCode != null && !prevCode.isEmpty();

        // 다음 장비 코드가 있으면 버튼 활성화
        boolean hasNext = nextCode != null && !nextCode.isEmpty();

        // 이전 / 다음 버튼 활성화 여부 설정
        btnPrevEquipment.setEnabled(hasPrev);
        // An empty string counts the same as null, so a blank code also disables the button.
        btnNextEquipment.setEnabled(hasNext);

        // 이동 가능한 버튼은 보이게, 이동 불가능한 버튼은 흐리게 표시
        btnPrevEquipment.setAlpha(hasPrev ? 1.0f : 0.4f);
        // 이전 버튼 활성/비활성 배경 변경
        btnPrevEquipment.setBackgroundResource(
                hasPrev ? R.drawable.bg_header_label : R.drawable.bg_header_gray_label
        );
        // A disabled button is drawn at 40% opacity with the gray background. An enabled one is
        // fully opaque with the normal label background.
        btnNextEquipment.setAlpha(hasNext ? 1.0f : 0.4f);
        // 다음 버튼 활성/비활성 배경 변경
        btnNextEquipment.setBackgroundResource(
                hasNext ? R.drawable.bg_header_label : R.drawable.bg_header_gray_label
        );
    }
}
