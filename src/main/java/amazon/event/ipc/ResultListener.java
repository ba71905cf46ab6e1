/*
 * The service side calls a Proxy, which writes the descriptor and any arguments into a Parcel and
 * transacts. The app's Stub subclass, such as the one EventClient builds, gets onTransact, checks
 * the descriptor and dispatches on the code. Code 1 goes to onEmptySuccess, 2 to onResult with two
 * strings, and 3 to onCancelled. Nothing is written back, so the sender learns nothing about how
 * the listener handled a call.
 */
package amazon.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the speech service reports the result of one event. Proxy and Stub
 * agree on the descriptor string and on transaction codes 1 to 3; every call is one-way.
 */
public interface ResultListener extends IInterface {
    /**
     * Transaction code 1; carries no arguments.
     */
    void onEmptySuccess() throws RemoteException;

    /**
     * Transaction code 2; both values travel as enum names, e.g. "UNKNOWN_ERROR" and
     * "SERVER_OTHER_ERROR", and the receiver maps them itself.
     */
    void onResult(String resultCode, String errorCode) throws RemoteException;

    /**
     * Transaction code 3; carries no arguments.
     */
    void onCancelled() throws RemoteException;

    public abstract class Stub extends Binder implements ResultListener {
        private static class Proxy implements ResultListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onEmptySuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.event.ipc.ResultListener");
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onResult(String resultCode, String errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.event.ipc.ResultListener");
                    // Written in this order and read in the same order by onTransact case 2;
                    // swapping either side would swap resultCode and errorCode.
                    data.writeString(resultCode);
                    data.writeString(errorCode);
                    this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onCancelled() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.event.ipc.ResultListener");
                    this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public static ResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, so calls run directly on the
            // caller's thread without parceling.
            IInterface iin = obj.queryLocalInterface("amazon.event.ipc.ResultListener");
            if (iin == null || !(iin instanceof ResultListener)) {
                return new Proxy(obj);
            }
            return (ResultListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("amazon.event.ipc.ResultListener");
                    onEmptySuccess();
                    return true;
                case 2:
                    data.enforceInterface("amazon.event.ipc.ResultListener");
                    // The two reads are arguments evaluated left to right, matching the order
                    // Proxy.onResult writes them.
                    onResult(data.readString(), data.readString());
                    return true;
                case 3:
                    data.enforceInterface("amazon.event.ipc.ResultListener");
                    onCancelled();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("amazon.event.ipc.ResultListener");
                    return true;
                default:
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
