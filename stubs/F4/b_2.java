// Stands in for the crash library's settings call: b is the URL; c and a give the request's query and headers; d reads a successful reply.
package F4;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    public String b;

    public static HashMap c(J3.f_2 request) {
        HashMap<String, String> params = new HashMap<>();
        params.put("instance", request.f);
        return params;
    }

    public static void a(C.e_2 http, J3.f_2 request) {
        http.U_3.put("X-Instance-Id", request.f);
    }

    public JSONObject d(C.e_2 response) throws JSONException {
        return response.a >= 200 && response.a <= 203 ? new JSONObject(response.b) : null;
    }
}
