package amazon.platform.event.common.config.timeout;

import java.io.Serializable;

/**
 * Stand-in for the speech SDK's queue endpoint: a timeout of one kind, made by Endpoints.
 */
public final class Endpoint implements Serializable {
    private final String kind;
    private final long timeoutMillis;

    Endpoint(String kind, long timeoutMillis) {
        this.kind = kind;
        this.timeoutMillis = timeoutMillis;
    }
}
