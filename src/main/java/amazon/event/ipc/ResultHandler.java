package amazon.event.ipc;

/**
 * Receives the result of an event sent through EventClient.
 */
public interface ResultHandler {
    void onResult(ResultCode resultCode);
}
