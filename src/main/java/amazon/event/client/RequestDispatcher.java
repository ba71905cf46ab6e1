/*
 * Sends an event either through the bound service's guaranteed-delivery call or, as a fallback,
 * through an in-process RetryingRequest placed on an EventQueue, and returns a Cancellable either
 * way. execute hands straight to sendRequest. A guaranteed request first blocks the calling thread
 * for up to five seconds waiting for the service connection. It then calls sendGuarantee with a
 * ResultListener built by createCallback and wraps the returned token with createCancellable.
 * Results from the service path reach the caller through postResult on the dispatcher's own
 * Handler, while the fallback path uses the caller's responseHandler instead.
 */
package amazon.event.client;

import amazon.speech.simclient.core.ServiceConnection;
import amazon.speech.simclient.core.queue.EventQueue;
import amazon.platform.event.common.config.timeout.Endpoint;
import amazon.event.ipc.CancelToken;
import amazon.event.ipc.ErrorCode;
import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;
import amazon.event.ipc.GuaranteeRequest;
import amazon.event.ipc.ResultCode;
import amazon.event.ipc.ResultListener;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    private static final String TAG = RequestDispatcher.class.getSimpleName();

    private final EventClient service;
    private final EventQueue queue;
    private Handler handler;

    /**
     * Supplies a fresh EventQueue and a Handler on the main Looper, so service-path results run on
     * the main thread.
     */
    public RequestDispatcher(EventClient service) {
        this(service, new EventQueue(null), new Handler(Looper.getMainLooper()));
    }

    /**
     * Package-private variant that lets code in this package choose the queue and Handler.
     */
    RequestDispatcher(EventClient service, final EventQueue queue, Handler handler) {
        this.service = service;
        this.queue = queue;
        this.handler = handler;
    }

    /**
     * Utility method for posting a result onto a Looper/Handler
     * @param callback The callback to which the resultCode will be provided
     * @param resultCode The result code of an operation
     */
    private void postResult(final CancellableCallback callback, final ResultCode resultCode, final ErrorCode errorCode) {
        // A null callback posts nothing, so no Runnable is queued for it.
        if(callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    // Checked when the Runnable runs on the Handler's thread, not when it is
                    // posted; an ErrorCodeCallback that opts in gets onErrorCode instead of
                    // onResult for the same result.
                    if(callback instanceof ErrorCodeCallback && ((ErrorCodeCallback) callback).handlesErrorCode()) {
                        ((ErrorCodeCallback) callback).onErrorCode(errorCode);
                    } else {
                        callback.onResult(resultCode);
                    }
                }
            });
        }
    }

    /**
     * Creates and enqueues a guaranteed or non-guaranteed request
     * @param request {@link EventRequest} containing request details
     */
    private Cancellable sendRequest(EventRequest request, Event type, final String recipientId,
                                    final CancellableCallback callback, Handler responseHandler) {
        Endpoint sendQueue = request.getSendQueue();
        Endpoint receiveQueue = request.getReceiveQueue();
        int priority = request.getPriority();
        boolean guaranteed = request.isGuaranteed();

        // Non-guaranteed requests skip the service call and go straight to the in-process queue
        // below.
        if (guaranteed) {
            // Count of one, so the first onConnected after addListener releases the wait.
            final CountDownLatch latch = new CountDownLatch(1);
            ServiceConnection serviceConnection = service.getServiceConnection();
            ServiceConnection.ConnectionListener connectionListener = new ServiceConnection.ConnectionListener() {
                @Override
                public void onConnected() {
                    latch.countDown();
                }
            };
            serviceConnection.addListener(connectionListener);
            boolean serviceConnected = false;
            try {
                // await returns false on a five-second timeout, which sends the request down the
                // fallback branch.
                serviceConnected = latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupted while waiting for service bind");
                // Restores the interrupt flag that await cleared; serviceConnected stays false, so
                // the request falls back to the in-process path.
                Thread.currentThread().interrupt();
            }
            // Removed on every outcome, so later connection events don't reach this listener.
            serviceConnection.removeListener(connectionListener);

            if (serviceConnected) {
                try {
                    ResultListener resultListener = createCallback(callback);
                    // guaranteed is always true inside this branch; the returned CancelToken is
                    // wrapped so that cancel() reaches the service.
                    return createCancellable(service.sendGuarantee(new GuaranteeRequest(sendQueue, receiveQueue, priority, guaranteed), type, recipientId, resultListener));
                } catch (RemoteException e) {
                    // No return here, so control drops through to the in-process RetryingRequest
                    // below.
                    Log.e(TAG, "RemoteException sending guarantee event. Falling back to client process.", e);
                }
            } else {
                Log.w(TAG, "Failed to bind to SIM, falling back to in-proc guarantee");
            }
        }

        // Reached for non-guaranteed requests, a bind timeout or interruption, and a
        // RemoteException; only this path uses maxRetries and responseHandler, while only the
        // service path uses priority.
        RetryingRequest retryingRequest = new RetryingRequest(sendQueue, receiveQueue, request.getMaxRetries(), service, recipientId, type, callback, responseHandler);
        queue.enqueue(retryingRequest);

        // The RetryingRequest is itself the Cancellable; cancel() only sets its flag, which it
        // checks before the next send and after a retryable result.
        return retryingRequest;
    }

    /**
     * With a null callback this returns null, and the service then receives a null listener
     * binder.
     */
    ResultListener createCallback(final CancellableCallback callback) {
        if (callback == null) {
            return null;
        }

        return new ResultListener.Stub() {
            // Read and set only inside the synchronized entry points, so only the first result
            // reaches postResult.
            private boolean resultPosted;

            private void handleResult(String result, String errorCode) {
                // Fallbacks used when a name doesn't parse: valueOf throws on a null or unknown
                // name, so result "FOO" yields UNKNOWN_ERROR with SERVER_OTHER_ERROR, while a
                // valid result with a bad error code keeps the parsed result and only the error
                // code falls back.
                ResultCode resultCode = ResultCode.UNKNOWN_ERROR;
                ErrorCode errorCodeEnum = ErrorCode.SERVER_OTHER_ERROR;
                try {
                    resultCode = ResultCode.valueOf(result);
                    errorCodeEnum = ErrorCode.valueOf(errorCode);
                } catch (Exception e) {
                    Log.e(TAG, "Exception converting result to enum " + result, e);
                }
                RequestDispatcher.this.postResult(callback, resultCode, errorCodeEnum);
                // Set even when parsing failed, so any later onResult or onEmptySuccess is
                // ignored.
                resultPosted = true;
            }

            public synchronized void onEmptySuccess() {
                // Report an empty success only if the caller asks for it, otherwise ignore it
                if(!resultPosted && callback instanceof ErrorCodeCallback && ((ErrorCodeCallback) callback).reportsEmptySuccess()) {
                    // Posting here sets resultPosted, so a following onResult is ignored; when
                    // this branch is skipped, resultPosted stays false and a later onResult is
                    // still delivered.
                    handleResult(ResultCode.SUCCESS_NO_CONTENT.name(), ErrorCode.SUCCESS_NO_CONTENT.name());
                }
            }
            // Repeats after a posted result are discarded.
            public synchronized void onResult(String resultCode, String errorCode) {
                if (!resultPosted) {
                    handleResult(resultCode, errorCode);
                }
            }

            @Override
            public synchronized void onCancelled() {
                // Invoked directly on the thread delivering onCancelled rather than posted through
                // the Handler, and regardless of resultPosted.
                callback.onCancelled();
            }
        };
    }

    /**
     * A RemoteException during cancel is logged and swallowed, so the caller never sees it.
     */
    Cancellable createCancellable(final CancelToken token) {
        return new Cancellable() {
            @Override
            public void cancel() {
                try {
                    token.cancel();
                } catch (RemoteException e){
                    Log.e(TAG, "RemoteException encountered when cancelling event ", e);
                }
            }
        };
    }

    /**
     * The returned Cancellable cancels through the service token on the guaranteed path, or flags
     * the queued RetryingRequest otherwise.
     */
    public Cancellable execute(EventRequest request, Event type, final String recipientId,
                               final CancellableCallback callback, Handler responseHandler) {
        return sendRequest(request, type, recipientId, callback, responseHandler);
    }
}
