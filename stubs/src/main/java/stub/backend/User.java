// Part of the stand-in for the app's backend (see StubBackend): one user's state.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    public final String mobile;
    public final String token;
    /** "1" while the user has not submitted a loan demand yet, "0" after. */
    public String loanDemandStatus = "1";
    public String realName = "";
    /** "0" unknown, "1" female, "2" male (from the ID card). */
    public String sex = "0";
    /** The bank cards, each a map of its fields as the app reads them. */
    public final List<Map<String, Object>> bankCards = new ArrayList<>();
    /** The loan demand as the home form submitted it. */
    public final Map<String, String> loanDemand = new LinkedHashMap<>();

    User(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
    }
}
