package suspension;

/** COROUTINE_SUSPENDED: the step will resume its completion later. */
public enum SuspendState {
    COROUTINE_SUSPENDED
}
