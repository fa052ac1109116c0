/*
 * Shows one order's details and lets the user place a bid on it. The order id arrives as an intent
 * extra; onCreate looks up the views, wires the buttons and requests the detail, whose callback
 * fills the text fields through a null-tolerant setter. Bidding is a confirmation dialog followed
 * by an asynchronous request: the bid button is disabled while it runs, success shows a toast and
 * closes the screen, and a refusal appears in a dialog using the server's message from the body
 * or, failing that, from the error body.
 */
package com.example.mojaproject;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.BidApplyRequest;
import com.example.mojaproject.dto.OrderDetailView;
import com.example.mojaproject.dto.OrdersDTO;
import com.example.mojaproject.dto.SimpleResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.util.LinkRequestBadge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetail extends AppCompatActivity {

    /**
     * Intent extra key under which OrderActivity puts the order id.
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    private TextView txtOrderCode, txtProjectName, txtProjectDuration, txtProjectLocation;
    private TextView txtDesignCategory, txtDrillingCount, txtEquipmentCount, txtBoreholePrice;
    private TextView txtOrderingAgency, txtCompanyName, txtBidDeadline;
    private TextView btnCancel, btnBid;

    /**
     * -1 marks a missing id; getIntExtra falls back to it when the extra is absent.
     */
    private int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_order_detail);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        LinearLayout bottomBarBids = findViewById(R.id.btnBidList);
        LinearLayout bottomBarInfo = findViewById(R.id.btnInfo);
        LinearLayout bottomBarSch = findViewById(R.id.btnSchedule);

        if (bottomBarSch != null) {
            bottomBarSch.setOnClickListener(v -> startActivity(new Intent(this, SupplierScheduleActivity.class)));
        }

        if (bottomBarBids != null) {
            bottomBarBids.setOnClickListener(v -> {
                Intent intent = new Intent(OrderDetail.this, BidListActivity.class);
                intent.putExtra("winnersOnly", true);
                startActivity(intent);
            });
        }

        if (bottomBarInfo != null) {
            bottomBarInfo.setOnClickListener(v -> startActivity(new Intent(OrderDetail.this, SupplierInfoActivity.class)));
        }
        LinkRequestBadge.bind(this,findViewById(R.id.btnLinkRequests),findViewById(R.id.tvLinkRequestBadge));
        orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        Log.d("OrderDetail", "onCreate: extra orderId = " + orderId);

        // Must run before the click listeners below, which dereference btnCancel and btnBid.
        bindViews();

        // Cancel acts like the back action, so any registered back callbacks run before the
        // default finish.
        btnCancel.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        btnBid.setOnClickListener(v -> {
            Log.d("OrderDetail", "btnBid click: orderId = " + orderId);
            // Ids of zero or below, including the -1 default, stop here with a toast before any
            // dialog or request.
            if (orderId <= 0) {
                Toast.makeText(this, "잘못된 발주 ID입니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The bid is sent only after the user confirms; the negative button just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setTitle("입찰")
                    .setMessage("입찰하시겠습니까?")
                    .setPositiveButton("확인", (d, w) -> requestBid(orderId))
                    .setNegativeButton("취소", null)
                    .show();
        });

        // 상세 조회
        ApiClient.create(this).getOrderDetail(orderId).enqueue(new Callback<ApiResponse<OrderDetailView>>() {
            @Override
            public void onResponse(Call<ApiResponse<OrderDetailView>> call, Response<ApiResponse<OrderDetailView>> res) {
                // A missing body or missing data counts as failure, so bindData never receives
                // null.
                if (!res.isSuccessful() || res.body() == null || res.body().data == null) {
                    toast("조회 실패");
                    return;
                }
                bindData(res.body().data);
            }

            @Override
            public void onFailure(Call<ApiResponse<OrderDetailView>> call, Throwable t) {
                // If the throwable has no message, string concatenation shows the text "null".
                toast("네트워크 오류: " + t.getMessage());
            }
        });
    }

    /**
     * Looks up each field once; setText later skips any view the layout does not contain.
     */
    private void bindViews() {
        txtOrderCode = findViewById(R.id.txtOrderCode);
        txtProjectName = findViewById(R.id.txtProjectName);
        txtProjectDuration = findViewById(R.id.txtProjectDuration);
        txtProjectLocation = findViewById(R.id.txtProjectLocation);
        txtDesignCategory = findViewById(R.id.txtDesignCategory);
        txtDrillingCount = findViewById(R.id.txtDrillingCount);
        txtEquipmentCount = findViewById(R.id.txtEquipmentCount);
        txtBoreholePrice = findViewById(R.id.txtBoreholePrice);
        txtOrderingAgency = findViewById(R.id.txtOrderingAgency);
        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtBidDeadline = findViewById(R.id.txtBidDeadline);
        btnCancel = findViewById(R.id.btnCancel);
        btnBid = findViewById(R.id.btnBid);
    }

    /**
     * Raw values such as code, name, location and company come from the nested order, while
     * formatted text such as duration, counts, price and deadline comes from the detail view
     * itself.
     */
    private void bindData(OrderDetailView v) {
        OrdersDTO o = v.getOrder();

        setText(txtOrderCode, o.getOrderCode());
        setText(txtProjectName, o.getProjectName());
        setText(txtProjectDuration, v.getProjectDurationText());
        setText(txtProjectLocation, o.getProjectLocation());

        setText(txtDesignCategory, v.getDesignCategoryText());
        setText(txtDrillingCount, v.getBoreholeSummary());
        setText(txtEquipmentCount, v.getEquipmentSummary());
        setText(txtBoreholePrice, v.getPriceSummary());

        setText(txtOrderingAgency, v.getOrderingAgencyText());
        setText(txtCompanyName, o.getCompanyName());
        setText(txtBidDeadline, v.getBidDeadlineText());
    }

    private void setText(TextView tv, String value) {
        if (tv == null) return;
        // A null value becomes an empty string, so the view is cleared instead of keeping whatever
        // text it held.
        tv.setText(value == null ? "" : value);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void bindClicks() {
        btnCancel.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        btnBid.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("입찰")
                    .setMessage("입찰하시겠습니까?")
                    .setPositiveButton("확인", (d, w) -> requestBid(orderId))
                    .setNegativeButton("취소", null)
                    .show();
        });
    }

    /**
     * Disables and dims the bid button during a request, so a second tap cannot send another bid
     * before the first returns.
     */
    private void setBidLoading(boolean loading) {
        btnBid.setEnabled(!loading);
        btnBid.setAlpha(loading ? 0.5f : 1f);
    }

    private void requestBid(int orderId) {
        // Set before the call is queued; both callbacks re-enable the button first, so every
        // outcome restores it.
        setBidLoading(true);

        ApiClient.create(this)
                .applyBid(new BidApplyRequest(orderId))
                .enqueue(new Callback<ApiResponse<SimpleResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<SimpleResponse>> call,
                                           Response<ApiResponse<SimpleResponse>> res) {
                        setBidLoading(false);

                        // Covers HTTP errors and 2xx responses without body or data. The server's
                        // own message is preferred: an error body carrying a message shows it in a
                        // dialog, while a missing or unreadable error body falls back to a toast
                        // with the status code.
                        if (!res.isSuccessful() || res.body() == null || res.body().data == null) {
                            String err = readErrorMessage(res);
                            if (err != null) {
                                showBidFailDialog(err);
                            } else {
                                toast("요청 실패 (status: " + res.code() + ")");
                            }
                            return;
                        }

                        SimpleResponse data = res.body().data;
                        // A delivered response can still refuse the bid; isSuccess decides between
                        // closing the screen and showing the failure dialog.
                        if (data.isSuccess()) {
                            Toast.makeText(OrderDetail.this,
                                    data.getMessage() != null ? data.getMessage() : "입찰이 완료되었습니다.",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String msg = data.getMessage() != null ? data.getMessage() : "처리 실패";
                            showBidFailDialog(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<SimpleResponse>> call, Throwable t) {
                        setBidLoading(false);
                        toast("네트워크 오류: " + t.getMessage());
                    }
                });
    }

    /**
     * Parses the error body as the same envelope type as a normal response and returns its message
     * when it is not blank; returns null when there is no error body, when parsing throws, or when
     * data or message is missing or blank.
     */
    private String readErrorMessage(Response<?> res) {
        try {
            if (res.errorBody() == null) return null;

            // string() consumes the body, so it can be read only once per response.
            String raw = res.errorBody().string();
            ApiResponse<SimpleResponse> err = new Gson().fromJson(
                    raw,
                    new TypeToken<ApiResponse<SimpleResponse>>() {}.getType()
            );

            if (err != null && err.data != null) {
                String msg = err.data.getMessage();
                if (msg != null && !msg.trim().isEmpty()) {
                    return msg;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private void showBidFailDialog(String message) {
        // The response can arrive after the screen has started finishing; a dialog needs a live
        // window, so it is skipped for a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this)
                .setTitle("입찰 불가")
                .setMessage(message)
                .setPositiveButton("확인", null)
                .show();
    }
}
