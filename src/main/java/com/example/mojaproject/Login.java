/*
 * Decides at launch between the login form and the order screen, and otherwise signs the user in.
 * When the saved token passes JwtUtil.isTokenValidNow it is installed on ApiClient and the
 * activity leaves before any form setup. doLogin rejects empty fields locally, then accepts only
 * an "OK" reply that carries a token and a supplier id, taken from the reply or else from the
 * token's supplierId claim. On success it stores token, user id and supplier id, installs the
 * token, starts offline prefetching of the user's bids and opens OrderActivity.
 */
package com.example.mojaproject;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mojaproject.data.SecureStore;
import com.example.mojaproject.dto.ApiResponse;
import com.example.mojaproject.dto.LoginResponse;
import com.example.mojaproject.net.ApiClient;
import com.example.mojaproject.net.ApiService;
import com.example.mojaproject.util.JwtUtil;
import com.example.mojaproject.util.OfflinePrefetcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen: id and password login. A stored token that has not expired skips the form and
 * opens the order board at once.
 */
public class Login extends AppCompatActivity {

    private ApiService apiService;

    private EditText edtId;
    private EditText edtPw;
    private Button btnDoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 저장된 토큰이 아직 유효하면 로그인 화면을 건너뛴다
        String savedToken = SecureStore.loadToken(this);
        // The token is set on ApiClient before leaving so the next screen's requests carry it; the
        // early return skips building apiService and the views entirely.
        if (savedToken != null && JwtUtil.isTokenValidNow(savedToken)) {
            ApiClient.setToken(savedToken);
            goToOrders();
            return;
        }

        apiService = ApiClient.create(this);

        edtId = findViewById(R.id.edtId);
        edtPw = findViewById(R.id.edtPw);
        btnDoLogin = findViewById(R.id.btnDoLogin);

        btnDoLogin.setOnClickListener(v -> doLogin());
    }

    private void doLogin() {
        String userId = edtId.getText().toString().trim();
        // Unlike the id, the password is not trimmed, so spaces at its ends are sent as typed.
        String password = edtPw.getText().toString();

        // 빈 값은 서버에 보내지 않는다
        if (userId.isEmpty()) {
            Toast.makeText(this, R.string.invalid_username, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(this, R.string.invalid_password, Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until either callback runs, which blocks a second login
        // request while one is pending.
        btnDoLogin.setEnabled(false);
        apiService.login(userId, password).enqueue(new Callback<ApiResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<LoginResponse>> call, Response<ApiResponse<LoginResponse>> response) {
                btnDoLogin.setEnabled(true);
                ApiResponse<LoginResponse> body = response.body();
                // A 2xx reply still fails unless the message is exactly "OK" and data holds a
                // token.
                if (!response.isSuccessful() || body == null || !"OK".equals(body.message)
                        || body.data == null || body.data.token == null) {
                    Toast.makeText(Login.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                String token = body.data.token;
                // 응답에 공급사 ID가 없으면 토큰의 supplierId claim을 쓴다
                Integer supplierId = body.data.supplierId != null
                        ? body.data.supplierId
                        : JwtUtil.getIntClaim(token, "supplierId");
                // With no supplier id from either the reply or the token, the login is refused and
                // nothing is saved.
                if (supplierId == null) {
                    Toast.makeText(Login.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The session is saved before navigation, so a later launch can find the token and
                // skip the form.
                SecureStore.saveToken(getApplicationContext(), token, userId, supplierId);
                ApiClient.setToken(token);

                // 내 입찰 목록·상세를 오프라인용으로 미리 받아 둔다 (백그라운드)
                OfflinePrefetcher.prefetchMyBidsForOffline(getApplicationContext(), apiService);

                goToOrders();
            }

            @Override
            public void onFailure(Call<ApiResponse<LoginResponse>> call, Throwable t) {
                btnDoLogin.setEnabled(true);
                Toast.makeText(Login.this, "네트워크 오류: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * finish removes the login screen from the back stack, so Back from the order screen does not
     * return here.
     */
    private void goToOrders() {
        startActivity(new Intent(Login.this, OrderActivity.class));
        finish();
    }
}
