package channel;

/** Handles a method call and answers through the result. */
public interface CallHandler {
    void onMethodCall(CallRequest call, CallResult result);
}
