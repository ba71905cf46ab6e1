package amazon.speech.simclient.core;

import android.content.ComponentName;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the speech SDK's service binding: the android.content.ServiceConnection that a client
 * binds with. It keeps the bound binder and tells its listeners when the binding connects; a
 * listener added while connected hears it at once.
 */
public class ServiceConnection implements android.content.ServiceConnection {

    public interface ConnectionListener {
        void onConnected();
    }

    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile IBinder service;

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
        if (service != null) {
            listener.onConnected();
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public IBinder getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        if (binder != null) {
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
