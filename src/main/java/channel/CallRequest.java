package channel;

/** A method call: the method name and its arguments. */
public class CallRequest {
    public final String method;
    public final Object arguments;

    public CallRequest(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
