// Part of the stand-in for the app's backend (see StubBackend): the identity center's steps. The
// auth status of each step, the ID card (liveness faces, both sides, name and number), the
// personal, work and contact info, and the phone's contacts that end the application.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class IdentityApi {
    /** The pictures of the ID card step, by the field names that the app uploads and submits them under. */
    private static final List<String> PICTURES = Arrays.asList("userFaceFirst", "userFaceSecond", "userFaceThird",
            "userIdCardFront", "userIdCardBack");
    /** The fields read from the ID card; the name and the number are required. */
    private static final List<String> CARD_FIELDS = Arrays.asList("userNativePlace", "userNation",
            "userIdNoEffectiveDates", "userIssuingAuthority");
    /** The personal info fields that are free text (an address, a name), all required. */
    private static final List<String> TEXT_FIELDS = Arrays.asList("userLivingAddress", "userLivingAddressDetail",
            "userLivingAddressLng", "userLivingAddressLat", "userLivingProvince", "userLivingCity", "userLivingArea",
            "userCompanyName", "userCompanyAddress", "userCompanyAddressDetail", "userCompanyAddressLng",
            "userCompanyAddressLat", "userCompanyProvince", "userCompanyCity", "userCompanyArea",
            "userRelationNameFirst", "userRelationNameSecond");
    /** The personal info fields chosen from a list of the dictmap that openApp hands out: field, list. */
    private static final String[][] CHOICES = {{"userLivingDuration", "duration"}, {"userEdu", "degree"},
            {"userMarriage", "marriage"}, {"userIncome", "income"}, {"userWorkIndustry", "companyType"},
            {"userWorkPost", "post"}, {"userWorkDuration", "workDuration"}, {"userRelationFirst", "relation"},
            {"userRelationSecond", "relation"}};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final StubBackend backend;

    IdentityApi(StubBackend backend) {
        this.backend = backend;
        backend.route("/api/user/authStatus", this::authStatus);
        backend.route("/api/user/userIdCardAuth/uploadPic", this::uploadPic);
        backend.route("/api/user/userIdCardAuth", this::idCardAuth);
        backend.route("/api/user/userPersonalInfoAuth", this::personalInfoAuth);
        backend.route("/api/user/uploadContacts", this::uploadContacts);
    }

    private Object authStatus(StubBackend.Request request) {
        return new LinkedHashMap<>(backend.user(request).auth);
    }

    /** Stores each uploaded picture and hands back, under its field, the name to submit it by. */
    private Object uploadPic(StubBackend.Request request) {
        User user = backend.user(request);
        if (request.files.isEmpty()) {
            throw new StubBackend.Failure("10001", "请选择要上传的图片");
        }
        Map<String, String> names = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            if (!PICTURES.contains(file.getKey()) || file.getValue().length == 0) {
                throw new StubBackend.Failure("10001", "图片无效");
            }
            String name = file.getKey() + "/" + UUID.randomUUID() + ".jpg";
            user.pictures.put(name, file.getValue());
            names.put(file.getKey(), name);
        }
        return names;
    }

    /** The pictures must be this user's uploads of their kind, and the number a valid ID number. */
    private Object idCardAuth(StubBackend.Request request) {
        User user = backend.user(request);
        Map<String, String> identity = new LinkedHashMap<>();
        for (String picture : PICTURES) {
            String name = request.param(picture);
            if (!name.startsWith(picture + "/") || !user.pictures.containsKey(name)) {
                throw new StubBackend.Failure("10006", "图片未上传，请重新上传");
            }
            identity.put(picture, name);
        }
        String realName = request.param("userRealName");
        String number = request.param("userIdCardNo").toUpperCase();
        if (!isIdNumber(number)) {
            throw new StubBackend.Failure("10007", "身份证号码有误");
        }
        identity.put("userRealName", realName);
        identity.put("userIdCardNo", number);
        for (String field : CARD_FIELDS) {
            identity.put(field, request.params.getOrDefault(field, ""));
        }
        user.identity.clear();
        user.identity.putAll(identity);
        user.realName = realName;
        // The 17th digit is odd for a man, even for a woman.
        user.sex = (number.charAt(16) - '0') % 2 == 1 ? "2" : "1";
        user.auth.put("userIdcardAuthStatus", "1");
        return null;
    }

    /** 18 characters, a real date of birth in 7-14 and the check character of GB 11643 at the end. */
    static boolean isIdNumber(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            if (format.parse(number.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    /** Needs the ID card step done; each choice must be one of its list and each contact a mobile. */
    private Object personalInfoAuth(StubBackend.Request request) throws IOException {
        User user = backend.user(request);
        if (!"1".equals(user.auth.get("userIdcardAuthStatus"))) {
            throw new StubBackend.Failure("10008", "请先完成身份信息认证");
        }
        Map<String, String> info = new LinkedHashMap<>();
        for (String field : TEXT_FIELDS) {
            info.put(field, request.param(field));
        }
        JsonObject dictmap = JsonParser.parseString(StubBackend.read(
                new File(backend.config.get("dictmapFile").getAsString()))).getAsJsonObject();
        for (String[] choice : CHOICES) {
            String sid = request.param(choice[0]);
            boolean listed = false;
            for (JsonElement option : dictmap.getAsJsonArray(choice[1])) {
                listed |= sid.equals(option.getAsJsonObject().get("sid").getAsString());
            }
            if (!listed) {
                throw new StubBackend.Failure("10001", "选项无效：" + choice[0]);
            }
            info.put(choice[0], sid);
        }
        for (String field : new String[]{"userRelationMobileFirst", "userRelationMobileSecond"}) {
            // A number from the phone's contacts may carry spaces, dashes or the country code.
            String mobile = request.param(field).replaceAll("\\D", "").replaceFirst("^86(?=1\\d{10}$)", "");
            if (!mobile.matches("1\\d{10}") || mobile.equals(user.mobile)) {
                throw new StubBackend.Failure("10001", "联系人手机号无效");
            }
            info.put(field, mobile);
        }
        info.put("userWorkCompanyMobile", request.params.getOrDefault("userWorkCompanyMobile", ""));
        user.personalInfo.clear();
        user.personalInfo.putAll(info);
        user.auth.put("userInfoAuthStatus", "1");
        return null;
    }

    /** Needs an e-commerce step and a social security or housing fund step done; stores the list. */
    private Object uploadContacts(StubBackend.Request request) {
        User user = backend.user(request);
        if (!done(user, "userJingdongAuthStatus", "userTaobaoAuthStatus")
                || !done(user, "userShebaoAuthStatus", "userGongjijinAuthStatus")) {
            throw new StubBackend.Failure("10008", "请先完成电商认证和社保或公积金认证");
        }
        user.contacts.clear();
        for (JsonElement contact : JsonParser.parseString(request.param("contacts")).getAsJsonArray()) {
            JsonObject fields = contact.getAsJsonObject();
            Map<String, String> entry = new LinkedHashMap<>();
            // A contact without a name or a number has no key for it.
            entry.put("name", fields.has("name") ? fields.get("name").getAsString() : "");
            entry.put("phone", fields.has("phone") ? fields.get("phone").getAsString() : "");
            user.contacts.add(entry);
        }
        if (user.contacts.isEmpty()) {
            throw new StubBackend.Failure("10001", "未读取到通讯录联系人");
        }
        return null;
    }

    private static boolean done(User user, String step, String otherStep) {
        return "1".equals(user.auth.get(step)) || "1".equals(user.auth.get(otherStep));
    }
}
