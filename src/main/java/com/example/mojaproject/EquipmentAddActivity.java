/*
 * Collects a driller's and a piece of equipment's details on one form and registers them with the
 * server in a single multipart request. onCreate binds the views, builds the drilling-type, barge
 * and attachment rows in code, and hooks the supplier checkbox to getSupplierInfo, which fills
 * name and phone or unticks the box on any failure. All file picks share one GetContent launcher,
 * so pendingFileType records which attachment row asked and onFilePicked consumes it; copied files
 * and their MIME types collect in maps keyed by attachment type. submit checks two required
 * fields, sends the form as JSON plus one part per chosen file, and on an "OK" reply returns the
 * new equipmentCode with RESULT_OK.
 */
package com.example.mojaproject;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.EquipmentResponse;
import com.example.mojaproject.dto.SupplierInfoDTO;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.FileUtil;
import com.example.mojaproject.util.Jsons;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
*
* 1. 기사 정보 입력
* - 기사명 / 생년월일 / 전화번호
* - "공급사 정보와 동일" 체크 시 공급사 정보(getSupplierInfo)의 이름 / 전화번호로 채움
*
* 2. 장비 정보 입력
* - 장비명 / 해머타입(목록에서 선택)
*
* 3. 운반 정보
* - 장비 운반 / 자재 운반 (라디오 그룹, "없음"이면 차량번호 입력 안 함)
* - 자가 운반 차량 유무
*
* 4. 시추 종류 / 바지선 (복수 선택)
*
* 5. 첨부파일
* - 종류별 파일 선택(시스템 파일 선택기) → 앱 캐시로 복사(FileUtil.copyToCache)
*
* 6. 등록
* - registerEquipment (multipart: equipment JSON + 첨부파일, 파트 이름 = 미리보기 type)
* - 성공 시 RESULT_OK + equipmentCode 반환 → EquipmentInfoActivity에서 해당 장비 조회
*/
public class EquipmentAddActivity extends AppCompatActivity {

    // 첨부파일 종류 (EquipmentInfoActivity 미리보기 type과 같은 키) / 화면 표시 이름
    private static final String[] FILE_TYPES = {
            "photo", "spec", "registration", "insurance", "efficiency", "license", "safety"
    };
    /**
     * Labels are matched to FILE_TYPES by index, so initFileRows pairs FILE_TYPES[i] with
     * FILE_TITLES[i]; both arrays must keep the same length and order, or a row gets the wrong
     * label or the loop indexes past the end of this array.
     */
    private static final String[] FILE_TITLES = {
            "장비사진", "장비제원", "장비등록증", "보험가입증", "효율시험성적서", "건설기계면허증", "안전교육이수증"
    };

    /**
     * The dialog's item index maps straight back into this array, so the hammer type later sent is
     * one of these three strings, or the field's existing text if the dialog was never used.
     */
    private static final String[] HAMMER_TYPES = {"자동해머", "반자동해머", "수동해머"};
    /**
     * Each label in this array and in BARGES becomes one checkbox, and submit joins the ticked
     * labels, so these exact strings are what the server receives in drillingType and barge.
     */
    private static final String[] DRILLING_TYPES = {"육상", "수상", "경사/수평"};
    private static final String[] BARGES = {"소형 바지선", "중형 바지선", "대형 바지선"};

    /**
     * Bound once in initViews; submit reads each text field as trimmed text.
     */
    private EditText edtDrillerName;
    private EditText edtBirthDate;
    private EditText edtPhone;
    private EditText edtEquipmentName;
    private EditText edtTransportEquipmentNumber;
    private EditText edtTransportMaterialNumber;
    private TextView txtHammerType;
    private CheckBox chkSameAsSupplier;
    private RadioGroup rgTransportEquipment;
    private RadioGroup rgTransportMaterial;
    private RadioGroup rgSelfTransportCar;
    private LinearLayout layoutDrillingTypes;
    private LinearLayout layoutBarges;
    private LinearLayout layoutFileRows;
    private Button btnSubmit;

    // 시추 종류 / 바지선 체크박스
    private final List<CheckBox> drillingTypeChecks = new ArrayList<>();
    /**
     * Filled by addCheckBoxes in the same order as BARGES, and joinChecked walks it in that order.
     */
    private final List<CheckBox> bargeChecks = new ArrayList<>();

    // 첨부파일 종류별 선택된 파일(캐시 복사본)과 MIME 타입, 파일명 표시 TextView
    private final Map<String, File> selectedFiles = new LinkedHashMap<>();
    /**
     * Written together with selectedFiles in onFilePicked, so every key of selectedFiles also has
     * a MIME entry here, which submit needs when it parses each part's type. selectedFiles is a
     * LinkedHashMap, so parts go out in the order types were first picked; picking again for the
     * same type replaces the file but keeps its place.
     */
    private final Map<String, String> selectedMimeTypes = new HashMap<>();
    /**
     * Filled once per type by initFileRows; onFilePicked looks a row's name view up here by type.
     */
    private final Map<String, TextView> fileNameViews = new HashMap<>();

    // 파일 선택기를 연 첨부파일 종류 (선택 결과를 받을 행)
    private String pendingFileType;

    /**
     * Created in onCreate and shared by the supplier lookup and the registration call.
     */
    private ApiService apiService;
    /**
     * Loaded once in onCreate; may be null, in which case loadSupplierInfo refuses to fill the
     * fields and submit sends a null supplierId.
     */
    private Integer supplierId;

    // 시스템 파일 선택기: 선택된 파일을 pendingFileType 행에 연결
    private final ActivityResultLauncher<String> filePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onFilePicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_equipment_add);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        initViews();

        apiService = ApiClient.create(this);
        // Read here so loadSupplierInfo and submit see the same value for the activity's lifetime.
        supplierId = SecureStore.loadSupplierId(this);

        // 해머타입 선택
        txtHammerType.setOnClickListener(v -> showHammerTypeDialog());

        // 운반 수단이 "없음"이면 차량번호 입력을 막고 비움
        bindNoneOption(rgTransportEquipment, R.id.rbTransportEquipmentNone, edtTransportEquipmentNumber);
        bindNoneOption(rgTransportMaterial, R.id.rbTransportMaterialNone, edtTransportMaterialNumber);

        // 시추 종류 / 바지선 체크박스 목록
        addCheckBoxes(layoutDrillingTypes, DRILLING_TYPES, drillingTypeChecks);
        addCheckBoxes(layoutBarges, BARGES, bargeChecks);

        // 첨부파일 행
        initFileRows();

        // 공급사 정보와 동일: 체크할 때 공급사 이름 / 전화번호를 불러와 채움
        chkSameAsSupplier.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the checked transition triggers a lookup; unticking leaves the filled name and
            // phone as they are. The failure paths call setChecked(false), which fires this
            // listener again with isChecked false, so they do not start another lookup.
            if (isChecked) loadSupplierInfo();
        });

        // submit disables the button before its call and both callbacks re-enable it, so a second
        // tap cannot send the form again while one request is pending.
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void initViews() {
        edtDrillerName = findViewById(R.id.edtDrillerName);
        edtBirthDate = findViewById(R.id.edtBirthDate);
        edtPhone = findViewById(R.id.edtPhone);
        edtEquipmentName = findViewById(R.id.edtEquipmentName);
        edtTransportEquipmentNumber = findViewById(R.id.edtTransportEquipmentNumber);
        edtTransportMaterialNumber = findViewById(R.id.edtTransportMaterialNumber);
        txtHammerType = findViewById(R.id.txtHammerType);
        chkSameAsSupplier = findViewById(R.id.chkSameAsSupplier);
        rgTransportEquipment = findViewById(R.id.rgTransportEquipment);
        rgTransportMaterial = findViewById(R.id.rgTransportMaterial);
        rgSelfTransportCar = findViewById(R.id.rgSelfTransportCar);
        layoutDrillingTypes = findViewById(R.id.layoutDrillingTypes);
        layoutBarges = findViewById(R.id.layoutBarges);
        layoutFileRows = findViewById(R.id.layoutFileRows);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * Choosing an item only sets the label text; no index is kept, so submit reads the hammer type
     * back from txtHammerType.
     */
    private void showHammerTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle("해머타입 선택")
                .setItems(HAMMER_TYPES, (dialog, which) -> txtHammerType.setText(HAMMER_TYPES[which]))
                .show();
    }

    /**
     * Selecting the noneId button disables and clears the number field, any other button
     * re-enables it. submit reads the field whatever is selected, so the clearing is what keeps a
     * stale number from being sent with "none".
     */
    private void bindNoneOption(RadioGroup group, int noneId, EditText numberField) {
        group.setOnCheckedChangeListener((g, checkedId) -> {
            boolean none = checkedId == noneId;
            numberField.setEnabled(!none);
            if (none) numberField.setText("");
        });
        // 처음 상태도 반영
        boolean none = group.getCheckedRadioButtonId() == noneId;
        // The listener reacts only to later changes, so the starting enabled state is set here;
        // the text is not cleared at this point.
        numberField.setEnabled(!none);
    }

    /**
     * Creates one checkbox per label, appends it to the container and records it in out, so out
     * keeps the labels' order.
     */
    private void addCheckBoxes(LinearLayout container, String[] labels, List<CheckBox> out) {
        for (String label : labels) {
            CheckBox cb = new CheckBox(this);
            cb.setText(label);
            container.addView(cb);
            out.add(cb);
        }
    }

    // 첨부파일 종류마다 "이름 | 선택된 파일명 | 파일 선택" 행을 만든다
    private void initFileRows() {
        // Converts dp to pixels for the fixed label column: 110 dp is 330 px at density 3.0.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < FILE_TYPES.length; i++) {
            String type = FILE_TYPES[i];

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);

            TextView label = new TextView(this);
            label.setText(FILE_TITLES[i]);
            label.setTextColor(getResources().getColor(R.color.main, getTheme()));
            row.addView(label, new LinearLayout.LayoutParams((int) (110 * density),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView fileName = new TextView(this);
            fileName.setText("선택된 파일 없음");
            fileName.setSingleLine(true);
            // Width 0 with weight 1 gives the file name whatever space the fixed label and the
            // button leave, and the single line keeps a long name from growing the row.
            row.addView(fileName, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            fileNameViews.put(type, fileName);

            Button pick = new Button(this);
            pick.setText("파일 선택");
            // The row's type is captured here and kept in pendingFileType because the single
            // launcher's callback does not say which row opened it.
            pick.setOnClickListener(v -> {
                pendingFileType = type;
                filePicker.launch("*/*");
            });
            row.addView(pick, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            layoutFileRows.addView(row);
        }
    }

    // 선택된 파일을 앱 캐시로 복사해 해당 첨부파일 행에 연결
    private void onFilePicked(Uri uri) {
        // The pending type is read and cleared first, so a cancelled pick or a later stray result
        // cannot attach a file to a row chosen earlier.
        String type = pendingFileType;
        pendingFileType = null;
        // 선택을 취소하면 uri가 null
        if (uri == null || type == null) return;

        try {
            // The content is copied into the app cache so submit can upload a plain File; if
            // copying throws, the row keeps its previous selection and only a toast appears.
            File file = FileUtil.copyToCache(this, uri);
            String mime = getContentResolver().getType(uri);
            selectedFiles.put(type, file);
            // When the resolver reports no type, the generic binary type is stored instead, so
            // submit always has a MIME string to parse.
            selectedMimeTypes.put(type, mime != null ? mime : "application/octet-stream");
            fileNameViews.get(type).setText(file.getName());
        } catch (Exception e) {
            Log.e("EquipmentAdd", "파일 복사 실패", e);
            Toast.makeText(this, "파일을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every failure path, whether no supplier id, a non-2xx or empty reply, or a network error,
     * shows a toast and unticks the box, so it does not stay checked without supplier data.
     */
    private void loadSupplierInfo() {
        if (supplierId == null) {
            Toast.makeText(this, "공급자 ID가 없습니다.", Toast.LENGTH_SHORT).show();
            chkSameAsSupplier.setChecked(false);
            return;
        }

        apiService.getSupplierInfo(supplierId).enqueue(new Callback<SupplierInfoDTO>() {
            @Override
            public void onResponse(Call<SupplierInfoDTO> call, Response<SupplierInfoDTO> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SupplierInfoDTO info = response.body();
                    // nvl turns a missing name or phone into an empty string, and either way the
                    // supplier values overwrite whatever was typed.
                    edtDrillerName.setText(nvl(info.getName()));
                    edtPhone.setText(nvl(info.getPhoneNo()));
                } else {
                    Toast.makeText(EquipmentAddActivity.this,
                            "공급자 정보 조회 실패 (" + response.code() + ")",
                            Toast.LENGTH_SHORT).show();
                    chkSameAsSupplier.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<SupplierInfoDTO> call, Throwable t) {
                Toast.makeText(EquipmentAddActivity.this, "서버 연결 실패", Toast.LENGTH_SHORT).show();
                chkSameAsSupplier.setChecked(false);
            }
        });
    }

    /**
     * Only driller name and equipment name are required; other text fields are sent as typed, so
     * blank ones arrive as empty strings, and radio groups with nothing selected arrive as null.
     */
    private void submit() {
        String drillerName = edtDrillerName.getText().toString().trim();
        String equipmentName = edtEquipmentName.getText().toString().trim();

        if (drillerName.isEmpty()) {
            Toast.makeText(this, "기사명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (equipmentName.isEmpty()) {
            Toast.makeText(this, "장비명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        EquipmentResponse req = new EquipmentResponse();
        req.supplierId = supplierId;
        req.drillerName = drillerName;
        req.birthDate = edtBirthDate.getText().toString().trim();
        req.phone = edtPhone.getText().toString().trim();
        req.equipmentName = equipmentName;
        req.hammerType = txtHammerType.getText().toString().trim();
        req.transportEquipment = checkedText(rgTransportEquipment);
        req.transportEquipmentNumber = edtTransportEquipmentNumber.getText().toString().trim();
        req.transportMaterial = checkedText(rgTransportMaterial);
        req.transportMaterialNumber = edtTransportMaterialNumber.getText().toString().trim();
        req.selfTransportCar = checkedText(rgSelfTransportCar);
        // Ticked boxes are flattened to one string, e.g. 육상 and 수상 give "육상, 수상"; with none ticked
        // it is an empty string.
        req.drillingType = joinChecked(drillingTypeChecks);
        req.barge = joinChecked(bargeChecks);

        // The whole form travels as one JSON part built by Jsons.toJson from the EquipmentResponse
        // object.
        RequestBody equipmentJson = RequestBody.create(
                Jsons.toJson(req),
                MediaType.parse("application/json; charset=utf-8")
        );

        // 파트 이름 = 첨부파일 종류(미리보기 type)
        List<MultipartBody.Part> files = new ArrayList<>();
        for (Map.Entry<String, File> e : selectedFiles.entrySet()) {
            File f = e.getValue();
            // Each file's stored MIME type is parsed here; the part name is the attachment type
            // key such as "photo" and the filename is the cached copy's name.
            RequestBody body = RequestBody.create(f, MediaType.parse(selectedMimeTypes.get(e.getKey())));
            files.add(MultipartBody.Part.createFormData(e.getKey(), f.getName(), body));
        }

        btnSubmit.setEnabled(false);

        apiService.registerEquipment(equipmentJson, files).enqueue(new Callback<ApiResponse<EquipmentResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<EquipmentResponse>> call,
                                   Response<ApiResponse<EquipmentResponse>> response) {
                btnSubmit.setEnabled(true);

                // Success needs a 2xx status, a body whose message is exactly "OK" and non-null
                // data; anything else, including a 2xx with another message, falls through to the
                // error toast.
                if (response.isSuccessful() && response.body() != null &&
                        "OK".equals(response.body().message) && response.body().data != null) {
                    Toast.makeText(EquipmentAddActivity.this, "장비가 등록되었습니다.", Toast.LENGTH_SHORT).show();

                    // 등록된 장비 코드를 돌려주면 장비 정보 화면이 해당 장비를 조회함
                    Intent data = new Intent();
                    // setResult comes before finish so the caller receives the code together with
                    // RESULT_OK.
                    data.putExtra("equipmentCode", response.body().data.equipmentCode);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }

                // A message from the error body wins; otherwise the toast shows the status code,
                // e.g. a 200 reply whose message is not "OK" has no error body and shows "장비 등록 실패
                // (200)".
                String msg = readErrorMessage(response);
                Toast.makeText(EquipmentAddActivity.this,
                        msg != null ? msg : "장비 등록 실패 (" + response.code() + ")",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ApiResponse<EquipmentResponse>> call, Throwable t) {
                btnSubmit.setEnabled(true);
                Toast.makeText(EquipmentAddActivity.this, "서버 연결 실패", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 라디오 그룹에서 선택된 버튼의 글자 (선택 없으면 null)
    private String checkedText(RadioGroup group) {
        // With nothing selected getCheckedRadioButtonId returns -1 (View.NO_ID), findViewById
        // finds no view for it, and the method returns null.
        RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
        return rb == null ? null : rb.getText().toString();
    }

    // 체크된 항목을 ", "로 이어 붙임
    private String joinChecked(List<CheckBox> checks) {
        List<String> out = new ArrayList<>();
        for (CheckBox cb : checks) {
            if (cb.isChecked()) out.add(cb.getText().toString());
        }
        // With no boxes ticked the list is empty and String.join returns "".
        return String.join(", ", out);
    }

    // 실패 응답 본문의 message (없으면 null)
    private String readErrorMessage(Response<?> response) {
        try {
            if (response.errorBody() == null) return null;
            // The error body is read once as a string and parsed as the ApiResponse envelope; any
            // read or parse exception is swallowed so the caller falls back to the status code.
            ApiResponse<Object> err = Jsons.GSON.fromJson(response.errorBody().string(),
                    new TypeToken<ApiResponse<Object>>() {}.getType());
            // A blank or whitespace-only message counts as absent and yields null.
            if (err != null && err.message != null && !err.message.trim().isEmpty()) return err.message;
        } catch (Exception ignored) {
        }
        return null;
    }

    private String nvl(String s) {
        return s == null ? "" : s;
    }
}
