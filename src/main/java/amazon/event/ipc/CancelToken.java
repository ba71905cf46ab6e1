/*
 * Lets the holder of a sent event's token cancel that event from another process. Stub.asInterface
 * wraps a remote binder in a Proxy, whose cancel writes the descriptor and transacts code 1. The
 * service's Stub subclass receives the call in onTransact, checks the descriptor and runs its own
 * cancel. No reply parcel is used, so the caller learns nothing about how the cancel went.
 */
package amazon.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface handed back by EventServer.sendEvent; cancel() asks the service to drop that
 * event. The call is one-way.
 */
public interface CancelToken extends IInterface {
    void cancel() throws RemoteException;

    public abstract class Stub extends Binder implements CancelToken {
        private static class Proxy implements CancelToken {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("amazon.event.ipc.CancelToken");
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The parcel goes back to the pool in finally, so a RemoteException from
                    // transact does not leak it.
                    data.recycle();
                }
            }
        }

        public static CancelToken asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub itself when the binder lives in this process,
            // so local callers skip parceling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface("amazon.event.ipc.CancelToken");
            if (iin == null || !(iin instanceof CancelToken)) {
                return new Proxy(obj);
            }
            return (CancelToken) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the token differs from the
                    // one Proxy.cancel writes, so a code-1 call meant for another interface is
                    // rejected.
                    data.enforceInterface("amazon.event.ipc.CancelToken");
                    cancel();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the same string the Proxy
                    // writes.
                    reply.writeString("amazon.event.ipc.CancelToken");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
