package amazon.event.client;

import amazon.speech.simclient.core.queue.RetryableRequest;
import amazon.platform.event.common.config.timeout.Endpoint;
import amazon.event.ipc.CancellableResultHandler;
import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;
import amazon.event.ipc.ResultCode;
import amazon.event.ipc.ResultHandler;

import android.os.Handler;
import android.util.Log;

/**
 * In-process fallback that sends the event through EventClient and retries retryable results up to
 * maxRetries times via the queue.
 */
public class RetryingRequest extends RetryableRequest implements Cancellable {
    private static final String TAG = RetryingRequest.class.getSimpleName();

    private final EventClient service;

    private final String namespace;
    private final Event eventType;

    private int maxRetries;

    private CancellableCallback callback;

    private volatile boolean cancelled;

    public RetryingRequest(Endpoint sendQueue, Endpoint receiveQueue, int maxRetries, EventClient service, String namespace, Event type, CancellableCallback callback, Handler handler) {
        super(sendQueue, receiveQueue, handler);
        this.service = service;

        this.namespace = namespace;
        this.eventType = type;
        this.callback = callback;
        cancelled = false;
        this.maxRetries = maxRetries;
    }

    /**
     * Called on receiving a result from the service
     */
    private void onServiceResult(ResultCode result) {

        int retryNumber = getRetryCount();
        boolean shouldRetry = result.isRetryable();
        // Example: with maxRetries 2, a retryable result is retried while getRetryCount() returns
        // 0 or 1. At 2 the result is delivered.
        boolean hasMoreRetries = (retryNumber < maxRetries);

        // Retry while the result is retryable and retries remain
        if (shouldRetry && hasMoreRetries) {
            retry(new Attempt(getRequestNumber(), retryNumber));
        } else {
            // If marked for cancel as we have received the result do not provide result and instead signal to cancel
            if (shouldRetry && cancelled) {
                if (callback != null) {
                    callback.onCancelled();
                }
            } else if (callback != null) {
                // Otherwise deliver the result
                callback.onResult(result);
            }

            // Whatever the result, since we have processed it we should complete our lifecycle.
            finish();

        }
    }

    /**
     * Cancellation is only checked before sending. A call already in flight still completes and
     * goes through onServiceResult.
     */
    private void sendToService() {
        // If cancelled, dont send and stop retries.
        if(cancelled) {
            if (callback != null) {
                callback.onCancelled();
            }
            finish();
            Log.i(TAG, "A cancelled request was invoked.");
        } else {
            ResultHandler resultHandler;

            // CancellableResultHandler carries the callback's reportsEmptySuccess choice along
            // with the send.
            if(callback instanceof ErrorCodeCallback) {
                 resultHandler = new CancellableResultHandler() {
                    @Override
                    public boolean reportsEmptySuccess() {
                        return ((ErrorCodeCallback) callback).reportsEmptySuccess();
                    }

                    @Override
                    public void onResult(ResultCode result) {
                        onServiceResult(result);
                    }
                };
            } else {
                resultHandler = new ResultHandler() {
                    public void onResult(ResultCode result) {
                        onServiceResult(result);
                    }
                };
            }
            service.send(eventType, namespace, resultHandler);
        }
    }

    @Override
    public void cancel() {
        // This only sets a flag. It takes effect at the next connected attempt, or when a
        // retryable result arrives.
        cancelled = true;
    }

    @Override
    protected void onAttempt(Attempt nextAttempt) {
        // While the service is disconnected, the attempt is requeued without calling
        // sendToService, so the cancelled flag is not checked until a connected attempt.
        if (!service.isConnected()) {
            Log.w(TAG, String.format("Not connected to CSM service, will retry. Request (%d). Retry number (%d).", nextAttempt.getRequestNumber(), nextAttempt.getRetryNumber()));
            retry(nextAttempt);
        }  else {
            sendToService();
        }
    }

    @Override
    protected void onRetry(Attempt nextAttempt) {
        super.onRetry(nextAttempt);
        retry(nextAttempt);
    }

}
