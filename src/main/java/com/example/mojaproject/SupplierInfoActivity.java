/*
 * Shows the logged-in supplier's profile, fetched by the supplier id kept in SecureStore and
 * loaded through the Retrofit ApiService. The screen also wires buttons to schedule, order, bid
 * and equipment screens, the link-request badge, and logout. initViews must run before
 * loadSupplierInfo, because the async response writes straight into those TextView fields.
 * Navigation is wired before the id check, so the buttons work even when no id is stored and no
 * profile loads.
 */
package com.example.mojaproject;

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

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.SupplierInfoDTO;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.LinkRequestBadge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierInfoActivity extends AppCompatActivity {

    /**
     * Created in onCreate before loadSupplierInfo uses it.
     */
    private ApiService apiService;

    // View
    private TextView txtUserId;
    private TextView txtName;
    private TextView txtPhoneNumber;
    private TextView txtCompanyName;
    private TextView txtBusinessNumber;
    private TextView txtCeoName;
    private TextView txtWorkExperience;
    private TextView txtBusinessAddress;
    private TextView txtCeoPhoneNumber;
    private TextView txtBusinessPhoneNumber;
    private TextView txtBusinessEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_supplier_info);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // View 연결
        initViews();
        // Logout clears every stored value and the client's token, then restarts at Login in a new
        // task.
        initLogoutButton();

        // 네비게이션 버튼
        LinearLayout btnOrderList = findViewById(R.id.btnOrderList);
        LinearLayout btnBidList = findViewById(R.id.btnBidList);
        TextView btnEquipmentInfo = findViewById(R.id.btnEquipmentInfo);
        LinearLayout btnSupplierSchedule = findViewById(R.id.btnSchedule);

        // 스케줄 버튼
        if (btnSupplierSchedule != null) {
            btnSupplierSchedule.setOnClickListener(v -> {
                Intent intent = new Intent(this, SupplierScheduleActivity.class);
                startActivity(intent);
            });
        }

        if (btnOrderList != null) {
            btnOrderList.setOnClickListener(v -> {
                // Only the order list finishes this screen; the other buttons leave it on the back
                // stack.
                Intent intent = new Intent(SupplierInfoActivity.this, OrderActivity.class);
                startActivity(intent);
                finish();
            });
        }

        if (btnBidList != null) {
            btnBidList.setOnClickListener(v -> {
                Intent intent = new Intent(SupplierInfoActivity.this, BidListActivity.class);
                // Asks the bid list to show only the entries this supplier won.
                intent.putExtra("winnersOnly", true);
                startActivity(intent);
            });
        }

        btnEquipmentInfo.setOnClickListener(v -> {
            startActivity(new Intent(SupplierInfoActivity.this, EquipmentInfoActivity.class));
        });

        LinkRequestBadge.bind(this, findViewById(R.id.btnLinkRequests),
                findViewById(R.id.tvLinkRequestBadge));

        // Retrofit
        apiService = ApiClient.create(this);

        // supplierId 가져오기 (SecureStore 방식)
        Integer supplierId = SecureStore.loadSupplierId(this);

        // With no stored id there is nothing to request, so the screen stays with empty fields
        // after the message.
        if (supplierId == null) {
            Toast.makeText(
                    this,
                    "공급자 ID가 없습니다.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        loadSupplierInfo(supplierId);
    }

    private void initViews() {

        txtUserId = findViewById(R.id.txtUserId);
        txtName = findViewById(R.id.txtName);
        txtPhoneNumber = findViewById(R.id.txtPhoneNumber);
        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtBusinessNumber = findViewById(R.id.txtBusinessNumber);
        txtCeoName = findViewById(R.id.txtCeoName);
        txtWorkExperience = findViewById(R.id.txtWorkExperience);
        txtBusinessAddress = findViewById(R.id.txtBusinessAddress);
        txtCeoPhoneNumber = findViewById(R.id.txtCeoPhoneNumber);
        txtBusinessPhoneNumber = findViewById(R.id.txtBusinessPhoneNumber);
        txtBusinessEmail = findViewById(R.id.txtBusinessEmail);
    }

    private void initLogoutButton() {
        TextView btnLogout = findViewById(R.id.btnLogout);
        if (btnLogout != null) {
            btnLogout.setOnClickListener(v -> {
                SecureStore.clearAll(getApplicationContext());
                // The token is also cleared in ApiClient, so later requests stop sending the old
                // credential.
                ApiClient.setToken(null);

                Log.d("LOGOUT", "token after clear = " + SecureStore.loadToken(getApplicationContext()));

                Intent intent = new Intent(SupplierInfoActivity.this, Login.class);
                // NEW_TASK combined with CLEAR_TASK drops the whole back stack, so Back from Login
                // cannot return to signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            });
        }
    }

    private void loadSupplierInfo(int supplierId) {
        apiService.getSupplierInfo(supplierId).enqueue(new Callback<SupplierInfoDTO>() {
            @Override
            public void onResponse(Call<SupplierInfoDTO> call, Response<SupplierInfoDTO> response) {
                // A 2xx response with a null body counts as a failure, the same as a non-2xx
                // response.
                if (response.isSuccessful() && response.body() != null) {
                    setSupplierInfo(response.body());
                } else {
                    String body = "";
                    try {
                        // Reading the error body can throw; the log then shows an empty body,
                        // while the code, for example 404, still reaches the log and the toast.
                        if (response.errorBody() != null) body = response.errorBody().string();
                    } catch (Exception ignored) {}
                    Log.e("SupplierInfo", "조회 실패 code=" + response.code() + " body=" + body);
                    Toast.makeText(
                            SupplierInfoActivity.this,
                            "공급자 정보 조회 실패 (" + response.code() + ")",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }

            @Override
            public void onFailure(Call<SupplierInfoDTO> call, Throwable t) {
                Toast.makeText(
                        SupplierInfoActivity.this,
                        "서버 연결 실패",
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    private void setSupplierInfo(SupplierInfoDTO info) {

        // Each missing field is shown as empty text.
        txtUserId.setText(nvl(info.getId()));
        txtName.setText(nvl(info.getName()));
        txtPhoneNumber.setText(nvl(info.getPhoneNo()));

        txtCompanyName.setText(nvl(info.getCompany_name()));
        txtBusinessNumber.setText(nvl(info.getBusiness_number()));
        txtCeoName.setText(nvl(info.getCeo_name()));

        // A value such as "5" is shown as "5년".
        txtWorkExperience.setText(formatYear(info.getWork_experience()));

        txtBusinessAddress.setText(nvl(info.getBusiness_address()));
        txtCeoPhoneNumber.setText(nvl(info.getCeo_phone_number()));
        txtBusinessPhoneNumber.setText(nvl(info.getBusiness_phone_number()));
        txtBusinessEmail.setText(nvl(info.getBusiness_email()));
    }

    private String nvl(String s) {
        return s == null ? "" : s;
    }

    private String formatYear(String year) {
        // Null or empty yields an empty string, so no bare "년" suffix appears.
        if (year == null || year.isEmpty()) return "";
        return year + "년";
    }
}
