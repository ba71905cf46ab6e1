/*
 * Defines a Binder interface with no methods of its own. Stub answers only the framework's
 * descriptor query, and Proxy only exposes its binder. asInterface turns a binder from another
 * process into a Proxy and returns a same-process Stub unchanged. The descriptor string in
 * asInterface and onTransact must match.
 */
package amazon.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a listener registered with EventServer.registerListener.
 */
public interface EventListener extends IInterface {

    public abstract class Stub extends Binder implements EventListener {
        private static class Proxy implements EventListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static EventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local Stub is returned directly; any other binder becomes a Proxy.
            IInterface iin = obj.queryLocalInterface("amazon.event.ipc.EventListener");
            if (iin == null || !(iin instanceof EventListener)) {
                return new Proxy(obj);
            }
            return (EventListener) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Other transaction codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("amazon.event.ipc.EventListener");
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
