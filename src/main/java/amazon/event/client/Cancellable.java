package amazon.event.client;

/**
 * Interface which can be used to allow a caller to cancel its initiating call
 */
public interface Cancellable {

    /**
     * Cancels the initiating call
     */
    void cancel();
}
