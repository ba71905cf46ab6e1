package amazon.speech.simclient.core.queue;

import amazon.platform.event.common.config.timeout.Endpoint;

import android.os.Handler;

/**
 * Stand-in for the speech SDK's retryable request. Each attempt runs onAttempt on the request's
 * handler; retry queues the next attempt, one retry number higher, RETRY_DELAY_MS later; finish ends
 * the request, so no queued attempt runs after it.
 */
public abstract class RetryableRequest {
    private static final long RETRY_DELAY_MS = 1000;

    private Handler handler;
    private volatile int requestNumber;
    private volatile int retryCount;
    private volatile boolean finished;

    protected RetryableRequest(Endpoint sendQueue, Endpoint receiveQueue, Handler handler) {
        this.handler = handler;
    }

    void start(int requestNumber, Handler queueHandler) {
        this.requestNumber = requestNumber;
        if (handler == null) {
            handler = queueHandler;
        }
        schedule(new Attempt(requestNumber, 0), 0);
    }

    protected abstract void onAttempt(Attempt attempt);

    /**
     * Hook for subclasses; retry does not call it.
     */
    protected void onRetry(Attempt attempt) {
    }

    protected void retry(Attempt attempt) {
        schedule(new Attempt(attempt.getRequestNumber(), attempt.getRetryNumber() + 1), RETRY_DELAY_MS);
    }

    protected void finish() {
        finished = true;
    }

    public int getRequestNumber() {
        return requestNumber;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void schedule(final Attempt attempt, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    retryCount = attempt.getRetryNumber();
                    onAttempt(attempt);
                }
            }
        }, delayMillis);
    }

    public static class Attempt {
        private final int requestNumber;
        private final int retryNumber;

        public Attempt(int requestNumber, int retryNumber) {
            this.requestNumber = requestNumber;
            this.retryNumber = retryNumber;
        }

        public int getRequestNumber() {
            return requestNumber;
        }

        public int getRetryNumber() {
            return retryNumber;
        }
    }
}
