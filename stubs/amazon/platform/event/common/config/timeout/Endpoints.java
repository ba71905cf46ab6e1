package amazon.platform.event.common.config.timeout;

/**
 * Stand-in for the speech SDK's endpoint factory.
 */
public final class Endpoints {
    private Endpoints() {
    }

    public static Endpoint withConnectTimeout(long millis) {
        return new Endpoint("connect", millis);
    }

    public static Endpoint withRequestTimeout(long millis) {
        return new Endpoint("request", millis);
    }
}
