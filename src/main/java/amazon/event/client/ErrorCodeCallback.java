package amazon.event.client;

import amazon.event.ipc.ErrorCode;

/**
 * Abstract callback for callers which want to receive additional error code information
 * (enabled by overriding {@link ErrorCodeCallback#handlesErrorCode()}).
 */
public abstract class ErrorCodeCallback implements CancellableCallback {

    /**
     * Called with the error code of a result when {@link ErrorCodeCallback#handlesErrorCode()} returns true.
     * @param successCode {@link ErrorCode}
     */
    public void onErrorCode(ErrorCode successCode) {}

    /**
     * Determines whether an empty success is reported as a SUCCESS_NO_CONTENT result.
     * @return {@code true} if an empty success should be reported
     */
    public boolean reportsEmptySuccess() {
        // When this is false, empty successes are dropped by RequestDispatcher's listener, so only
        // a later real result reaches the callback.
        return false;
    }

    /**
     * Determines whether onErrorCode is called instead of onResult.
     * @return {@code true} if onErrorCode should be called
     */
    public boolean handlesErrorCode() {
        // When this is false, results arrive through onResult and onErrorCode is never called.
        return false;
    }
}
