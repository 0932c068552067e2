// Stand-in for the agent configuration builder: b application id, c beacon URL, e user opt-in, k debug, s flavor; the rest pass through.
package O1;

public class f_2 {
    public static String v = "Configuration";
    public Object a = "saas";
    public String b;
    public String c;
    public Boolean d;
    public Boolean e;
    public Boolean l;
    public boolean k;
    public e1.a_2 s = e1.a_2.PLAIN;
    public Object f, g, h, i, j, m, n, o, p, q, r, t, u;

    public f_2(String applicationId, String beaconUrl) {
        b = applicationId;
        c = beaconUrl;
    }
}
