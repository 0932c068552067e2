// Stands in for the coroutine library's buffer-overflow policy.
package W5;

public enum a_2 {
    SUSPEND, DROP_OLDEST, DROP_LATEST
}
