package amazon.event.ipc;

/**
 * Result of sending an event. Only a retryable result is sent again by RetryingRequest.
 */
public enum ResultCode {
    SUCCESS(false),
    SUCCESS_NO_CONTENT(false),
    UNKNOWN_ERROR(true);

    private final boolean retryable;

    ResultCode(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
