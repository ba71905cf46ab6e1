package amazon.event.ipc;

/**
 * A result handler that chooses whether an empty success reaches it as SUCCESS_NO_CONTENT.
 */
public interface CancellableResultHandler extends ResultHandler {
    boolean reportsEmptySuccess();
}
