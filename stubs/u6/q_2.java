// Stand-in for the plugin's start message: a beacon URL, b application id, e log level, optional switches c, d (user opt-in), f.
package u6;

public class q_2 {
    public String a;
    public String b;
    public Boolean c;
    public Boolean d;
    public String e;
    public Boolean f;
}
