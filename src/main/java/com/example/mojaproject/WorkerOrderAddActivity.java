/*
 * Builds a new work order from a form and registers it on the server, or stores it on the device
 * when there is no connection. onCreate binds the views and wires three inputs: the date fields
 * open a picker, the location field opens the address search screen through addressLauncher, and
 * the company field runs a server search on every edit. The search fills the consumers list and
 * the dropdown, and picking a name copies that consumer's business number. submit builds a
 * request, checks the name and both dates, and then either calls the server or goes to
 * saveOffline. Both the server success path and saveOffline close the screen with RESULT_OK.
 */
package com.example.mojaproject;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.mojaproject.dto.ConsumerSearchItem;
import com.example.mojaproject.dto.WorkerOrderCreateRequest;
import com.example.mojaproject.dto.WorkerOrderCreateResponse;
import com.example.mojaproject.model.offline.OfflineWorkerOrderDraft;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.LocalOrderIdGenerator;
import com.example.mojaproject.util.NetworkUtil;
import com.example.mojaproject.util.WorkerOrderOfflineStore;
import com.example.mojaproject.worker.WorkerOrderUploadWorker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 작업자 직접 과업 추가.
 * - 수요처(회사명)는 서버 검색 결과에서 고르면 사업자번호가 채워진다.
 * - 과업 지역은 주소 검색(AddressSearchActivity) 결과를 받는다.
 * - 온라인이면 서버에 바로 등록, 오프라인이면 음수 로컬 ID 로 임시 저장 후 업로드 워커가 나중에 등록.
 * 어느 쪽이든 RESULT_OK 로 닫혀 목록이 다시 로드된다.
 */
public class WorkerOrderAddActivity extends AppCompatActivity {

    /**
     * Log tag for the warnings written when a consumer search or an order creation call fails.
     */
    private static final String TAG = "WorkerOrderAdd";

    private EditText edtProjectName, edtStartDate, edtEndDate, edtProjectLocation;
    private AutoCompleteTextView edtCompanyName;
    private EditText edtBusinessNumber;
    private EditText edtBoreholeLand, edtBoreholeWater, edtBoreholeSlope;
    private EditText edtPriceExcavator, edtPriceGeneral, edtPriceWaterExcavator, edtPriceWaterGeneral;
    private EditText edtPriceSlope, edtPriceOver100m, edtPriceOver200m;
    private EditText edtOrderingAgency, edtOrderingAgencyEtc;
    private EditText edtSiteManagerName, edtSiteManagerContact;
    private Button btnSubmit;

    /**
     * Set in onCreate before any listener can fire, and shared by the consumer search and the
     * order creation calls.
     */
    private ApiService api;

    /** 드롭다운에 떠 있는 수요처 검색 결과 (표시 순서와 동일) */
    private final List<ConsumerSearchItem> consumers = new ArrayList<>();

    // 주소 검색 결과의 주소를 과업 지역에 채움 (취소/빈 값이면 그대로 둠)
    private final ActivityResultLauncher<Intent> addressLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
                String address = result.getData().getStringExtra(AddressSearchActivity.RESULT_ADDRESS);
                if (address != null && !address.trim().isEmpty()) {
                    edtProjectLocation.setText(address.trim());
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_worker_order_add);
        // Pads the root view by the system bar insets so that, with edge-to-edge enabled, the form
        // does not sit under the status or navigation bar. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        api = ApiClient.create(this);

        edtProjectName = findViewById(R.id.edtProjectName);
        edtStartDate = findViewById(R.id.edtStartDate);
        edtEndDate = findViewById(R.id.edtEndDate);
        edtProjectLocation = findViewById(R.id.edtProjectLocation);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtBusinessNumber = findViewById(R.id.edtBusinessNumber);
        edtBoreholeLand = findViewById(R.id.edtBoreholeLand);
        edtBoreholeWater = findViewById(R.id.edtBoreholeWater);
        edtBoreholeSlope = findViewById(R.id.edtBoreholeSlope);
        edtPriceExcavator = findViewById(R.id.edtPriceExcavator);
        edtPriceGeneral = findViewById(R.id.edtPriceGeneral);
        edtPriceWaterExcavator = findViewById(R.id.edtPriceWaterExcavator);
        edtPriceWaterGeneral = findViewById(R.id.edtPriceWaterGeneral);
        edtPriceSlope = findViewById(R.id.edtPriceSlope);
        edtPriceOver100m = findViewById(R.id.edtPriceOver100m);
        edtPriceOver200m = findViewById(R.id.edtPriceOver200m);
        edtOrderingAgency = findViewById(R.id.edtOrderingAgency);
        edtOrderingAgencyEtc = findViewById(R.id.edtOrderingAgencyEtc);
        edtSiteManagerName = findViewById(R.id.edtSiteManagerName);
        edtSiteManagerContact = findViewById(R.id.edtSiteManagerContact);
        btnSubmit = findViewById(R.id.btnSubmit);

        // 과업 기간: 날짜 선택 다이얼로그 (yyyy-MM-dd)
        edtStartDate.setOnClickListener(v -> pickDate(edtStartDate));
        edtEndDate.setOnClickListener(v -> pickDate(edtEndDate));

        // 과업 지역: 주소 검색 화면
        edtProjectLocation.setOnClickListener(v ->
                addressLauncher.launch(new Intent(this, AddressSearchActivity.class)));

        // Must run after the view lookups above, because the watcher and item listener read
        // edtCompanyName and edtBusinessNumber.
        setupCompanySearch();

        btnSubmit.setOnClickListener(v -> submit());
    }

    // ================= 수요처 검색 =================

    private void setupCompanySearch() {
        // A threshold of 1 lets the adapter filter and show the dropdown from the first typed
        // character.
        edtCompanyName.setThreshold(1);
        edtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // 드롭다운에서 고른 값이 채워질 때는 다시 검색하지 않는다
                if (edtCompanyName.isPerformingCompletion()) return;
                String name = s.toString().trim();
                // A request is sent for every non-blank edit while online, with no delay between
                // them. Offline or blank input leaves the previous adapter in place.
                if (name.isEmpty() || !NetworkUtil.isOnline(WorkerOrderAddActivity.this)) return;
                searchConsumers(name);
            }
        });
        // 선택한 수요처의 사업자번호 채움
        edtCompanyName.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter holds plain company-name strings, so the picked item is mapped back to a
            // consumer by name. With duplicate names the first match in consumers wins. If nothing
            // matches, the business number field is left as it was.
            Object picked = parent.getItemAtPosition(position);
            if (picked == null) return;
            for (ConsumerSearchItem c : consumers) {
                if (picked.equals(c.getCompanyName())) {
                    // A consumer with a null business number clears the field rather than keeping
                    // an earlier value.
                    edtBusinessNumber.setText(c.getBusinessNumber() == null ? "" : c.getBusinessNumber());
                    return;
                }
            }
        });
    }

    private void searchConsumers(String name) {
        // Several searches can be in flight at once and finish in any order, so the callback
        // compares its own query with the current field text.
        api.searchConsumers(name).enqueue(new Callback<ApiResponse<List<ConsumerSearchItem>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<ConsumerSearchItem>>> call,
                                   Response<ApiResponse<List<ConsumerSearchItem>>> res) {
                // 응답이 오기 전에 입력이 바뀌었으면 지난 결과는 버린다
                if (isFinishing() || !name.equals(edtCompanyName.getText().toString().trim())) return;
                // Error statuses, missing bodies or null data keep the previous list and dropdown
                // unchanged.
                if (!res.isSuccessful() || res.body() == null || res.body().data == null) return;
                // The list is replaced, not merged, so it always matches the names given to the
                // adapter built just below.
                consumers.clear();
                consumers.addAll(res.body().data);
                List<String> names = new ArrayList<>();
                for (ConsumerSearchItem c : consumers) names.add(c.getCompanyName());
                // 서버가 걸러 준 목록을 띄운다 (입력이 이어지면 어댑터가 다시 거르므로 고른 항목은 이름으로 찾는다)
                edtCompanyName.setAdapter(new ArrayAdapter<>(WorkerOrderAddActivity.this,
                        android.R.layout.simple_dropdown_item_1line, names));
                // An empty result still installs an empty adapter, which removes the old
                // suggestions without opening a dropdown.
                if (!names.isEmpty()) edtCompanyName.showDropDown();
            }

            @Override
            public void onFailure(Call<ApiResponse<List<ConsumerSearchItem>>> call, Throwable t) {
                // A failed search is only logged, and the user can keep typing a free-text company
                // name.
                Log.w(TAG, "consumer search fail", t);
            }
        });
    }

    /**
     * The dialog always opens on today's date, not on the date already in the field. Its month
     * argument is zero-based, so March arrives as 2 and is written as "03".
     */
    private void pickDate(EditText target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, y, m, d) ->
                target.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ================= 등록 =================

    private void submit() {
        // The request is built first so validation sees the same trimmed, blank-to-null values
        // that are sent or saved.
        WorkerOrderCreateRequest req = buildRequest();
        if (isEmpty(req.getProjectName())) {
            Toast.makeText(this, "과업명을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isEmpty(req.getProjectStartDate()) || isEmpty(req.getProjectEndDate())) {
            Toast.makeText(this, "과업 기간을 선택해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Offline submissions skip the server entirely, and the button is never disabled on this
        // path.
        if (!NetworkUtil.isOnline(this)) {
            saveOffline(req);
            return;
        }

        // Disabling the button stops a second create request while one is in flight. Both
        // callbacks enable it again.
        btnSubmit.setEnabled(false);
        api.createWorkerOrder(req).enqueue(new Callback<ApiResponse<WorkerOrderCreateResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<WorkerOrderCreateResponse>> call,
                                   Response<ApiResponse<WorkerOrderCreateResponse>> res) {
                btnSubmit.setEnabled(true);
                // Success needs a 2xx status and a body whose message is exactly "OK". Any other
                // 2xx body is shown to the user as an error, and the screen stays open.
                if (res.isSuccessful() && res.body() != null && "OK".equals(res.body().message)) {
                    Toast.makeText(WorkerOrderAddActivity.this, "과업이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // The server's message is shown when a body exists. Otherwise the status code is
                // shown, for example "등록 실패 (status: 500)".
                String msg = res.body() != null && res.body().message != null
                        ? res.body().message : "등록 실패 (status: " + res.code() + ")";
                Toast.makeText(WorkerOrderAddActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ApiResponse<WorkerOrderCreateResponse>> call, Throwable t) {
                // 연결이 끊긴 경우 오프라인 임시저장으로 전환
                Log.w(TAG, "createWorkerOrder fail, saving offline", t);
                // onFailure covers calls that got no HTTP response at all. The same request then
                // goes to local storage, which also closes the screen.
                btnSubmit.setEnabled(true);
                saveOffline(req);
            }
        });
    }

    /** 음수 로컬 ID 로 드래프트 저장 → 네트워크 복귀 시 WorkerOrderUploadWorker 가 서버 등록 */
    private void saveOffline(WorkerOrderCreateRequest req) {
        // Copies the request into a draft through a Gson JSON tree. Draft fields whose JSON names
        // match request fields get those values, and the rest keep their defaults.
        OfflineWorkerOrderDraft d = Jsons.GSON.fromJson(Jsons.GSON.toJsonTree(req), OfflineWorkerOrderDraft.class);
        // The local id is set after the conversion, so the copy cannot overwrite it.
        d.localOrderId = LocalOrderIdGenerator.nextLocalOrderId(this);
        // If the draft cannot be written, the screen stays open and no upload work is scheduled.
        if (!WorkerOrderOfflineStore.saveDraft(this, d)) {
            Toast.makeText(this, "임시 저장에 실패했습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // 새 과업은 시추공이 없으므로 빈 목록을 캐시해 두어야 오프라인 현장 시작이 가능하다
        SecureStore.saveBoreholesJson(getApplicationContext(), d.localOrderId, "[]");
        // The application context is passed so the scheduled upload does not depend on this
        // activity, which finishes right after.
        WorkerOrderUploadWorker.enqueue(getApplicationContext());
        Toast.makeText(this, "오프라인 상태라 임시 저장했습니다.\n네트워크 연결 시 자동으로 등록됩니다.",
                Toast.LENGTH_LONG).show();
        // RESULT_OK is returned even though the order is only stored locally, so the caller
        // reloads its list in both cases.
        setResult(RESULT_OK);
        finish();
    }

    private WorkerOrderCreateRequest buildRequest() {
        WorkerOrderCreateRequest r = new WorkerOrderCreateRequest();
        r.setProjectName(text(edtProjectName));
        r.setProjectStartDate(text(edtStartDate));
        r.setProjectEndDate(text(edtEndDate));
        r.setProjectLocation(text(edtProjectLocation));
        r.setCompanyName(text(edtCompanyName));
        r.setBusinessNumber(text(edtBusinessNumber));
        r.setBoreholeLandCount(toInt(edtBoreholeLand));
        r.setBoreholeWaterCount(toInt(edtBoreholeWater));
        r.setBoreholeSlopeCount(toInt(edtBoreholeSlope));
        r.setPriceExcavator(toDouble(edtPriceExcavator));
        r.setPriceGeneral(toDouble(edtPriceGeneral));
        r.setPriceWaterExcavator(toDouble(edtPriceWaterExcavator));
        r.setPriceWaterGeneral(toDouble(edtPriceWaterGeneral));
        r.setPriceSlope(toDouble(edtPriceSlope));
        r.setPriceOver100m(toDouble(edtPriceOver100m));
        r.setPriceOver200m(toDouble(edtPriceOver200m));
        r.setOrderingAgency(text(edtOrderingAgency));
        r.setOrderingAgencyEtc(text(edtOrderingAgencyEtc));
        r.setSiteManagerName(text(edtSiteManagerName));
        r.setSiteManagerContact(text(edtSiteManagerContact));
        return r;
    }

    // ================= 유틸 =================

    /** 빈 칸은 null 로 보낸다 */
    private static String text(EditText e) {
        // Trims surrounding whitespace, so an input of only spaces counts as empty.
        String s = e.getText() == null ? "" : e.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    private static Integer toInt(EditText e) {
        try {
            String s = text(e);
            // Thousands separators are removed before parsing, so "1,200" becomes 1200. Input such
            // as "12.5", "abc" or a value above Integer.MAX_VALUE throws and comes back as null,
            // the same as an empty field.
            return s == null ? null : Integer.valueOf(s.replace(",", ""));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static Double toDouble(EditText e) {
        try {
            String s = text(e);
            // "1,234.5" becomes 1234.5. Double.valueOf also accepts forms such as "1e3", which
            // gives 1000.0, while text it cannot parse becomes null.
            return s == null ? null : Double.valueOf(s.replace(",", ""));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        // Treats null and whitespace-only strings alike, so a required field that holds only
        // spaces is rejected.
        return s == null || s.trim().isEmpty();
    }
}
