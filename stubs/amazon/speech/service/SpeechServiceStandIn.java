package amazon.speech.service;

import amazon.event.ipc.CancelToken;
import amazon.event.ipc.Event;
import amazon.event.ipc.EventListener;
import amazon.event.ipc.EventServer;
import amazon.event.ipc.GuaranteeRequest;
import amazon.event.ipc.ResultListener;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speech service, a host program that is not rebuilt here: the EventServer that a
 * host binds for the client's intent. It keeps every event it receives, answers each result
 * listener with the result set by answerWith (SUCCESS unless told otherwise) and hands back a
 * CancelToken. Listener registrations are accepted and not kept.
 */
public class SpeechServiceStandIn extends EventServer.Stub {
    private static final String TAG = "SpeechServiceStandIn";

    /** One event as the service received it. */
    public static final class ReceivedEvent {
        public final String namespace;
        public final String name;
        public final String payload;

        ReceivedEvent(String namespace, String name, String payload) {
            this.namespace = namespace;
            this.name = name;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return namespace + "." + name + " " + payload;
        }
    }

    private final List<ReceivedEvent> events = new ArrayList<>();
    private volatile String resultCode = "SUCCESS";
    private volatile String errorCode;

    public void answerWith(String resultCode, String errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    public synchronized List<ReceivedEvent> getEvents() {
        return new ArrayList<>(events);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerListener(Event event, String recipientId, EventListener eventListener) {
    }

    @Override
    public void registerBinder(Event event, String recipientId, IBinder iBinder) {
    }

    @Override
    public void unregister(IBinder iBinder) {
    }

    @Override
    public CancelToken sendEvent(GuaranteeRequest guaranteeRequest, final Event event, String payload,
                                 ResultListener resultListener) throws RemoteException {
        ReceivedEvent received = new ReceivedEvent(event.getNamespace(), event.getName(), payload);
        synchronized (this) {
            events.add(received);
        }
        Log.i(TAG, "Received event " + received);
        if (resultListener != null) {
            resultListener.onResult(resultCode, errorCode);
        }
        return new CancelToken.Stub() {
            @Override
            public void cancel() {
                Log.i(TAG, "Cancel asked for " + event.getName());
            }
        };
    }
}
