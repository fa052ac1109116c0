/*
 * Server stand-in (stubs/): login. POST api/auth/login with the form fields id and password, checked
 * against the seeded suppliers (stubs/seed/accounts.json); a match gets LoginResponse with a
 * session token from Tokens.issue, anything else a refusal with its message.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StubServer s) {
        s.open("POST", "/api/auth/login", req -> {
            Map<String, String> form = req.form();
            String id = form.get("id");
            String password = form.get("password");
            if (id == null || id.isEmpty() || password == null || password.isEmpty()) {
                return StubServer.fail(400, "아이디와 비밀번호를 입력해 주세요.");
            }
            JsonObject sup = s.state.find("suppliers", o -> id.equals(State.str(o, "userId")));
            if (sup == null || !password.equals(State.str(sup, "password"))) {
                return StubServer.fail(401, "아이디 또는 비밀번호가 올바르지 않습니다.");
            }
            long supplierId = sup.get("id").getAsLong();
            JsonObject r = new JsonObject();
            r.addProperty("token", Tokens.issue(id, supplierId));
            r.addProperty("id", id);
            r.addProperty("name", State.str(sup, "name"));
            r.addProperty("email", State.str(sup, "email"));
            r.addProperty("supplierId", supplierId);
            r.addProperty("businessNumber", State.str(sup, "businessNumber"));
            r.addProperty("userType", State.str(sup, "userType"));
            return StubServer.ok(r);
        });
    }
}
