// Stand-in for the SQL string helper that appends bind placeholders.
package Y2;

public final class t_2 {
    // appends count "?" joined by ","
    public static void a(int count, StringBuilder sb) {
        for (int k = 0; k < count; k++) {
            sb.append(k == 0 ? "?" : ",?");
        }
    }
}
