// Part of the stand-in for the app's backend (see StubBackend): the mobile operator, social
// security / housing fund and JingDong authorisations. Each keeps a task per user with the checks
// still to pass (a picture code, an SMS code to the user's mobile), and marks the user's auth step
// done once they are passed. The cities and their login ways come from stubs/data/regions.json.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class AuthApi {
    /** Rows of each digit of the picture code, 3 pixels wide (octal) and 5 high. */
    private static final String[] GLYPHS = {"75557", "26227", "71747", "71717", "55711", "74717", "74757", "71111",
            "75757", "75717"};
    private static final int SCALE = 6;

    private final StubBackend backend;
    private final JsonObject regions;
    private final SecureRandom random = new SecureRandom();

    AuthApi(StubBackend backend) throws IOException {
        this.backend = backend;
        regions = JsonParser.parseString(StubBackend.read(new File(backend.dataDir, "regions.json"))).getAsJsonObject();
        backend.route("/api/auth/mobileAuth/authPage", this::mobileAuthPage);
        backend.route("/api/auth/mobileAuth/commitOne", this::mobileCommitOne);
        backend.route("/api/auth/mobileAuth/sendSmsMohe", request -> resendSms(request, "mobile"));
        backend.route("/api/auth/mobileAuth/commitTwo", this::mobileCommitTwo);
        backend.route("/api/auth/jingdongAuth/commitOne", this::jingdongCommitOne);
        backend.route("/api/auth/jingdongAuth/sendSmsJingDong", request -> resendSms(request, "jingdong"));
        backend.route("/api/auth/jingdongAuth/commitTwo", this::jingdongCommitTwo);
        backend.route("/api/auth/shebaoGjjAuth/getCityList", this::cityList);
        backend.route("/api/auth/shebaoGjjAuth/initPage", this::initPage);
        backend.route("/api/auth/shebaoGjjAuth/commitOne", this::shebaoGjjCommitOne);
        backend.route("/api/auth/shebaoGjjAuth/sendAuthCodeMohe", this::sendPicture);
        backend.route("/api/auth/shebaoGjjAuth/commitAuthCode", this::commitPicture);
        backend.route("/api/auth/shebaoGjjAuth/sendSmsMohe", request -> resendSms(request, "shebaoGjj"));
        backend.route("/api/auth/shebaoGjjAuth/commitSmsCode", this::commitSms);
    }

    /** The page that starts the mobile operator authorisation, on this backend's address. */
    private Object mobileAuthPage(StubBackend.Request request) {
        backend.user(request);
        return reply("url", "http://" + request.host + "/static/h5/mobile-auth.html");
    }

    /** The service password opens the operator's login; the operator then sends an SMS code. */
    private Object mobileCommitOne(StubBackend.Request request) {
        User user = backend.user(request);
        User.AuthTask task = start(user, "mobile", "userMobileAuthStatus", request, "password");
        task.checks.add("sms");
        Map<String, Object> data = next(user, "mobile");
        data.put("smsNoSend", "1");
        return data;
    }

    private Object mobileCommitTwo(StubBackend.Request request) {
        User user = backend.user(request);
        checkSms(task(user, "mobile"), request);
        return next(user, "mobile");
    }

    /** The account and password log in to JingDong, which then sends an SMS code. */
    private Object jingdongCommitOne(StubBackend.Request request) {
        User user = backend.user(request);
        start(user, "jingdong", "userJingdongAuthStatus", request, "userName", "password").checks.add("sms");
        return next(user, "jingdong");
    }

    /** A wrong code comes back as fields "0" with the reason, as the app reads this step. */
    private Object jingdongCommitTwo(StubBackend.Request request) {
        User user = backend.user(request);
        User.AuthTask task = task(user, "jingdong");
        if (!request.param("sms").equals(task.smsCode)) {
            return new StubBackend.Answer("验证码错误", reply("fields", "0"));
        }
        task.checks.remove();
        return next(user, "jingdong");
    }

    /** The provinces with the cities that have a centre of the type, each city by its channel code. */
    private Object cityList(StubBackend.Request request) {
        backend.user(request);
        String type = type(request);
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (JsonElement element : regions.getAsJsonArray("provinces")) {
            JsonObject province = element.getAsJsonObject();
            List<Map<String, String>> cities = new ArrayList<>();
            for (JsonElement city : province.getAsJsonArray("cityList")) {
                if (city.getAsJsonObject().has(type)) {
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("channel_code", channelCode(type, city.getAsJsonObject()));
                    for (String field : new String[]{"channel_city", "channel_city_pinyin", "channel_city_first"}) {
                        entry.put(field, city.getAsJsonObject().get(field).getAsString());
                    }
                    cities.add(entry);
                }
            }
            if (!cities.isEmpty()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                for (String field : new String[]{"province", "provincePinyin", "provinceFirst"}) {
                    entry.put(field, province.get(field).getAsString());
                }
                entry.put("cityList", cities);
                provinces.add(entry);
            }
        }
        return reply("list", provinces);
    }

    /** The login ways of the channel's centre: label, value (the login_type) and its fields. */
    private Object initPage(StubBackend.Request request) {
        backend.user(request);
        List<JsonObject> logins = new ArrayList<>();
        for (JsonElement value : channel(type(request), request.param("channel_code")).getAsJsonArray("logins")) {
            JsonObject login = regions.getAsJsonObject("logins").getAsJsonObject(value.getAsString()).deepCopy();
            login.add("value", value);
            logins.add(login);
        }
        return logins;
    }

    /** Logs in to the city's centre with one of its login ways; the centre's checks follow. */
    private Object shebaoGjjCommitOne(StubBackend.Request request) {
        User user = backend.user(request);
        String type = type(request);
        JsonObject channel = channel(type, request.param("channel_code"));
        String loginType = request.param("login_type");
        if (!channel.getAsJsonArray("logins").contains(new JsonPrimitive(loginType))) {
            throw new StubBackend.Failure("10001", "不支持的登录方式");
        }
        List<String> names = new ArrayList<>(Arrays.asList("channel_code", "login_type"));
        for (JsonElement field : regions.getAsJsonObject("logins").getAsJsonObject(loginType).getAsJsonArray("fields")) {
            // Text and password fields take an input; the others (a tip) are only shown.
            if (Arrays.asList("text", "password").contains(field.getAsJsonObject().get("type").getAsString())) {
                names.add(field.getAsJsonObject().get("name").getAsString());
            }
        }
        User.AuthTask task = start(user, "shebaoGjj", step(type), request, names.toArray(new String[0]));
        for (JsonElement check : channel.getAsJsonArray("checks")) {
            task.checks.add(check.getAsString());
        }
        return next(user, "shebaoGjj");
    }

    /** A new picture code for the task that waits for one. */
    private Object sendPicture(StubBackend.Request request) {
        User.AuthTask task = shebaoGjjTask(request, "picture");
        task.pictureCode = code(4);
        return reply("authCode", picture(task.pictureCode));
    }

    /** A wrong picture code is used up and comes back as fields "4"; the app then asks for a new one. */
    private Object commitPicture(StubBackend.Request request) {
        User.AuthTask task = shebaoGjjTask(request, "picture");
        String code = task.pictureCode;
        task.pictureCode = null;
        if (!request.param("authCode").equals(code)) {
            return reply("fields", "4");
        }
        task.checks.remove();
        return next(backend.user(request), "shebaoGjj");
    }

    private Object commitSms(StubBackend.Request request) {
        checkSms(shebaoGjjTask(request, "sms"), request);
        return next(backend.user(request), "shebaoGjj");
    }

    /** Sends the task's SMS code again, when its next check is one. */
    private Object resendSms(StubBackend.Request request, String flow) {
        User user = backend.user(request);
        User.AuthTask task = task(user, flow);
        if (!"sms".equals(task.checks.peek())) {
            throw new StubBackend.Failure("10009", "当前无需短信验证码");
        }
        task.smsCode = backend.sendSmsCode(user.mobile);
        return null;
    }

    /** Starts the user's task of the flow with the required fields of the request as its login. */
    private User.AuthTask start(User user, String flow, String step, StubBackend.Request request, String... fields) {
        User.AuthTask task = new User.AuthTask(step);
        for (String field : fields) {
            task.login.put(field, request.param(field));
        }
        user.authTasks.put(flow, task);
        return task;
    }

    /**
     * Moves the task to its next check and tells the app as fields: "0" an SMS code was sent, "2" a
     * picture code is needed (its image as authCode), "1" all passed and the auth step is done.
     */
    private Map<String, Object> next(User user, String flow) {
        User.AuthTask task = user.authTasks.get(flow);
        String check = task.checks.peek();
        if ("sms".equals(check)) {
            task.smsCode = backend.sendSmsCode(user.mobile);
            return reply("fields", "0");
        }
        if ("picture".equals(check)) {
            task.pictureCode = code(4);
            Map<String, Object> data = reply("fields", "2");
            data.put("authCode", picture(task.pictureCode));
            return data;
        }
        user.authTasks.remove(flow);
        user.auth.put(task.step, "1");
        return reply("fields", "1");
    }

    private User.AuthTask task(User user, String flow) {
        User.AuthTask task = user.authTasks.get(flow);
        if (task == null) {
            throw new StubBackend.Failure("10009", "授权已失效，请重新提交");
        }
        return task;
    }

    /** The user's social security or housing fund task, of the request's type and waiting for the check. */
    private User.AuthTask shebaoGjjTask(StubBackend.Request request, String check) {
        User.AuthTask task = task(backend.user(request), "shebaoGjj");
        if (!task.step.equals(step(type(request))) || !check.equals(task.checks.peek())) {
            throw new StubBackend.Failure("10009", "授权已失效，请重新提交");
        }
        return task;
    }

    private static void checkSms(User.AuthTask task, StubBackend.Request request) {
        if (!"sms".equals(task.checks.peek()) || !request.param("sms").equals(task.smsCode)) {
            throw new StubBackend.Failure("10004", "验证码错误");
        }
        task.checks.remove();
    }

    private static String type(StubBackend.Request request) {
        String type = request.param("type");
        if (!type.equals("SHE_BAO") && !type.equals("GJJ")) {
            throw new StubBackend.Failure("10001", "认证类型错误");
        }
        return type;
    }

    private static String step(String type) {
        return type.equals("SHE_BAO") ? "userShebaoAuthStatus" : "userGongjijinAuthStatus";
    }

    private static String channelCode(String type, JsonObject city) {
        return type.toLowerCase() + "_" + city.get("channel_city_pinyin").getAsString();
    }

    /** The centre of the type in the city of the channel code. */
    private JsonObject channel(String type, String channelCode) {
        for (JsonElement province : regions.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cityList")) {
                if (city.getAsJsonObject().has(type) && channelCode(type, city.getAsJsonObject()).equals(channelCode)) {
                    return city.getAsJsonObject().getAsJsonObject(type);
                }
            }
        }
        throw new StubBackend.Failure("10001", "没有这个地区");
    }

    private String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** The code drawn as a PNG, dark digits on a light ground with a few stray dots, in base64. */
    private String picture(String code) {
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * SCALE, 7 * SCALE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, random.nextInt(12) == 0 ? 0x9aa6b2 : 0xeef2f6);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int column = 0; column < 3; column++) {
                    if (((glyph.charAt(row) - '0') & (4 >> column)) != 0) {
                        for (int p = 0; p < SCALE * SCALE; p++) {
                            image.setRGB((i * 4 + 1 + column) * SCALE + p % SCALE, (row + 1) * SCALE + p / SCALE, 0x1f3a5a);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static Map<String, Object> reply(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }
}
