package com.amazon.tv.alexanotifications.alexa;

/**
 * <p>Base class for messages that need to be sent to the Alexa device.</p>
 *
 * @param <T> Payload type
 */
public abstract class AlexaMessage<T> {
    private final T mPayload;

    /**
     * Stores the payload as given; subclasses supply the namespace and name that address it.
     */
    public AlexaMessage(T payload) {
        mPayload = payload;
    }

    public abstract String getNamespace();

    public abstract String getName();

    public T getPayload() {
        return mPayload;
    }
}
