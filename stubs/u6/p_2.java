// Stand-in for the plugin's privacy message: a data-collection level, b crash reporting opt-in.
package u6;

public class p_2 {
    public Long a;
    public Boolean b;
}
