// Stands in for the connectivity plugin object: S holds its binding or ConnectivityManager; I names the transports.
package a5;

import android.net.NetworkCapabilities;
import java.util.ArrayList;

public class i_2 {
    public Object S;

    public static ArrayList I(NetworkCapabilities caps) {
        ArrayList<String> names = new ArrayList<>();
        if (caps != null) {
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                names.add("wifi");
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                names.add("ethernet");
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                names.add("vpn");
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                names.add("mobile");
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                names.add("bluetooth");
            }
        }
        if (names.isEmpty()) {
            names.add("none");
        }
        return names;
    }
}
