// Stands in for the crash library's settings request: f is the instance id.
package J3;

public class f_2 {
    public String f;
}
