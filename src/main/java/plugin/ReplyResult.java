package plugin;

import channel.CallResult;

/** A method-channel reply that keeps its answer: status is "success", the error code or "notImplemented". */
public class ReplyResult implements CallResult {
    public String status;
    public String message;
    public Object value;

    @Override
    public void success(Object result) {
        status = "success";
        value = result;
    }

    @Override
    public void error(String code, String message, Object details) {
        status = code;
        this.message = message;
        value = details;
    }

    @Override
    public void notImplemented() {
        status = "notImplemented";
    }
}
