// Stands in for the crash library's HTTP GET request: q() sends it with the query parameters and headers (U_3) and keeps the status (a) and body (b).
package C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class e_2 {
    final String c;
    final Map<String, String> d;
    public final HashMap<String, String> U_3 = new HashMap<>();
    public int a;
    public String b;

    public e_2(String url, Map<String, String> queryParams) {
        c = url;
        d = queryParams;
    }

    public e_2 q() throws IOException {
        StringBuilder url = new StringBuilder(c);
        char sep = '?';
        for (Map.Entry<String, String> e : d.entrySet()) {
            url.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            for (Map.Entry<String, String> e : U_3.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            a = conn.getResponseCode();
            if (a < 400) try (InputStream in = conn.getInputStream()) {
                b = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return this;
        } finally {
            conn.disconnect();
        }
    }
}
