/*
 * Edits one borehole's record: header fields, strata rows, SPT rows and site photos. Every save is
 * written as an offline draft file, and DraftUploadWorker uploads it later. On open, a new
 * borehole gets a negative, time-based local id. An existing one is loaded from the first source
 * that works: an unsent draft, then the server detail, then the cached detail. The form variant
 * ("LH" or any other value) switches the SPT main intervals between three 10 cm columns and two 15
 * cm columns, and picks the fixed photo items. Photos come from StampCameraActivity and are
 * stamped on one background thread. They are tracked in localPhotos next to serverPhotos, and
 * rebuildPhotoRows regenerates the photo list from those maps and the numbered box/SPT sets. The
 * site-completed extra makes the screen read-only.
 */
package com.example.mojaproject;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.location.LocationManagerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.adapter.ContentAdapter;
import com.example.mojaproject.adapter.DepthAdapter;
import com.example.mojaproject.adapter.PhotoAdapter;
import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BoreholeCreateRequest;
import com.example.mojaproject.dto.BoreholeDetailResponse;
import com.example.mojaproject.dto.BoreholeSummary;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.OrderSummaryResponse;
import com.example.mojaproject.dto.PhotoItemResponse;
import com.example.mojaproject.dto.SptRowRequest;
import com.example.mojaproject.model.ContentRow;
import com.example.mojaproject.model.DepthRow;
import com.example.mojaproject.model.PhotoRow;
import com.example.mojaproject.model.PhotoRowType;
import com.example.mojaproject.model.offline.OfflineDraft;
import com.example.mojaproject.model.offline.OfflinePhoto;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.preview.OfflineBoreholePreview;
import com.example.mojaproject.util.CoordinateConverter;
import com.example.mojaproject.util.ImageStampUtil;
import com.example.mojaproject.util.Jsons;
import com.example.mojaproject.util.NetworkUtil;
import com.example.mojaproject.util.OfflineDraftIds;
import com.example.mojaproject.util.OfflineIdMapper;
import com.example.mojaproject.util.OfflineOperationStore;
import com.example.mojaproject.util.OfflineStore;
import com.example.mojaproject.util.PhoneTabs;
import com.example.mojaproject.worker.DraftUploadWorker;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 시추공 1개의 기록 입력/수정 화면: 공번 정보, 지층, SPT, 현장 사진.
 * 입력은 오프라인 draft(files/offline/drafts)로 저장되고 DraftUploadWorker 가 서버로 올린다.
 */
public class SupplierWorkFormActivity2 extends AppCompatActivity {

    // 사진 종류(photoType): 고정 항목 + 번호가 붙는 시료상자(BOX_n) / SPT 시험(SPT_n)
    private static final String[][] GENERAL_PHOTOS = {
            {"DISTANT", "원경"}, {"NEAR", "근경"}, {"SAMPLE", "시료"}, {"CORE", "코어"}};
    /**
     * The first element of each pair is the photoType key stored with the photo; the second is the
     * row title. rebuildPhotoRows uses this array only when isLh is true at that moment.
     */
    private static final String[][] LH_PHOTOS = {
            {"DISTANT", "원경"}, {"NEAR", "전경"}, {"SAMPLER", "슈"},
            {"HAMMER_FRONT", "해머 전면"}, {"HAMMER_BOTTOM", "해머 하단"},
            {"KNOCKING_FRONT", "노킹블록 전면"}, {"KNOCKING_TOP", "노킹블록 상단"}, {"SAMPLE", "시료"}};
    /**
     * A prefix followed by a number forms a numbered type such as BOX_1. addNumber, onPhotoKept
     * and deletePhotoRows read the number back from the text after the first underscore.
     */
    private static final String BOX_PREFIX = "BOX_";
    private static final String SPT_PREFIX = "SPT_";

    private EditText txtBoreholeNo;
    private TextView txtCoordinate, txtElevationLevel, txtEquipmentCode, txtProjectName, txtWorkDate, txtBoreholeDiameter;
    private ImageView btnPreview, tempSave, btnWorkCompleted;
    private CheckBox allCheckBox, sptAllCheckBox;
    private TextView btnContentDelete, btnContentCancel, btnSptDelete, btnSptCancel;
    private LinearLayout btnAdd, sptBtnAdd;

    /**
     * ContentAdapter is given contentRows itself, so the dialog code can read that list and find
     * new rows in it.
     */
    private ContentAdapter contentAdapter;
    private final List<ContentRow> contentRows = new ArrayList<>();
    private DepthAdapter depthAdapter;
    /**
     * DepthAdapter holds this same list. applySpts and showSptDialog change it directly and then
     * call the matching notify method.
     */
    private final List<DepthRow> depthRows = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    /** 이 화면에서 새로 찍은 사진 (photoType → 사진), draft 에 함께 저장 */
    private final Map<String, OfflinePhoto> localPhotos = new LinkedHashMap<>();
    /** 서버에 이미 올라간 사진 (photoType → 캐시된 로컬 경로, 없으면 null) */
    private final Map<String, String> serverPhotos = new HashMap<>();
    /**
     * TreeSet keeps the numbers sorted and free of duplicates, so the rows appear in order and
     * last()+1 is always a fresh number. For example, {1, 2, 5} gives 6 next.
     */
    private final TreeSet<Integer> boxNumbers = new TreeSet<>();
    private final TreeSet<Integer> sptNumbers = new TreeSet<>();
    /** 사진 행 id → photoType */
    private final Map<Long, String> photoTypeByRowId = new HashMap<>();

    private ApiService apiService;
    private OrderSummaryResponse order;
    private Long orderId;
    /**
     * Taken from the intent, then the order, then any loaded detail or draft. Only the exact value
     * "LH" switches on LH mode.
     */
    private String formVariant;
    private boolean isLh;
    private boolean isOffline;
    /**
     * Comes from the extra_site_completed extra. The guards in the click handlers and
     * applyReadOnly depend on it.
     */
    private boolean readOnly;
    /** 이미 작업완료된 공번이면 임시저장도 완료 상태를 유지 */
    private boolean boreholeCompleted;
    /**
     * Built from orderId and the borehole id by OfflineDraftIds.stableDraftId. It names the draft
     * file and prefixes every photo file name.
     */
    private String draftId;
    /**
     * incomingBoreholeId holds the positive server id. localBoreholeId holds the negative
     * temporary id of a borehole that has not been mapped to a server id yet.
     */
    private Long incomingBoreholeId;
    private Long localBoreholeId;
    /**
     * These are TM coordinates after conversion, and they stay null until a location is applied or
     * loaded.
     */
    private Double coordX, coordY;

    /**
     * updatingMaster is raised while code sets a select-all checkbox itself, so that its listener
     * does not push the change back to the adapter.
     */
    private boolean contentDeleteMode, sptDeleteMode, updatingMaster;
    /**
     * These hold the target photo between launching the camera and getting its result, because the
     * result intent carries no row information.
     */
    private String pendingPhotoType, pendingPhotoTitle;

    /**
     * Both launchers are registered in onCreate, because registerForActivityResult has to be
     * called before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> cameraLauncher;
    private ActivityResultLauncher<String> locationPermissionLauncher;
    /** 스탬프 합성은 메인 스레드 밖에서 순서대로 */
    private final ExecutorService photoExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_supplier_work_form2);
        // Pads the root view by the system-bar insets so content drawn edge to edge stays clear of
        // the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 전달값: 발주, 오프라인 여부, 서식(신규), 공번 id·현장완료(수정)
        order = (OrderSummaryResponse) getIntent().getSerializableExtra("extra_order");
        isOffline = getIntent().getBooleanExtra("extra_offline", false);
        readOnly = getIntent().getBooleanExtra("extra_site_completed", false);
        formVariant = getIntent().getStringExtra("extra_form_variant");
        if (formVariant == null && order != null) formVariant = order.formVariant;
        // The order's id comes first, then the ongoing order id saved in SecureStore, and 0 when
        // neither exists. Keys built from orderId are therefore never made from null.
        orderId = (order != null && order.orderId != null) ? order.orderId : SecureStore.loadOngoingOrderId(this);
        if (orderId == null) orderId = 0L;
        // hasExtra tells an absent id apart from an id of 0; an absent id leaves boreholeId null
        // and the screen starts a new borehole.
        Long boreholeId = getIntent().hasExtra("extra_borehole_id")
                ? getIntent().getLongExtra("extra_borehole_id", 0L) : null;

        apiService = ApiClient.create(this);
        // Views are bound before lists and listeners because both use these fields. The adapters
        // must exist before any loading, because the apply methods fill them.
        bindViews();
        setupLists();
        setupListeners();

        // The camera result goes to onCameraResult. The permission result goes to the lambda
        // below, which fetches the location only when permission is granted.
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        locationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    if (granted) loadCurrentLocation();
                    else Toast.makeText(this, "위치 권한이 필요합니다.", Toast.LENGTH_SHORT).show();
                });

        // 휴대폰 레이아웃에만 있는 탭: 지층 / SPT / 사진
        if (findViewById(R.id.phoneTabBar) != null) {
            // PhoneTabs pairs each tab id with the panel at the same index: strata, SPT and
            // photos.
            PhoneTabs.setup(findViewById(R.id.main),
                    new int[]{R.id.tabContent, R.id.tabSpt, R.id.tabPhoto},
                    new int[]{R.id.gridLayout2, R.id.sptLayout, R.id.photoPanel});
        }

        if (order != null) txtProjectName.setText(order.projectName);
        // Any nonzero id, including a negative local one, goes through loadExisting, which handles
        // both kinds.
        if (boreholeId != null && boreholeId != 0L) {
            loadExisting(boreholeId);
        } else {
            // 신규 공번: 서버 id 가 나오기 전까지 음수 임시 id 로 draft 를 구분
            localBoreholeId = -System.currentTimeMillis();
            // The new borehole's draft id comes from its temporary negative id, so repeated saves
            // on this screen overwrite the same draft file.
            draftId = OfflineDraftIds.stableDraftId(orderId, localBoreholeId);
            txtWorkDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()));
            // isLh has to be set before rebuildPhotoRows, because it decides which fixed photo
            // items are listed.
            applyFormVariant();
            rebuildPhotoRows();
        }
        // Read-only mode is applied once the load path has been chosen. It hides the editing
        // buttons, and the remaining handlers check readOnly themselves.
        if (readOnly) applyReadOnly();
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a stamp job that is already queued finish but accepts no new ones;
        // onPhotoKept ignores results that arrive after destruction.
        photoExecutor.shutdown();
        super.onDestroy();
    }

    private void bindViews() {
        txtBoreholeNo = findViewById(R.id.txtBoreholeNo);
        txtCoordinate = findViewById(R.id.txtCoordinate);
        txtElevationLevel = findViewById(R.id.txtElevationLevel);
        txtEquipmentCode = findViewById(R.id.txtEquipmentCode);
        txtProjectName = findViewById(R.id.txtProjectName);
        txtWorkDate = findViewById(R.id.txtWorkDate);
        txtBoreholeDiameter = findViewById(R.id.txtBoreholeDiameter);
        btnPreview = findViewById(R.id.btnPreview);
        tempSave = findViewById(R.id.tempSave);
        btnWorkCompleted = findViewById(R.id.btnWorkCompleted);
        allCheckBox = findViewById(R.id.allCheckBox);
        sptAllCheckBox = findViewById(R.id.sptAllCheckBox);
        btnContentDelete = findViewById(R.id.btnContentDelete);
        btnContentCancel = findViewById(R.id.btnContentCancel);
        btnSptDelete = findViewById(R.id.btnSptDelete);
        btnSptCancel = findViewById(R.id.btnSptCancel);
        btnAdd = findViewById(R.id.btn_add);
        sptBtnAdd = findViewById(R.id.SPT_btn_add);
        // The select-all checkboxes and cancel buttons stay hidden until a delete mode is turned
        // on.
        allCheckBox.setVisibility(View.GONE);
        sptAllCheckBox.setVisibility(View.GONE);
        btnContentCancel.setVisibility(View.GONE);
        btnSptCancel.setVisibility(View.GONE);
    }

    private void setupLists() {
        RecyclerView contentRecycler = findViewById(R.id.contentRecyclerView);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on contentRows itself. syncContentMaster is passed in as the callback
        // that keeps the select-all box in step, and row clicks open the edit dialog unless
        // readOnly is set.
        contentAdapter = new ContentAdapter(this, contentRows, this::syncContentMaster, null,
                (pos, row) -> { if (!readOnly) showContentDialog(pos, row); });
        contentRecycler.setAdapter(contentAdapter);

        RecyclerView sptRecycler = findViewById(R.id.sptRecyclerView);
        sptRecycler.setLayoutManager(new LinearLayoutManager(this));
        // This is the SPT counterpart of the strata list, with syncSptMaster for the select-all
        // box and showSptDialog for editing a row.
        depthAdapter = new DepthAdapter(this, depthRows, this::syncSptMaster, null,
                (pos, row) -> { if (!readOnly) showSptDialog(pos, row); });
        sptRecycler.setAdapter(depthAdapter);

        RecyclerView photoRecycler = findViewById(R.id.photoRecycler);
        photoRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Routes photo-list events: a title shows the photo, the camera button opens the camera
        // unless readOnly, the add buttons append a numbered row, and the delete buttons use the
        // sample or test delete mode.
        photoAdapter = new PhotoAdapter(new PhotoAdapter.Listener() {
            @Override public void onTitleClick(PhotoRow row) { showPhoto(row); }
            @Override public void onCameraClick(int position, PhotoRow row) { if (!readOnly) openCamera(row); }
            @Override public void onSampleAdd() { addNumberedPhoto(boxNumbers); }
            @Override public void onSampleDeleteClick() { onPhotoDeleteClick(PhotoAdapter.DeleteMode.SAMPLE); }
            @Override public void onTestAdd() { addNumberedPhoto(sptNumbers); }
            @Override public void onTestDeleteClick() { onPhotoDeleteClick(PhotoAdapter.DeleteMode.TEST); }
            @Override public void onPhotoDeleteCancelClick() { exitPhotoDeleteMode(); }
            @Override public void onItemCheckChanged() { }
        });
        photoRecycler.setAdapter(photoAdapter);
    }

    private void setupListeners() {
        findViewById(R.id.btnhome).setOnClickListener(v -> finish());
        // A temporary save passes on the current completed flag, so saving a borehole that is
        // already completed does not undo its completion.
        tempSave.setOnClickListener(v -> saveDraft(boreholeCompleted));
        // 미리보기: 화면의 현재 입력으로 주상도 페이지를 만들어 미리보기 화면에 넘김
        btnPreview.setOnClickListener(v -> startActivity(new Intent(this, BoreholePreviewWebViewActivity.class)
                .putExtra(BoreholePreviewWebViewActivity.EXTRA_PAGES_JSON,
                        OfflineBoreholePreview.buildPagesJson(buildDraftFromForm()))));
        // After confirmation, saveDraft(true) saves the draft as completed and finishes the screen
        // when the save succeeds.
        btnWorkCompleted.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("작업완료")
                .setMessage("이 공번의 작업을 완료 처리하시겠습니까?")
                .setNegativeButton("취소", null)
                .setPositiveButton("확인", (d, w) -> saveDraft(true))
                .show());

        // Header fields are edited through dialogs. Each handler does nothing in read-only mode.
        txtCoordinate.setOnClickListener(v -> { if (!readOnly) showCoordinateActionDialog(); });
        txtWorkDate.setOnClickListener(v -> { if (!readOnly) showWorkDatePicker(); });
        txtEquipmentCode.setOnClickListener(v -> { if (!readOnly) showTextInputDialog("장비코드", txtEquipmentCode); });
        txtBoreholeDiameter.setOnClickListener(v -> { if (!readOnly) showTextInputDialog("공경", txtBoreholeDiameter); });

        // Position -1 with a null row tells the dialogs to append a new row instead of editing
        // one.
        btnAdd.setOnClickListener(v -> showContentDialog(-1, null));
        sptBtnAdd.setOnClickListener(v -> showSptDialog(-1, null));

        // 지층 선택삭제
        btnContentDelete.setOnClickListener(v -> {
            // The first press only enters delete mode. A later press deletes the checked rows
            // after confirmation, or shows a toast when none are checked.
            if (!contentDeleteMode) { setContentDeleteMode(true); return; }
            int count = contentAdapter.getCheckedCount();
            if (count == 0) {
                Toast.makeText(this, "삭제할 항목을 선택하세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Leaving delete mode after the deletion also clears the checks and puts the add
            // button back.
            confirmDelete(count, () -> { contentAdapter.deleteCheckedItems(); setContentDeleteMode(false); });
        });
        btnContentCancel.setOnClickListener(v -> setContentDeleteMode(false));
        allCheckBox.setOnCheckedChangeListener((b, checked) -> {
            // 어댑터에서 맞춰 준 변경은 다시 전체 선택으로 돌려보내지 않음
            if (!contentDeleteMode || updatingMaster) return;
            contentAdapter.selectAll(checked);
        });

        // SPT 선택삭제
        btnSptDelete.setOnClickListener(v -> {
            if (!sptDeleteMode) { setSptDeleteMode(true); return; }
            int count = depthAdapter.getCheckedCount();
            if (count == 0) {
                Toast.makeText(this, "삭제할 항목을 선택하세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            confirmDelete(count, () -> { depthAdapter.deleteCheckedItems(); setSptDeleteMode(false); });
        });
        btnSptCancel.setOnClickListener(v -> setSptDeleteMode(false));
        sptAllCheckBox.setOnCheckedChangeListener((b, checked) -> {
            if (!sptDeleteMode || updatingMaster) return;
            depthAdapter.selectAll(checked);
        });
    }

    /** LH 서식: SPT 본타 3구간(10cm)과 4번째 칸, 사진 항목 */
    private void applyFormVariant() {
        // Only the exact string "LH" turns on LH mode. Null or any other value gives the general
        // layout.
        isLh = "LH".equals(formVariant);
        // The adapter has to be told the mode too, so its row layout matches these headers.
        depthAdapter.setLhMode(isLh);
        ((TextView) findViewById(R.id.title3)).setText(isLh ? "본타 10cm" : "본타 15cm");
        ((TextView) findViewById(R.id.title4)).setText(isLh ? "본타 10cm" : "본타 15cm");
        // title7 is the header of the fourth main-interval column, and that column exists only in
        // LH mode.
        findViewById(R.id.title7).setVisibility(isLh ? View.VISIBLE : View.GONE);
        View spaceAfterTitle7 = findViewById(R.id.spaceAfterTitle7);
        if (spaceAfterTitle7 != null) spaceAfterTitle7.setVisibility(isLh ? View.VISIBLE : View.GONE);
    }

    /** 현장완료된 현장: 보기만 가능 */
    private void applyReadOnly() {
        // The borehole number is the only free-text field. The other header fields open dialogs
        // whose click handlers already check readOnly.
        txtBoreholeNo.setEnabled(false);
        tempSave.setVisibility(View.GONE);
        btnWorkCompleted.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);
        sptBtnAdd.setVisibility(View.GONE);
        btnContentDelete.setVisibility(View.GONE);
        btnSptDelete.setVisibility(View.GONE);
        // The photo add buttons are hidden; camera and delete clicks are refused through the
        // readOnly checks in their handlers.
        photoAdapter.setShowAddButtons(false);
    }

    // ===== 불러오기 =====

    private void loadExisting(long boreholeId) {
        if (boreholeId < 0) {
            // 업로드가 끝난 임시 id 는 서버 id 로 바꿔 연다
            boreholeId = OfflineIdMapper.resolveEffectiveId(this, boreholeId);
        }
        // After mapping, a positive id is the server id. A still-negative id stays the local id of
        // a borehole that was never uploaded.
        if (boreholeId > 0) incomingBoreholeId = boreholeId;
        else localBoreholeId = boreholeId;
        // The draft id is built from the resolved id, so a borehole that has been mapped is looked
        // up under its server id.
        draftId = OfflineDraftIds.stableDraftId(orderId, boreholeId);

        // 아직 올라가지 않은 draft 가 있으면 그것이 최신
        OfflineDraft draft = readDraft(OfflineStore.draftFile(this, draftId));
        // A draft found on disk is applied as it is, and no network request or cached detail is
        // used.
        if (draft != null) {
            applyDraft(draft);
            return;
        }
        // A negative id with no draft has neither a server detail nor a cached one, so an empty
        // form is shown along with a toast.
        if (boreholeId < 0) {
            applyFormVariant();
            rebuildPhotoRows();
            Toast.makeText(this, "임시저장된 공번을 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the offline flag set or no network connection, only the cached detail is tried.
        if (isOffline || !NetworkUtil.isOnline(this)) {
            loadCachedDetail(boreholeId);
            return;
        }
        // A final copy is needed so the anonymous callback can use the id.
        final long id = boreholeId;
        apiService.getBoreholeDetail(id).enqueue(new Callback<ApiResponse<BoreholeDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<BoreholeDetailResponse>> call,
                                   Response<ApiResponse<BoreholeDetailResponse>> res) {
                // The reply is used only when it succeeded, has a body, carries the message "OK"
                // and has data. Anything else falls back to the cache.
                if (res.isSuccessful() && res.body() != null && "OK".equals(res.body().message)
                        && res.body().data != null) {
                    applyDetail(res.body().data);
                } else {
                    loadCachedDetail(id);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<BoreholeDetailResponse>> call, Throwable t) {
                // A network failure falls back to the cached detail in the same way.
                loadCachedDetail(id);
            }
        });
    }

    /**
     * Uses the cached detail when one exists. Otherwise it shows an empty form with the current
     * variant applied, and a toast.
     */
    private void loadCachedDetail(long boreholeId) {
        BoreholeDetailResponse d = cachedDetail(boreholeId);
        if (d != null) {
            applyDetail(d);
            return;
        }
        applyFormVariant();
        rebuildPhotoRows();
        Toast.makeText(this, "저장된 공번 정보가 없습니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * A blank or missing cache entry, or JSON that cannot be parsed, returns null.
     */
    private BoreholeDetailResponse cachedDetail(long boreholeId) {
        String json = SecureStore.loadBoreholeDetailJson(this, boreholeId);
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return Jsons.GSON.fromJson(json, BoreholeDetailResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the draft file as UTF-8 JSON. A missing file, or any read or parse exception, returns
     * null, which callers treat as having no draft.
     */
    private static OfflineDraft readDraft(File f) {
        if (!f.exists()) return null;
        try {
            return Jsons.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), OfflineDraft.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void applyDetail(BoreholeDetailResponse d) {
        // The server's variant replaces the one from the intent, and applyFormVariant runs before
        // applySpts, which reads isLh to map the SPT columns.
        if (d.getFormVariant() != null) formVariant = d.getFormVariant();
        applyFormVariant();
        // The detail is turned into the same header object a draft carries, so one applyHeader
        // method fills the fields for both sources.
        BoreholeCreateRequest header = new BoreholeCreateRequest(d.getOrderId(), d.getBoreholeNo(), d.getProjectName(),
                d.getCoordX(), d.getCoordY(), d.getElevationLevel(), d.getWorkStartDate(),
                d.getEquipmentCode(), d.getBoreholeDiameter(), d.getFormVariant());
        // A workStatus of 2 counts as completed. cacheListRow writes 2 for completed boreholes and
        // 1 for all others.
        boreholeCompleted = d.getWorkStatus() != null && d.getWorkStatus() == 2;
        applyHeader(header);
        contentAdapter.setItems(d.getRows());
        applySpts(d.getSpts());
        applyServerPhotos(d.getPhotos());
        // The photo rows are rebuilt after applyServerPhotos, so that numbered box and SPT rows
        // from the server appear.
        rebuildPhotoRows();
    }

    private void applyDraft(OfflineDraft d) {
        if (d.header != null && d.header.getFormVariant() != null) formVariant = d.header.getFormVariant();
        applyFormVariant();
        // Only a positive server id from the draft is taken over. A null local id leaves the
        // current field unchanged.
        if (d.incomingBoreholeId != null && d.incomingBoreholeId > 0) incomingBoreholeId = d.incomingBoreholeId;
        if (d.localBoreholeId != null) localBoreholeId = d.localBoreholeId;
        // The completed flag comes from the draft, so a later temporary save keeps it.
        boreholeCompleted = d.completed;
        if (d.header != null) applyHeader(d.header);
        contentAdapter.setItems(d.rows);
        applySpts(d.spts);
        // 서버 공번이면 캐시된 상세의 사진도 촬영됨으로 표시
        if (incomingBoreholeId != null) {
            BoreholeDetailResponse cached = cachedDetail(incomingBoreholeId);
            if (cached != null) applyServerPhotos(cached.getPhotos());
        }
        // Draft photos go into localPhotos, which showPhoto prefers over a server path of the same
        // type. Entries without a type are skipped.
        if (d.photos != null) {
            for (OfflinePhoto p : d.photos) {
                if (p == null || p.photoType == null) continue;
                localPhotos.put(p.photoType, p);
                addNumber(p.photoType);
            }
        }
        rebuildPhotoRows();
    }

    private void applyHeader(BoreholeCreateRequest header) {
        // The project name from the intent is kept when the header has none. The other fields are
        // set even to null, which clears them.
        if (header.getProjectName() != null) txtProjectName.setText(header.getProjectName());
        txtBoreholeNo.setText(header.getBoreholeNo());
        // The raw coordinates are kept in fields, and updateCoordinateText formats them for
        // display.
        coordX = header.getCoordX();
        coordY = header.getCoordY();
        updateCoordinateText();
        txtElevationLevel.setText(header.getElevationLevel());
        txtWorkDate.setText(header.getWorkStartDate());
        txtEquipmentCode.setText(header.getEquipmentCode());
        txtBoreholeDiameter.setText(header.getBoreholeDiameter());
    }

    private void applySpts(List<SptRowRequest> spts) {
        // The shared list is emptied and refilled here, and one notifyDataSetChanged covers the
        // whole replacement.
        depthRows.clear();
        if (spts != null) {
            for (SptRowRequest s : spts) {
                if (s == null) continue;
                DepthRow r = new DepthRow();
                // A missing depth becomes 0.0, because the row's depth is stored as a double.
                r.setDepth(s.getDepthM() != null ? s.getDepthM() : 0.0);
                // The pre-drive value goes in col1 for both variants.
                r.setCol1(s.getPre15cm());
                // 일반: 본타 15cm 2구간, LH: 본타 10cm 3구간
                r.setCol2(isLh ? s.getMain110cm() : s.getMain115cm());
                r.setCol3(isLh ? s.getMain210cm() : s.getMain215cm());
                // The general form has no third main interval, so col4 stays null.
                r.setCol4(isLh ? s.getMain310cm() : null);
                r.setN(s.getNValue());
                r.setSampleType(s.getSampleType());
                r.setSampleNumber(s.getSampleNumber());
                depthRows.add(r);
            }
        }
        depthAdapter.notifyDataSetChanged();
    }

    private void applyServerPhotos(List<PhotoItemResponse> photos) {
        if (photos == null) return;
        for (PhotoItemResponse p : photos) {
            if (p == null || p.getPhotoType() == null) continue;
            // A server photo counts as taken even when its cached local path is null, because
            // photoRow checks containsKey and not the path.
            serverPhotos.put(p.getPhotoType(), p.getLocalPath());
            addNumber(p.getPhotoType());
        }
    }

    /**
     * Collects the number of a numbered type. For example, "BOX_3" adds 3 to boxNumbers. A
     * non-numeric suffix is ignored, and fixed types add nothing.
     */
    private void addNumber(String photoType) {
        try {
            if (photoType.startsWith(BOX_PREFIX)) boxNumbers.add(Integer.parseInt(photoType.substring(BOX_PREFIX.length())));
            if (photoType.startsWith(SPT_PREFIX)) sptNumbers.add(Integer.parseInt(photoType.substring(SPT_PREFIX.length())));
        } catch (NumberFormatException ignored) { }
    }

    // ===== 저장 =====

    /**
     * 화면의 현재 입력으로 draft 를 만든다 (저장하지 않음). 임시저장·작업완료·미리보기가 함께 쓴다.
     */
    public OfflineDraft buildDraftFromForm() {
        // Builds a fresh draft on every call and stamps createdAtMillis with the build time.
        OfflineDraft d = new OfflineDraft();
        d.draftId = draftId;
        d.createdAtMillis = System.currentTimeMillis();
        // textOrNull turns blank fields into null. orderId and formVariant come from the screen
        // state, not from the views.
        d.header = new BoreholeCreateRequest(orderId, textOrNull(txtBoreholeNo), textOrNull(txtProjectName),
                coordX, coordY, textOrNull(txtElevationLevel), textOrNull(txtWorkDate),
                textOrNull(txtEquipmentCode), textOrNull(txtBoreholeDiameter), formVariant);
        // The strata rows come from the adapter's own conversion of contentRows.
        d.rows = contentAdapter.getLogRows();
        d.spts = buildSptRows();
        d.completed = boreholeCompleted;
        d.incomingBoreholeId = incomingBoreholeId;
        d.localBoreholeId = localBoreholeId;
        // The draft gets a copy of the photos taken on this device. Photos known only from the
        // server are not put into the draft.
        d.photos = new ArrayList<>(localPhotos.values());
        return d;
    }

    /**
     * Reverses the column mapping of applySpts for the current variant. sortOrder is the 1-based
     * list position, so the third row gets 3.
     */
    private List<SptRowRequest> buildSptRows() {
        List<SptRowRequest> out = new ArrayList<>();
        for (DepthRow r : depthRows) {
            SptRowRequest s = new SptRowRequest();
            s.setDepthM(r.getDepth());
            s.setPre15cm(r.getCol1());
            if (isLh) {
                s.setMain110cm(r.getCol2());
                s.setMain210cm(r.getCol3());
                s.setMain310cm(r.getCol4());
            } else {
                s.setMain115cm(r.getCol2());
                s.setMain215cm(r.getCol3());
            }
            s.setNValue(r.getN());
            s.setSampleType(r.getSampleType());
            s.setSampleNumber(r.getSampleNumber());
            s.setSortOrder(out.size() + 1);
            out.add(s);
        }
        return out;
    }

    /** draft 파일로 저장하고 업로드 워커를 등록한다. 네트워크가 연결되면 서버로 올라간다. */
    private void saveDraft(boolean completed) {
        String boreholeNo = textOrNull(txtBoreholeNo);
        // A borehole number is required. Without it, nothing is written and the flags stay as they
        // were.
        if (boreholeNo == null) {
            Toast.makeText(this, "공번을 입력하세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        OfflineDraft draft = buildDraftFromForm();
        // The completed value passed in replaces the boreholeCompleted value that
        // buildDraftFromForm copied.
        draft.completed = completed;
        try {
            OfflineStore.saveDraft(this, draft);
            // Only a borehole without a server id records its temporary id. It is stored under two
            // keys in OfflineIdMapper's preferences: one per order and one per borehole number.
            if (incomingBoreholeId == null && localBoreholeId != null) {
                // 서버 id 로 매핑될 때까지 이 발주/공번의 임시 id
                getSharedPreferences(OfflineIdMapper.LOCAL_IDS_SP, MODE_PRIVATE).edit()
                        .putLong("local_id_order_" + orderId, localBoreholeId)
                        .putLong("local_id_" + boreholeNo, localBoreholeId)
                        .apply();
            }
            // The list cache is updated so that the borehole appears on the site screen and can be
            // reopened while offline.
            cacheListRow(draft);
            // Enqueuing only schedules DraftUploadWorker; the upload itself runs later in the
            // worker.
            DraftUploadWorker.enqueue(this);
        } catch (Exception e) {
            Toast.makeText(this, "저장 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is updated only after a successful save, so a later temporary save keeps the
        // completed state.
        boreholeCompleted = completed;
        // RESULT_OK tells the calling screen that stored data changed.
        setResult(RESULT_OK);
        // Completion closes the screen. A temporary save leaves it open for more editing.
        if (completed) {
            Toast.makeText(this, "작업완료 처리되었습니다. 네트워크 연결 시 서버에 반영됩니다.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "임시저장되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 현장 화면의 공번 목록 캐시(boreholes_<orderId>)에 이 공번 행을 넣거나 갱신한다.
     * 오프라인에서도 목록에 보이고 다시 열 수 있다. 업로드 후에는 서버 목록으로 바뀐다.
     */
    private void cacheListRow(OfflineDraft d) {
        // The server id is used when known, and the negative local id otherwise. Using the same id
        // as the row key makes later saves update the row instead of adding a second one.
        long id = incomingBoreholeId != null ? incomingBoreholeId : localBoreholeId;
        List<BoreholeSummary> list = null;
        String json = SecureStore.loadBoreholesJson(this, orderId);
        // Missing cache JSON, or JSON that parses to null, starts a new empty list.
        if (json != null) list = Jsons.GSON.fromJson(json, new TypeToken<List<BoreholeSummary>>() {}.getType());
        if (list == null) list = new ArrayList<>();
        BoreholeSummary row = null;
        // If the list contains several rows with this id, the last one is updated.
        for (BoreholeSummary b : list) if (b != null && b.getBoreholeId() == id) row = b;
        if (row == null) {
            row = new BoreholeSummary();
            row.setBoreholeId(id);
            list.add(row);
        }
        row.setBoreholeNo(d.header.getBoreholeNo());
        // Writes 2 for completed and 1 otherwise, the same values applyDetail reads.
        row.setWorkStatus(d.completed ? 2 : 1);
        Double last = null;
        // The last depth is the largest depthToM among the strata rows, or null when there is
        // none. For example, rows ending at 2.0, 5.5 and 3.0 give 5.5.
        for (ContentLogRow r : d.rows) if (r.depthToM != null && (last == null || r.depthToM > last)) last = r.depthToM;
        row.setLastDepth(last);
        SecureStore.saveBoreholesJson(this, orderId, Jsons.toJson(list));
    }

    private static String textOrNull(TextView v) {
        // Trims the text; empty text or a null getText() returns null.
        String s = v.getText() == null ? "" : v.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    // ===== 공번 정보 입력 =====

    private void showWorkDatePicker() {
        Calendar c = Calendar.getInstance();
        try {
            String s = textOrNull(txtWorkDate);
            // The picker opens on the date already entered. Empty or unparsable text is ignored,
            // and the picker starts at today.
            if (s != null) c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).parse(s));
        } catch (Exception ignored) { }
        // The picker's month is zero-based, so 1 is added, which gives the same yyyy-MM-dd shape
        // that the default date uses.
        new DatePickerDialog(this, (view, y, m, day) ->
                txtWorkDate.setText(String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTextInputDialog(String title, TextView target) {
        EditText edit = new EditText(this);
        edit.setSingleLine(true);
        edit.setText(target.getText());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(edit)
                .setNegativeButton("취소", null)
                .setPositiveButton("확인", (d, w) -> target.setText(edit.getText().toString().trim()))
                .show();
    }

    // ===== 좌표 (현재 위치 / 직접 입력) =====

    private void showCoordinateActionDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_coordinate_action, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        v.findViewById(R.id.btnLoadCurrentLocation).setOnClickListener(x -> {
            dialog.dismiss();
            // With permission granted, the location is read right away. Otherwise the launcher
            // asks for it, and its callback calls loadCurrentLocation on approval.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                loadCurrentLocation();
            } else {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        v.findViewById(R.id.btnManualInput).setOnClickListener(x -> {
            dialog.dismiss();
            showManualCoordinateDialog();
        });
        v.findViewById(R.id.btnCloseDialog).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Uses the newest last-known fix from the GPS and network providers. Only when neither has one
     * does it ask for a fresh fix from an enabled provider, preferring GPS.
     */
    private void loadCurrentLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            // 가장 최근의 마지막 위치(GPS, 네트워크)
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = lm.getLastKnownLocation(provider);
                // Comparing getTime keeps the more recent of the two last-known fixes.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) {
                applyLocation(best.getLatitude(), best.getLongitude(),
                        best.hasAltitude() ? String.format(Locale.US, "%.2f", best.getAltitude()) : null);
                return;
            }
            String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if (provider == null) {
                Toast.makeText(this, "위치 서비스를 켜 주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "현재 위치를 확인하는 중입니다.", Toast.LENGTH_SHORT).show();
            // The callback runs on the main executor, so it can update the views directly. It
            // receives null when no fix could be obtained.
            LocationManagerCompat.getCurrentLocation(lm, provider, (android.os.CancellationSignal) null, ContextCompat.getMainExecutor(this), l -> {
                if (l == null) {
                    Toast.makeText(this, "현재 위치를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                applyLocation(l.getLatitude(), l.getLongitude(),
                        l.hasAltitude() ? String.format(Locale.US, "%.2f", l.getAltitude()) : null);
            });
        } catch (SecurityException e) {
            Toast.makeText(this, "위치 권한이 필요합니다.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showManualCoordinateDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_coordinate_manual_input, null);
        EditText editX = v.findViewById(R.id.editX);
        EditText editY = v.findViewById(R.id.editY);
        EditText editGroundLevel = v.findViewById(R.id.editGroundLevel);
        editGroundLevel.setText(txtElevationLevel.getText());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        v.findViewById(R.id.btnApplyManualCoordinate).setOnClickListener(x -> {
            try {
                // The X field is read as longitude and the Y field as latitude, both in degrees,
                // and they are converted to TM afterwards.
                double lon = Double.parseDouble(editX.getText().toString().trim());
                double lat = Double.parseDouble(editY.getText().toString().trim());
                String gl = editGroundLevel.getText().toString().trim();
                // The ground level is parsed only to check that it is a number; the trimmed text
                // is what gets stored.
                if (!gl.isEmpty()) Double.parseDouble(gl);
                // Out-of-range values throw the same exception as bad numbers, so every invalid
                // input ends in the one toast below and the dialog stays open.
                if (lat < -90 || lat > 90 || lon < -180 || lon > 180) throw new NumberFormatException();
                applyLocation(lat, lon, gl.isEmpty() ? null : gl);
                dialog.dismiss();
            } catch (NumberFormatException e) {
                Toast.makeText(this, "좌표를 올바르게 입력해주세요 (경도/위도, 도 단위)", Toast.LENGTH_SHORT).show();
            }
        });
        v.findViewById(R.id.btnCancelManualCoordinate).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    /** WGS84 위경도 → 경도대에 맞는 TM 좌표로 변환해 저장 */
    private void applyLocation(double lat, double lon, String elevation) {
        // The converter returns a TM pair: element 0 is stored as X and element 1 as Y.
        double[] tm = CoordinateConverter.convertWGS84ToKoreaTM(lat, lon);
        coordX = tm[0];
        coordY = tm[1];
        updateCoordinateText();
        // The elevation field is replaced only when a value came with the location.
        if (elevation != null) txtElevationLevel.setText(elevation);
    }

    private void updateCoordinateText() {
        // Shows three decimals, or an empty text when either coordinate is missing.
        txtCoordinate.setText(coordX == null || coordY == null ? ""
                : String.format(Locale.US, "X: %.3f, Y: %.3f", coordX, coordY));
    }

    // ===== 지층 입력 =====

    private void showContentDialog(int position, ContentRow existing) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_content_input, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        TextView title = v.findViewById(R.id.txtContentDialogTitle);
        EditText editStartDepth = v.findViewById(R.id.editStartDepth);
        EditText editEndDepth = v.findViewById(R.id.editEndDepth);
        Spinner spinnerStratum = v.findViewById(R.id.spinnerStratum);
        Spinner spinnerDetail = v.findViewById(R.id.spinnerDetail);
        TextView txtSoil = v.findViewById(R.id.txtSoil);
        TextView txtColor = v.findViewById(R.id.txtColor);
        EditText editStartSize = v.findViewById(R.id.editStartSize);
        EditText editEndSize = v.findViewById(R.id.editEndSize);
        View layoutSoilGroup = v.findViewById(R.id.layoutSoilGroup);
        View layoutAddCoreDepth = v.findViewById(R.id.layoutAddCoreDepth);
        LinearLayout layoutCoreDepthExtra = v.findViewById(R.id.layoutCoreDepthExtra);

        // The spinner position is stored as the row's value, so changing the order of these arrays
        // changes the meaning of saved rows.
        spinnerStratum.setAdapter(spinnerAdapter(R.array.sample_items, R.layout.spinner_item));
        spinnerDetail.setAdapter(spinnerAdapter(R.array.detail, R.layout.spinner_item));
        // 토사층(매립층~풍화토)은 토질·자갈, 암반층(풍화암~)은 코어 구간
        spinnerStratum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Soil strata show the soil and gravel group, and all other strata show the
                // core-run section, so only one of the two is read on confirm.
                layoutSoilGroup.setVisibility(isSoilStratum(pos) ? View.VISIBLE : View.GONE);
                layoutAddCoreDepth.setVisibility(isSoilStratum(pos) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        txtSoil.setOnClickListener(x -> showSoilDialog(txtSoil));
        txtColor.setOnClickListener(x -> showColorDialog(txtColor));
        v.findViewById(R.id.btnAddCoreDepth).setOnClickListener(x -> addCoreDepthRow(layoutCoreDepthExtra, null));

        if (existing != null) {
            title.setText("지층 수정");
            // Splitting with -1 keeps empty trailing parts. The fields are filled only when there
            // are exactly two parts; for example, "1.0~3.5" gives 1.0 and 3.5.
            String[] depth = existing.getDepth() == null ? new String[0] : existing.getDepth().split("~", -1);
            if (depth.length == 2) {
                editStartDepth.setText(depth[0].trim());
                editEndDepth.setText(depth[1].trim());
            }
            spinnerStratum.setSelection(existing.getSpinner2Position());
            spinnerDetail.setSelection(existing.getDetailPosition());
            txtSoil.setText(existing.getSoilText());
            txtColor.setText(existing.getColor());
            // Gravel is stored as "a ~ b" with spaces around the tilde, which the trim removes.
            String[] gravel = existing.getGravelSize() == null ? new String[0] : existing.getGravelSize().split("~");
            if (gravel.length == 2) {
                editStartSize.setText(gravel[0].trim());
                editEndSize.setText(gravel[1].trim());
            }
            if (existing.getCoreDepths() != null) {
                // Core runs are stored comma-separated, and each one becomes an editable row.
                for (String run : existing.getCoreDepths().split(",")) addCoreDepthRow(layoutCoreDepthExtra, run);
            }
        } else if (!contentRows.isEmpty() && contentRows.get(contentRows.size() - 1).getDepth() != null) {
            // 새 지층은 바로 위 지층의 종료 심도에서 시작
            String[] prev = contentRows.get(contentRows.size() - 1).getDepth().split("~", -1);
            // For example, when the last row is "0.0~2.5", a new stratum starts at 2.5.
            if (prev.length == 2) editStartDepth.setText(prev[1].trim());
        }

        v.findViewById(R.id.btnConfirm).setOnClickListener(x -> {
            // null means the depth was rejected; readDepthRange has already shown a toast, and the
            // dialog stays open.
            String depthValue = readDepthRange(editStartDepth, editEndDepth);
            if (depthValue == null) return;
            boolean soil = isSoilStratum(spinnerStratum.getSelectedItemPosition());
            String gravelValue = null;
            String coreValue = null;
            if (soil) {
                gravelValue = readGravelSize(editStartSize, editEndSize);
                // "" marks invalid input that has already been reported, while null means the
                // optional field was left empty. That is why only "" aborts.
                if ("".equals(gravelValue)) return;
            } else {
                coreValue = readCoreDepths(layoutCoreDepthExtra);
                if ("".equals(coreValue)) return;
            }
            ContentRow row = existing;
            if (row == null) {
                // A new row is appended through the adapter and then fetched from the shared list
                // as its last element.
                contentAdapter.addEmptyRow();
                row = contentRows.get(contentRows.size() - 1);
            }
            row.setDepth(depthValue);
            row.setSpinner2Position(spinnerStratum.getSelectedItemPosition());
            row.setDetailPosition(spinnerDetail.getSelectedItemPosition());
            // Soil text and gravel are kept only for soil strata, and core runs only for the
            // others. The unused fields are cleared.
            row.setSoilText(soil ? textOrNull(txtSoil) : null);
            row.setColor(textOrNull(txtColor));
            row.setGravelSize(gravelValue);
            row.setCoreDepths(coreValue);
            // An edit refreshes its own position; a new row refreshes the last index.
            contentAdapter.notifyItemChanged(existing != null ? position : contentRows.size() - 1);
            dialog.dismiss();
        });
        v.findViewById(R.id.btnCancel).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    private static boolean isSoilStratum(int stratumPosition) {
        // Spinner positions 0, 1 and 2 count as soil, and every later position counts as rock.
        return stratumPosition <= 2;
    }

    /**
     * 시작/종료 심도를 읽어 "a~b"로 돌려준다. 시작이 종료보다 작지 않으면 거절(ContentAdapter 규칙과 같음).
     */
    private String readDepthRange(EditText editStart, EditText editEnd) {
        // Returns "start~end" with one decimal in Locale.US, or null after a toast. For example,
        // "2" and "4.5" give "2.0~4.5".
        String startStr = editStart.getText().toString().trim();
        String endStr = editEnd.getText().toString().trim();
        if (startStr.isEmpty() || endStr.isEmpty()) {
            Toast.makeText(this, "\uc2dc\uc791/\uc885\ub8cc \uae4a\uc774\ub97c \ubaa8\ub450 \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            double start = Double.parseDouble(startStr);
            double end = Double.parseDouble(endStr);
            // Equal values are rejected too, so every range has a positive thickness.
            if (start >= end) {
                Toast.makeText(this, "\uc2dc\uc791 \uae4a\uc774\ub294 \uc885\ub8cc \uae4a\uc774\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
                return null;
            }
            return String.format(Locale.US, "%.1f~%.1f", start, end);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "\uc22b\uc790\ub97c \uc62c\ubc14\ub974\uac8c \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /** 자갈 크기 "a ~ b"; 둘 다 비면 null, 잘못된 입력이면 "" */
    private String readGravelSize(EditText editStart, EditText editEnd) {
        String startStr = editStart.getText().toString().trim();
        String endStr = editEnd.getText().toString().trim();
        if (startStr.isEmpty() && endStr.isEmpty()) return null;
        if (startStr.isEmpty() || endStr.isEmpty()) {
            Toast.makeText(this, "\uc790\uac08 \ud06c\uae30\ub97c \ubaa8\ub450 \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
            return "";
        }
        if (!startStr.matches("^\\d+(\\.\\d)?$") || !endStr.matches("^\\d+(\\.\\d)?$")) {
            Toast.makeText(this, "\uc18c\uc218\uc810\uc740 \ucd5c\ub300 \ud55c \uc790\ub9ac\uae4c\uc9c0 \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
            return "";
        }
        float start = Float.parseFloat(startStr);
        float end = Float.parseFloat(endStr);
        if (start >= end) {
            Toast.makeText(this, "\uc2dc\uc791 \ud06c\uae30\ub294 \uc885\ub8cc \ud06c\uae30\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
            return "";
        }
        return start + " ~ " + end;
    }

    private void addCoreDepthRow(LinearLayout container, String run) {
        View row = LayoutInflater.from(this).inflate(R.layout.row_core_depth_extra, container, false);
        // A stored run such as "10.0~12.0" fills the row; a null run gives an empty row. The row's
        // delete button removes it from the container, so readCoreDepths sees only the rows that
        // remain.
        if (run != null && run.contains("~")) {
            String[] p = run.split("~", -1);
            ((EditText) row.findViewById(R.id.txtCoreStart)).setText(p[0].trim());
            ((EditText) row.findViewById(R.id.editCoreEnd)).setText(p[1].trim());
        }
        row.findViewById(R.id.btnDeleteCoreDepth).setOnClickListener(x -> container.removeView(row));
        container.addView(row);
    }

    /** 코어 구간들 "a~b,c~d"; 없으면 null, 잘못된 구간이 있으면 "" */
    private String readCoreDepths(LinearLayout container) {
        // Each row is checked by readDepthRange, which shows its own toast, and the first invalid
        // row returns "". For example, rows 10~12 and 12~15 give "10.0~12.0,12.0~15.0".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            String range = readDepthRange(row.findViewById(R.id.txtCoreStart), row.findViewById(R.id.editCoreEnd));
            if (range == null) return "";
            if (sb.length() > 0) sb.append(",");
            sb.append(range);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /** 토질: "(A)섞인 (B)질 (C)" — A, B 는 생략 가능 */
    private void showSoilDialog(TextView target) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_soil_select, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        RadioGroup rgFront = v.findViewById(R.id.rgSoilFront);
        RadioGroup rgMix = v.findViewById(R.id.rgSoilMix);
        RadioGroup rgBack = v.findViewById(R.id.rgSoilBack);
        String[] soils = getResources().getStringArray(R.array.soil_items);
        fillRadioGroup(rgFront, "없음", soils);
        fillRadioGroup(rgMix, "없음", soils);
        // The last group has no "none" entry, so a main soil name is always chosen.
        fillRadioGroup(rgBack, null, soils);
        v.findViewById(R.id.btnSoilConfirm).setOnClickListener(x -> {
            // 첫 항목("없음")이 선택된 칸은 생략
            boolean hasFront = rgFront.getCheckedRadioButtonId() != rgFront.getChildAt(0).getId();
            boolean hasMix = rgMix.getCheckedRadioButtonId() != rgMix.getChildAt(0).getId();
            // Each optional part is added only when it is not "none". When only the last group is
            // chosen, the result is just that soil name.
            target.setText((hasFront ? checkedText(rgFront) + "섞인 " : "")
                    + (hasMix ? checkedText(rgMix) + "질 " : "")
                    + checkedText(rgBack));
            dialog.dismiss();
        });
        v.findViewById(R.id.btnSoilCancel).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    /** 색조: 명암이 "-"이면 색 이름만 */
    private void showColorDialog(TextView target) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_color_select, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        RadioGroup rgTone = v.findViewById(R.id.rgColorTone);
        RadioGroup rgName = v.findViewById(R.id.rgColorName);
        fillRadioGroup(rgTone, null, getResources().getStringArray(R.array.color_tones));
        fillRadioGroup(rgName, null, getResources().getStringArray(R.array.color_names));
        v.findViewById(R.id.btnColorSelectConfirm).setOnClickListener(x -> {
            String tone = checkedText(rgTone);
            String color = checkedText(rgName);
            // When the tone is "-", only the color name is written; otherwise the tone is put
            // directly before the color name.
            target.setText("-".equals(tone) ? color : tone + color);
            dialog.dismiss();
        });
        v.findViewById(R.id.btnColorSelectCancel).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    private void fillRadioGroup(RadioGroup group, String noneLabel, String[] items) {
        // The optional "none" label goes first, so child 0 is the "none" choice that
        // showSoilDialog checks against.
        List<String> labels = new ArrayList<>();
        if (noneLabel != null) labels.add(noneLabel);
        for (String s : items) labels.add(s);
        for (String s : labels) {
            RadioButton rb = new RadioButton(this);
            rb.setText(s);
            group.addView(rb);
        }
        // RadioGroup 이 id 를 붙여 주므로 첫 항목을 기본 선택
        group.check(group.getChildAt(0).getId());
    }

    private static String checkedText(RadioGroup group) {
        // Returns "" when nothing is checked or the checked button cannot be found.
        RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
        return rb == null ? "" : rb.getText().toString();
    }

    private ArrayAdapter<CharSequence> spinnerAdapter(int arrayRes, int itemLayout) {
        // Items come from the string array resource; the dropdown uses its own layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayRes, itemLayout);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return adapter;
    }

    // ===== SPT 입력 =====

    private void showSptDialog(int position, DepthRow existing) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_spt_input, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        EditText editDepth = v.findViewById(R.id.editSptDepth);
        Spinner spinnerSample = v.findViewById(R.id.spinnerSptSampleType);
        TextView txtPreviewN = v.findViewById(R.id.txtPreviewN);
        // In each pair, the left field holds the blow count and the right field the penetration in
        // cm. The rows are pre-drive, then main intervals 1 to 3.
        int[][] ids = {
                {R.id.editCol1Left, R.id.editCol1Right}, {R.id.editCol2Left, R.id.editCol2Right},
                {R.id.editCol3Left, R.id.editCol3Right}, {R.id.editCol4Left, R.id.editCol4Right}};
        EditText[][] cols = new EditText[4][2];
        for (int i = 0; i < 4; i++) {
            cols[i][0] = v.findViewById(ids[i][0]);
            cols[i][1] = v.findViewById(ids[i][1]);
        }
        // 예비타는 15cm, 본타는 일반 15cm x 2 / LH 10cm x 3
        int mainCm = isLh ? 10 : 15;
        // The fourth row, for the third main interval, exists only in LH mode, and readSptColumns
        // skips it otherwise.
        v.findViewById(R.id.rowCol4).setVisibility(isLh ? View.VISIBLE : View.GONE);
        ((TextView) v.findViewById(R.id.lblCol2)).setText("본타 " + mainCm + "cm");
        ((TextView) v.findViewById(R.id.lblCol3)).setText("본타 " + mainCm + "cm");
        ((TextView) v.findViewById(R.id.lblCol4)).setText("본타 " + mainCm + "cm");
        // The penetration hint shows the interval length that readSptColumns uses when the field
        // is left empty.
        for (int i = 1; i < 4; i++) cols[i][1].setHint(String.valueOf(mainCm));
        spinnerSample.setAdapter(spinnerAdapter(R.array.spt_sample_display, R.layout.spinner_item_spt));
        // spt_sample holds the stored values at the same indexes as spt_sample_display, so the
        // selected index picks the value to save.
        String[] sampleValues = getResources().getStringArray(R.array.spt_sample);

        if (existing != null) {
            editDepth.setText(String.format(Locale.US, "%.1f", existing.getDepth()));
            String[] values = {existing.getCol1(), existing.getCol2(), existing.getCol3(), existing.getCol4()};
            for (int i = 0; i < 4; i++) {
                if (values[i] == null) continue;
                // Stored values look like "blows / cm", so splitting on "/" and trimming gives the
                // two fields back.
                String[] p = values[i].split("/");
                cols[i][0].setText(p[0].trim());
                if (p.length > 1) cols[i][1].setText(p[1].trim());
            }
            // The spinner is set to the stored sample type; a value with no match leaves the
            // default selection.
            for (int i = 0; i < sampleValues.length; i++) {
                if (sampleValues[i].equals(existing.getSampleType())) spinnerSample.setSelection(i);
            }
        }

        // The N preview is recomputed from the current fields whenever any count or penetration
        // field changes.
        Runnable updateN = () -> txtPreviewN.setText("N = " + sumN(readSptColumns(cols, mainCm)));
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { updateN.run(); }
        };
        for (EditText[] col : cols) {
            col[0].addTextChangedListener(watcher);
            col[1].addTextChangedListener(watcher);
        }
        // Runs once right away, so an existing row shows its N before anything is typed.
        updateN.run();

        v.findViewById(R.id.btnSptConfirm).setOnClickListener(x -> {
            String depthStr = editDepth.getText().toString().trim();
            if (depthStr.isEmpty()) {
                Toast.makeText(this, "심도를 입력하세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The depth uses the same one-decimal pattern as gravel sizes, with no sign, so a
            // negative depth is refused.
            if (!depthStr.matches("^\\d+(\\.\\d)?$")) {
                Toast.makeText(this, "소수점은 한 자리까지만 입력 가능합니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            String[] values = readSptColumns(cols, mainCm);
            // An edit changes the existing row object in the shared list in place. A new row is
            // only added after all its fields are set.
            DepthRow row = existing != null ? existing : new DepthRow();
            row.setDepth(Double.parseDouble(depthStr));
            row.setCol1(values[0]);
            row.setCol2(values[1]);
            row.setCol3(values[2]);
            row.setCol4(values[3]);
            row.setN(sumN(values));
            // The sample number is not touched here; it keeps whatever value the row already had.
            row.setSampleType(sampleValues[spinnerSample.getSelectedItemPosition()]);
            if (existing != null) {
                depthAdapter.notifyItemChanged(position);
            } else {
                // New rows are appended at the end and are not sorted by depth.
                depthRows.add(row);
                depthAdapter.notifyItemInserted(depthRows.size() - 1);
            }
            dialog.dismiss();
        });
        v.findViewById(R.id.btnSptCancel).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    /** 칸별 "타격횟수 / 관입량"; 타격횟수가 비면 null, 관입량이 비면 구간 길이 */
    private String[] readSptColumns(EditText[][] cols, int mainCm) {
        // Builds "blows / cm" per column. Empty blows leaves null even if cm was typed. Empty cm
        // uses 15 for pre-drive and mainCm otherwise; in LH, "7" with empty cm gives "7 / 10".
        String[] out = new String[4];
        for (int i = 0; i < 4; i++) {
            if (i == 3 && !isLh) continue;
            String blows = cols[i][0].getText().toString().trim();
            String cm = cols[i][1].getText().toString().trim();
            if (blows.isEmpty()) continue;
            out[i] = blows + " / " + (cm.isEmpty() ? String.valueOf(i == 0 ? 15 : mainCm) : cm);
        }
        return out;
    }

    /** N = 본타 구간의 합 (DepthAdapter 와 같은 "타격 / 관입량" 꼴) */
    private static String sumN(String[] values) {
        int blows = 0, cm = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] == null) continue;
            String[] p = values[i].split("/");
            try {
                blows += Integer.parseInt(p[0].trim());
                cm += Integer.parseInt(p[1].trim());
            } catch (Exception ignored) { }
        }
        return blows + " / " + cm;
    }

    // ===== 선택 삭제 (지층 / SPT) =====

    private void confirmDelete(int count, Runnable onConfirm) {
        // The count appears in the message, and onConfirm runs only when the positive button is
        // pressed.
        new AlertDialog.Builder(this)
                .setTitle("삭제 확인")
                .setMessage(String.format(Locale.KOREA, "%d개 항목을 삭제하시겠습니까?", count))
                .setNegativeButton("취소", null)
                .setPositiveButton("확인", (d, w) -> onConfirm.run())
                .show();
    }

    private void setContentDeleteMode(boolean on) {
        contentDeleteMode = on;
        if (!on) contentAdapter.clearChecks();
        // Setting the checkbox while the guard is raised keeps its listener from calling selectAll
        // on the adapter.
        updatingMaster = true;
        allCheckBox.setChecked(false);
        updatingMaster = false;
        allCheckBox.setVisibility(on ? View.VISIBLE : View.GONE);
        btnContentCancel.setVisibility(on ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(on ? View.GONE : View.VISIBLE);
        // The same button shows the delete label outside the mode and the "delete selected" label
        // inside it, matching the two steps of its click handler.
        btnContentDelete.setText(on ? "선택 삭제" : "삭 제");
        contentAdapter.setSelectionMode(on);
    }

    private void setSptDeleteMode(boolean on) {
        sptDeleteMode = on;
        if (!on) depthAdapter.clearChecks();
        updatingMaster = true;
        sptAllCheckBox.setChecked(false);
        updatingMaster = false;
        sptAllCheckBox.setVisibility(on ? View.VISIBLE : View.GONE);
        btnSptCancel.setVisibility(on ? View.VISIBLE : View.GONE);
        sptBtnAdd.setVisibility(on ? View.GONE : View.VISIBLE);
        btnSptDelete.setText(on ? "선택 삭제" : "삭 제");
        depthAdapter.setSelectionMode(on);
    }

    private void syncContentMaster() {
        // The select-all box follows the adapter's state only in delete mode; the guard stops this
        // programmatic change from selecting or clearing every row.
        if (!contentDeleteMode) return;
        updatingMaster = true;
        allCheckBox.setChecked(contentAdapter.areAllChecked());
        updatingMaster = false;
    }

    private void syncSptMaster() {
        if (!sptDeleteMode) return;
        updatingMaster = true;
        sptAllCheckBox.setChecked(depthAdapter.areAllChecked());
        updatingMaster = false;
    }

    // ===== 사진 =====

    /** 고정 항목, 시료상자(BOX_n), SPT 시험(SPT_n) 순으로 사진 행을 다시 만든다 */
    private void rebuildPhotoRows() {
        // There is always at least one sample-box row and one SPT row, even after every numbered
        // row has been deleted.
        if (boxNumbers.isEmpty()) boxNumbers.add(1);
        if (sptNumbers.isEmpty()) sptNumbers.add(1);
        photoTypeByRowId.clear();
        List<PhotoRow> rows = new ArrayList<>();
        // Non-photo rows use negative ids. Photo rows use 1..n for fixed items, 1000+n for boxes
        // and 2000+n for SPT, and these ranges stay apart while n is below 1000.
        rows.add(new PhotoRow(-1, PhotoRowType.SECTION_TITLE, "현장 사진", false));
        String[][] fixed = isLh ? LH_PHOTOS : GENERAL_PHOTOS;
        for (int i = 0; i < fixed.length; i++) rows.add(photoRow(i + 1, PhotoRowType.PHOTO_ROW, fixed[i][0], fixed[i][1]));
        rows.add(new PhotoRow(-2, PhotoRowType.DIVIDER, null, false));
        rows.add(new PhotoRow(-3, PhotoRowType.SECTION_TITLE, "시료상자", false));
        for (int n : boxNumbers) rows.add(photoRow(1000 + n, PhotoRowType.SAMPLE_ITEM, BOX_PREFIX + n, "시료상자 " + n));
        rows.add(new PhotoRow(-4, PhotoRowType.SAMPLE_FOOTER, null, false));
        rows.add(new PhotoRow(-5, PhotoRowType.DIVIDER, null, false));
        rows.add(new PhotoRow(-6, PhotoRowType.SECTION_TITLE, "SPT 시험", false));
        for (int n : sptNumbers) rows.add(photoRow(2000 + n, PhotoRowType.TEST_ITEM, SPT_PREFIX + n, "SPT " + n));
        rows.add(new PhotoRow(-7, PhotoRowType.TEST_FOOTER, null, false));
        photoAdapter.submitList(rows);
    }

    private PhotoRow photoRow(long id, PhotoRowType type, String photoType, String title) {
        // The mapping is recorded as each row is built. A row counts as taken when either the
        // local or the server map holds its type.
        photoTypeByRowId.put(id, photoType);
        return new PhotoRow(id, type, title,
                localPhotos.containsKey(photoType) || serverPhotos.containsKey(photoType));
    }

    private void addNumberedPhoto(TreeSet<Integer> numbers) {
        if (readOnly) return;
        // Does nothing in read-only mode. The new number is one above the current highest, so {1,
        // 3} gets 4.
        numbers.add(numbers.isEmpty() ? 1 : numbers.last() + 1);
        rebuildPhotoRows();
    }

    private void openCamera(PhotoRow row) {
        String boreholeNo = textOrNull(txtBoreholeNo);
        // The borehole number goes into the stamp, so the camera is not opened without one.
        if (boreholeNo == null) {
            Toast.makeText(this, "공번을 먼저 입력하세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The row id is turned into its photoType here, because the camera result carries only an
        // image URI.
        pendingPhotoType = photoTypeByRowId.get(row.id);
        pendingPhotoTitle = row.title;
        Intent intent = new Intent(this, StampCameraActivity.class);
        intent.putExtra("projectName", txtProjectName.getText().toString());
        intent.putExtra("projectNo", boreholeNo);
        intent.putExtra("workTitle", row.title);
        intent.putExtra("dateText", txtWorkDate.getText().toString());
        // Only sample-box rows ask the camera for its sample-box guide.
        intent.putExtra(StampCameraActivity.EXTRA_SAMPLE_BOX_GUIDE, row.type == PhotoRowType.SAMPLE_ITEM);
        cameraLauncher.launch(intent);
    }

    private void onCameraResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled shot, a missing intent or no pending target is ignored.
        if (result.getResultCode() != RESULT_OK || data == null || pendingPhotoType == null) return;
        String uriStr = data.getStringExtra(StampCameraActivity.EXTRA_RESULT_URI);
        if (uriStr == null) return;
        // Local copies are taken because the continuous-shooting branch below calls openCamera,
        // which overwrites the pending fields for the next box.
        String photoType = pendingPhotoType;
        String title = pendingPhotoTitle;
        stampAndKeep(Uri.parse(uriStr), photoType, title);
        // 시료상자 연속 촬영: 다음 상자를 추가하고 바로 카메라
        if (data.getBooleanExtra(StampCameraActivity.EXTRA_CONTINUE_NEXT_SAMPLE_BOX, false)) {
            // The rows are rebuilt before openCamera, so that the mapping for id 1000+next exists
            // when openCamera looks it up.
            int next = boxNumbers.last() + 1;
            boxNumbers.add(next);
            rebuildPhotoRows();
            // The row is given the id rebuildPhotoRows assigns to the new box, so it resolves to
            // BOX_next.
            openCamera(new PhotoRow(1000 + next, PhotoRowType.SAMPLE_ITEM, "시료상자 " + next, false));
        }
    }

    /** 촬영 원본에 스탬프 표를 찍어 앱 저장소(offline/photos)에 JPEG 로 보관한다 */
    private void stampAndKeep(Uri rawUri, String photoType, String title) {
        // The texts are read on the main thread before handing the work to the background
        // executor.
        String projectName = txtProjectName.getText().toString();
        String boreholeNo = txtBoreholeNo.getText().toString().trim();
        String dateText = txtWorkDate.getText().toString();
        // The file name combines draftId, type and capture time, so each shot, including a retake,
        // gets its own file.
        File out = new File(OfflineStore.photoDir(this),
                draftId + "_" + photoType + "_" + System.currentTimeMillis() + ".jpg");
        // The single-thread executor stamps shots one at a time, in the order they were taken.
        photoExecutor.execute(() -> {
            try {
                Bitmap stamped = ImageStampUtil.renderStampedBitmap(this, rawUri, projectName, title, boreholeNo, dateText);
                try (FileOutputStream os = new FileOutputStream(out)) {
                    stamped.compress(Bitmap.CompressFormat.JPEG, 92, os);
                }
                stamped.recycle();
                runOnUiThread(() -> onPhotoKept(photoType, out));
            } catch (Throwable e) {
                runOnUiThread(() -> Toast.makeText(this, "사진 저장 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void onPhotoKept(String photoType, File file) {
        // A result that arrives after the activity is destroyed is dropped, and the written file
        // is left where it is.
        if (isDestroyed()) return;
        OfflinePhoto p = new OfflinePhoto();
        p.localPath = file.getAbsolutePath();
        p.photoType = photoType;
        addNumber(photoType);
        if (photoType.startsWith(BOX_PREFIX) || photoType.startsWith(SPT_PREFIX)) {
            // Numbered types store their number as sortOrder, so BOX_4 gets 4. Fixed types keep
            // the default value.
            p.sortOrder = Integer.parseInt(photoType.substring(photoType.indexOf('_') + 1));
        }
        p.takenAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date());
        // put returns the photo it replaces, if there was one, so a retake can remove the earlier
        // file.
        OfflinePhoto old = localPhotos.put(photoType, p);
        // 다시 찍은 사진은 저장된 draft 가 쓰지 않는 이전 파일만 지운다
        if (old != null && old.localPath != null && !old.localPath.equals(p.localPath)
                && !savedDraftUses(old.localPath)) {
            new File(old.localPath).delete();
        }
        rebuildPhotoRows();
    }

    private boolean savedDraftUses(String path) {
        // Reads the saved draft from disk on every call. Without a draft or photo list, no path
        // counts as used.
        OfflineDraft saved = readDraft(OfflineStore.draftFile(this, draftId));
        if (saved == null || saved.photos == null) return false;
        for (OfflinePhoto savedPhoto : saved.photos) if (savedPhoto != null && path.equals(savedPhoto.localPath)) return true;
        return false;
    }

    private void showPhoto(PhotoRow row) {
        String type = photoTypeByRowId.get(row.id);
        // A photo taken here is shown in place of a server copy of the same type.
        OfflinePhoto local = localPhotos.get(type);
        String path = local != null ? local.localPath : serverPhotos.get(type);
        // decodeFile returns null for a missing or unreadable file, and that leads to the same "no
        // photo" toast.
        Bitmap bmp = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bmp == null) {
            Toast.makeText(this, "촬영된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bmp);
        new AlertDialog.Builder(this).setTitle(row.title).setView(image).setPositiveButton("닫기", null).show();
    }

    private void onPhotoDeleteClick(PhotoAdapter.DeleteMode mode) {
        if (readOnly) return;
        // A press in a different mode switches modes and clears earlier checks. A press in the
        // same mode deletes the checked rows after confirmation.
        if (photoAdapter.getDeleteMode() != mode) {
            photoAdapter.clearChecks();
            photoAdapter.setDeleteMode(mode);
            photoAdapter.setShowAddButtons(false);
            photoAdapter.setShowCancelButtons(true);
            return;
        }
        List<PhotoRow> checked = photoAdapter.getCheckedRows(mode);
        if (checked.isEmpty()) {
            Toast.makeText(this, "삭제할 항목을 선택하세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmDelete(checked.size(), () -> deletePhotoRows(checked, mode));
    }

    private void deletePhotoRows(List<PhotoRow> rows, PhotoAdapter.DeleteMode mode) {
        // Collects only the types that existed on the server, because those need a queued delete
        // operation.
        List<String> serverTypes = new ArrayList<>();
        for (PhotoRow row : rows) {
            String type = photoTypeByRowId.get(row.id);
            if (type == null) continue;
            (mode == PhotoAdapter.DeleteMode.SAMPLE ? boxNumbers : sptNumbers)
                    .remove(Integer.parseInt(type.substring(type.indexOf('_') + 1)));
            OfflinePhoto local = localPhotos.remove(type);
            // The local file of a photo taken here is deleted at once.
            if (local != null && local.localPath != null) new File(local.localPath).delete();
            if (serverPhotos.remove(type) != null) serverTypes.add(type);
        }
        // 서버에 있는 사진은 삭제 작업을 큐에 넣고 워커가 반영
        if (!serverTypes.isEmpty() && incomingBoreholeId != null) {
            try {
                OfflineOperationStore.enqueueDeletePhotos(this, incomingBoreholeId, serverTypes);
                DraftUploadWorker.enqueue(this);
                // RESULT_OK tells the calling screen that data changed, once the deletion is
                // queued.
                setResult(RESULT_OK);
            } catch (Exception e) {
                Toast.makeText(this, "사진 삭제 저장 실패: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Leaving delete mode rebuilds the rows. A section whose numbers were all deleted gets
        // number 1 back.
        exitPhotoDeleteMode();
    }

    private void exitPhotoDeleteMode() {
        photoAdapter.clearChecks();
        photoAdapter.setDeleteMode(PhotoAdapter.DeleteMode.NONE);
        // The add buttons come back only when the screen is editable.
        photoAdapter.setShowAddButtons(!readOnly);
        photoAdapter.setShowCancelButtons(false);
        rebuildPhotoRows();
    }
}
