// Stands in for the engine's method call; a is the method name (channel.CallRequest's method).
package j5;

public class l_2 extends channel.CallRequest {
    public final String a;

    public l_2(String method, Object arguments) {
        super(method, arguments);
        a = method;
    }
}
