package amazon.event.client;

import amazon.platform.event.common.config.timeout.Endpoint;

/**
 * Additional information used when sending an event.
 */
public class EventRequest {
    /**
     * These endpoints are forwarded unchanged to GuaranteeRequest or to RetryingRequest.
     */
    private Endpoint sendQueue;
    private Endpoint receiveQueue;

    private int priority;
    private int maxRetries;
    private boolean guaranteed;

    /**
     * No argument is checked for null or range here.
     */
    public EventRequest(Endpoint sendQueue, Endpoint receiveQueue, int priority, int maxRetries, boolean guaranteed) {
        this.sendQueue = sendQueue;
        this.receiveQueue = receiveQueue;
        this.priority = priority;
        this.maxRetries = maxRetries;
        this.guaranteed = guaranteed;
    }

    /**
     * Returns the receive queue endpoint.
     * @return {@link Endpoint}
     */
    public Endpoint getReceiveQueue() {
        return receiveQueue;
    }

    /**
     * Returns the send queue endpoint.
     * @return {@link Endpoint}
     */
    public Endpoint getSendQueue() {
        return sendQueue;
    }

    /**
     * Returns the priority given at construction.
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Returns how often the in-process fallback retries a retryable result.
     * @return the retry limit
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }
}
