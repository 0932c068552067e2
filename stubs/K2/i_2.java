// Stands in for the services library's remote call.
package K2;

public interface i_2 {
    void w(Object client, Object completion);
}
