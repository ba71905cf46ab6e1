package amazon.event.ipc;

/**
 * Receives the result of an event sent through CsmClient2.
 */
public interface ResultHandler {
    void onResult(ResultCode resultCode);
}
