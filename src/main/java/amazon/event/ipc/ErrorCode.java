package amazon.event.ipc;

/**
 * Additional error information that comes with a result.
 */
public enum ErrorCode {
    SUCCESS_NO_CONTENT,
    SERVER_OTHER_ERROR
}
