/*
 * Binder interface for registering event listeners or binders, unregistering them, and sending an
 * event that yields a CancelToken. Stub.asInterface gives callers either a local EventServer or a
 * Proxy. The Proxy writes each call into a Parcel and transacts it under a numeric code, and
 * Stub.onTransact reads the Parcel back in the same order and calls the matching abstract method.
 * Codes 1 to 3 are one-way and get no reply. Code 4 waits for a reply that carries an exception
 * status and the CancelToken binder. Both sides must agree on the descriptor string, the codes and
 * the field order.
 */
package amazon.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EventServer extends IInterface {
    void registerListener(Event event, String recipientId, EventListener eventListener) throws RemoteException;

    void registerBinder(Event event, String recipientId, IBinder iBinder) throws RemoteException;

    void unregister(IBinder iBinder) throws RemoteException;

    CancelToken sendEvent(GuaranteeRequest guaranteeRequest, Event event, String recipientId, ResultListener resultListener) throws RemoteException;

    /**
     * Concrete subclasses supply the four methods, and onTransact dispatches incoming transactions
     * to them.
     */
    public abstract class Stub extends Binder implements EventServer {
        /**
         * Client-side implementation that forwards every call to the remote binder instead of
         * running it locally.
         */
        private static class Proxy implements EventServer {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void registerListener(Event event, String recipientId, EventListener eventListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.speech.simclient.event.ISimClientEventServer");
                    // Nullable parcelable encoding: a 1 marker followed by the object, or a lone 0
                    // for null; onTransact reads the marker before deciding whether to create an
                    // Event.
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(recipientId);
                    // A null listener is written as a null binder.
                    data.writeStrongBinder(eventListener != null ? eventListener.asBinder() : null);
                    // FLAG_ONEWAY: the call returns without waiting and has no reply
                    // parcel, so exceptions thrown by the server never reach this caller.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void registerBinder(Event event, String recipientId, IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.speech.simclient.event.ISimClientEventServer");
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(recipientId);
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void unregister(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.speech.simclient.event.ISimClientEventServer");
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The only two-way call: it blocks until the remote side replies, then unpacks the
             * CancelToken from the reply.
             */
            public CancelToken sendEvent(GuaranteeRequest guaranteeRequest, Event event, String namespace, ResultListener resultListener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("amazon.speech.simclient.event.ISimClientEventServer");
                    if (guaranteeRequest != null) {
                        _data.writeInt(1);
                        // Fields are written in the order guaranteeRequest, event, namespace,
                        // listener binder, and case 4 of onTransact must read them in exactly that
                        // order.
                        guaranteeRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(namespace);
                    if (resultListener != null) {
                        iBinder = resultListener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 makes this a blocking call with a reply Parcel, unlike codes 1 to 3.
                    this.remote.transact(4, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply before the token binder is read.
                    _reply.readException();
                    CancelToken _result = CancelToken.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * A null binder yields null; an EventServer found by queryLocalInterface under the
         * descriptor is returned directly with no parceling, and anything else is wrapped in a
         * Proxy.
         */
        public static EventServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("amazon.speech.simclient.event.ISimClientEventServer");
            if (iin == null || !(iin instanceof EventServer)) {
                return new Proxy(obj);
            }
            return (EventServer) iin;
        }

        /**
         * Returns true for each code handled here.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder iBinder = null;
            Event _arg0;
            switch (code) {
                case 1:
                    // Rejects a parcel whose interface token differs from the descriptor before
                    // any argument is read.
                    data.enforceInterface("amazon.speech.simclient.event.ISimClientEventServer");
                    if (data.readInt() != 0) {
                        _arg0 = Event.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Java evaluates arguments left to right, so recipientId is read before the
                    // listener binder, matching the Proxy's write order.
                    registerListener(_arg0, data.readString(), EventListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 2:
                    data.enforceInterface("amazon.speech.simclient.event.ISimClientEventServer");
                    if (data.readInt() != 0) {
                        _arg0 = Event.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    registerBinder(_arg0, data.readString(), data.readStrongBinder());
                    return true;
                case 3:
                    data.enforceInterface("amazon.speech.simclient.event.ISimClientEventServer");
                    unregister(data.readStrongBinder());
                    return true;
                case 4:
                    data.enforceInterface("amazon.speech.simclient.event.ISimClientEventServer");
                    // Left-to-right evaluation keeps the reads in the Proxy's order: marker and
                    // GuaranteeRequest, marker and Event, the namespace string, then the listener
                    // binder; a Proxy call with a null guaranteeRequest writes 0, so the first
                    // readInt returns 0 and no GuaranteeRequest is created.
                    CancelToken _result = sendEvent(data.readInt() != 0 ? GuaranteeRequest.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? Event.CREATOR.createFromParcel(data) : null, data.readString(), ResultListener.Stub.asInterface(data.readStrongBinder()));
                    // Writes the no-exception status that Proxy.sendEvent's readException consumes
                    // before it reads the binder.
                    reply.writeNoException();
                    if (_result != null) {
                        iBinder = _result.asBinder();
                    }
                    // A null token is still written as a null binder, so the reply layout stays
                    // fixed.
                    reply.writeStrongBinder(iBinder);
                    return true;
                // Answers the standard interface query with the descriptor string.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("amazon.speech.simclient.event.ISimClientEventServer");
                    return true;
                default:
                    // Codes this switch doesn't know are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
