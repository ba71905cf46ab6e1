package amazon.speech.simclient.core.queue;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the speech SDK's request queue: numbers each request and starts its first attempt on
 * the request's handler, or on this queue's handler when the request has none.
 */
public class EventQueue {
    private final Handler handler;
    private final AtomicInteger requestNumbers = new AtomicInteger();

    public EventQueue(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(RetryableRequest request) {
        request.start(requestNumbers.incrementAndGet(), handler);
    }
}
