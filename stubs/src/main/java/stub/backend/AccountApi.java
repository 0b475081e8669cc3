// Part of the stand-in for the app's backend (see StubBackend): log in by SMS code, and the
// checks before the settings page.
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {
    private final StubBackend backend;
    /** The login code sent to each mobile and not used yet. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    AccountApi(StubBackend backend) {
        this.backend = backend;
        backend.route("/api/login/sendDynamic", this::sendDynamic);
        backend.route("/api/login/login", this::login);
        backend.route("/api/bankCard/verifySet", this::verifySet);
    }

    private Object sendDynamic(StubBackend.Request request) {
        String mobile = mobile(request);
        codes.put(mobile, backend.sendSmsCode(mobile));
        return null;
    }

    private Object login(StubBackend.Request request) {
        String mobile = mobile(request);
        String code = codes.get(mobile);
        if (code == null || !code.equals(request.param("dynamic"))) {
            throw new StubBackend.Failure("10004", "验证码错误");
        }
        codes.remove(mobile);
        User user = backend.usersByMobile.computeIfAbsent(mobile, m -> new User(m, UUID.randomUUID().toString().replace("-", "")));
        backend.usersByToken.put(user.token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("loanDemandStatus", user.loanDemandStatus);
        return data;
    }

    /** The settings (phone, passwords) are open to a user with a bank card bound. */
    private Object verifySet(StubBackend.Request request) {
        if (backend.user(request).bankCards.isEmpty()) {
            throw new StubBackend.Failure("10005", "请先绑定银行卡");
        }
        return null;
    }

    private static String mobile(StubBackend.Request request) {
        String mobile = request.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubBackend.Failure("10001", "手机号格式错误");
        }
        return mobile;
    }
}
