/*
 * Result handler that can also be told its request was cancelled.
 */
package amazon.event.client;

import amazon.event.ipc.ResultHandler;

public interface CancellableCallback extends ResultHandler {
    void onCancelled();
}
