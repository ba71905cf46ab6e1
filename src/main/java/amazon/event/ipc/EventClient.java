/*
 * Sends events to the speech service over Binder and turns the service's callbacks into
 * ResultHandler results. The constructor registers a connection listener and then starts the bind.
 * Each send wraps its event in a Runnable that runs at once when connected; otherwise it waits in
 * pendingSends until onConnected drains the list in order. Each Runnable calls sendGuarantee with
 * no GuaranteeRequest. When a handler is given, it also passes a ResultListener Stub from
 * createResultListener, which maps the service's string codes to ResultCode.
 */
package amazon.event.ipc;

import amazon.speech.simclient.core.ServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the speech service's EventServer. It binds to the service when created; events sent
 * before the binding has connected are held and go out once it connects.
 */
public class EventClient {
    private static final String TAG = EventClient.class.getSimpleName();
    private static final String SERVICE_ACTION = "amazon.speech.simclient.event.ISimClientEventServer";
    private static final String SERVICE_PACKAGE = "com.amazon.speech";

    /**
     * Tracks the binding; isConnected and sendGuarantee read its current service binder.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection();
    /**
     * Guarded by its own monitor: send adds to it under the lock, and onConnected empties it under
     * the same lock.
     */
    private final List<Runnable> pendingSends = new ArrayList<>();

    public EventClient(Context context) {
        serviceConnection.addListener(new ServiceConnection.ConnectionListener() {
            @Override
            public void onConnected() {
                List<Runnable> sends;
                synchronized (pendingSends) {
                    // Copied and cleared in one locked step and run after the lock is released, so
                    // remote calls are not made while holding it and no send runs twice.
                    sends = new ArrayList<>(pendingSends);
                    pendingSends.clear();
                }
                for (Runnable send : sends) {
                    send.run();
                }
            }
        });
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        // A failed bind is only logged; the constructor does not throw.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "Could not bind to the speech service");
        }
    }

    public boolean isConnected() {
        return serviceConnection.getService() != null;
    }

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    public CancelToken sendGuarantee(GuaranteeRequest guaranteeRequest, Event event, String payload,
                                     ResultListener resultListener) throws RemoteException {
        // asInterface turns the bound binder into an EventServer; the CancelToken from sendEvent
        // is returned to the caller.
        return EventServer.Stub.asInterface(serviceConnection.getService())
                .sendEvent(guaranteeRequest, event, payload, resultListener);
    }

    public void sendEvent(Event event, String payload) {
        send(event, payload, null);
    }

    public void sendEvent(Event event, String payload, ResultHandler resultHandler) {
        send(event, payload, resultHandler);
    }

    public void send(final Event event, final String payload, final ResultHandler resultHandler) {
        Runnable send = new Runnable() {
            @Override
            public void run() {
                try {
                    // A null GuaranteeRequest is passed and the returned CancelToken is not kept.
                    sendGuarantee(null, event, payload, createResultListener(resultHandler));
                } catch (RemoteException e) {
                    // A failed remote call reaches the handler as UNKNOWN_ERROR; without a handler
                    // it is only logged.
                    Log.e(TAG, "RemoteException sending event " + event.getName(), e);
                    if (resultHandler != null) {
                        resultHandler.onResult(ResultCode.UNKNOWN_ERROR);
                    }
                }
            }
        };
        // Checked under the queue lock; when connected, the send runs at once on the calling
        // thread, outside the lock.
        synchronized (pendingSends) {
            if (!isConnected()) {
                pendingSends.add(send);
                return;
            }
        }
        send.run();
    }

    private static ResultListener createResultListener(final ResultHandler resultHandler) {
        if (resultHandler == null) {
            // Without a handler the service gets a null listener, so no callbacks come back.
            return null;
        }
        return new ResultListener.Stub() {
            @Override
            public void onEmptySuccess() {
                // An empty success is reported only to a CancellableResultHandler that opts in; a
                // plain ResultHandler hears nothing for it.
                if (resultHandler instanceof CancellableResultHandler
                        && ((CancellableResultHandler) resultHandler).reportsEmptySuccess()) {
                    resultHandler.onResult(ResultCode.SUCCESS_NO_CONTENT);
                }
            }

            @Override
            public void onResult(String resultCode, String errorCode) {
                // A name not in ResultCode, or null (valueOf throws), falls back to UNKNOWN_ERROR;
                // e.g. "SUCCESS" gives SUCCESS and "NOT_A_CODE" gives UNKNOWN_ERROR.
                ResultCode result = ResultCode.UNKNOWN_ERROR;
                try {
                    result = ResultCode.valueOf(resultCode);
                } catch (Exception e) {
                    Log.e(TAG, "Unknown result code " + resultCode, e);
                }
                resultHandler.onResult(result);
            }

            @Override
            public void onCancelled() {
                // A cancellation is only logged; the handler receives no result for it.
                Log.i(TAG, "Event cancelled by the service");
            }
        };
    }
}
