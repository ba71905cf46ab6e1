/*
 * Turns an AlexaMessage into an IPC event: the payload is serialized to JSON with a new
 * ObjectMapper, an Event is built from the message's namespace and name, and both go to the
 * EventClient supplied at construction.
 */
package com.amazon.tv.alexanotifications.alexa;

import amazon.event.ipc.Event;
import amazon.event.ipc.EventClient;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Sends an AlexaMessage as a EventClient event, with its payload serialized to JSON.
 */
public class CsmClient<T> {
    private static final String TAG = "FTAN_CsmClient";
    private final EventClient mEventClient;

    public CsmClient(EventClient eventClient) {
        mEventClient = eventClient;
    }

    public void sendEvent(AlexaMessage<T> alexaMessage) throws JsonProcessingException {
        // Serialization runs first, so a JsonProcessingException reaches the caller before any
        // event is sent.
        String contentAsJson = new ObjectMapper().writeValueAsString(alexaMessage.getPayload());

        String eventName = alexaMessage.getName();
        String eventNamespace = alexaMessage.getNamespace();

        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Received request to send event;"
                    + " eventName=" + eventName + ";"
                    + " eventNamespace=" + eventNamespace);
        }

        Event event = new Event(eventNamespace, eventName);
        mEventClient.sendEvent(event, contentAsJson);
    }
}
