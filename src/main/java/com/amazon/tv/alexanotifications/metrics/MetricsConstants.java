package com.amazon.tv.alexanotifications.metrics;

/**
 * Holds the event names and Minerva identifiers recorded by the metrics code; only static members.
 */
public final class MetricsConstants {

    /**
     * Private so the class cannot be instantiated.
     */
    private MetricsConstants() {
    }

    /**
     * Delimiter used to separate key components
     */
    public static final char DELIMITER = '_';

    /**
     * Metric name - notification card clicked event.
     */
    public static final String METRIC_NOTIFICATION_CARD_CLICKED = "NOTIFICATION_CARD_CLICKED";

    /**
     * Metric name - notification list fetch request event.
     */
    public static final String METRIC_NOTIFICATION_LIST_FETCH_REQUEST = "NOTIFICATION_LIST_FETCH_REQUEST";
    /**
     * Metric name - notification fetch request event.
     */
    public static final String METRIC_NOTIFICATION_FETCH_REQUEST = "NOTIFICATION_FETCH_REQUEST";
    /**
     * Metric name - new notification event.
     */
    public static final String METRIC_NEW_NOTIFICATION = "NEW_NOTIFICATION";
    /**
     * Metric name - prefix . tracks failure.
     */
    public static final String METRIC_DND_EVENT_FAILURE = "DND_EVENT_FAILURE" + DELIMITER;
    /**
     * Metric name - DND change started event.
     */
    public static final String METRIC_DND_EVENT_STARTED = "DND_EVENT_STARTED";
    /**
     * Metric name - DND change cancelled event.
     */
    public static final String METRIC_DND_EVENT_CANCELLED = "DND_EVENT_CANCELLED";
    /**
     * Metric name - DND change success event.
     */
    public static final String METRIC_DND_EVENT_SUCCESSFUL = "DND_EVENT_SUCCESSFUL";
    /**
     * Metric name - DND ACK events.
     */
    public static final String METRIC_DND_ACK_EVENT_SUCCESSFUL = "DND_ACK_EVENT_SUCCESSFUL";
    /**
     * Metric name - prefix . DND ACK events.
     */
    public static final String METRIC_DND_ACK_EVENT_FAILURE = "DND_ACK_EVENT_FAILURE" + DELIMITER;
    /**
     * Metric name - sim connection DND sync.
     */
    public static final String METRIC_SIM_CONNECTION_DND = "ALEXA_CONNECTION_DND_SYNC";
    /**
     * Metric name - turn on DND directive.
     */
    public static final String METRIC_TURN_ON_DND_DIRECTIVE = "TURN_ON_DND_DIRECTIVE";
    /**
     * Metric name - turn off DND directive.
     */
    public static final String METRIC_TURN_OFF_DND_DIRECTIVE = "TURN_OFF_DND_DIRECTIVE";
    /**
     * Metric name - sale notifications unblocked.
     */
    public static final String METRIC_SALE_NOTIFICATIONS_UNBLOCKED = "METRIC_SALE_NOTIFICATIONS_UNBLOCKED";
    /**
     * Metric name - sale notifications blocked.
     */
    public static final String METRIC_SALE_NOTIFICATIONS_BLOCKED = "METRIC_SALE_NOTIFICATIONS_BLOCKED";
    /**
     * Metric name - no notification.
     */
    public static final String METRIC_NOTIFICATION_NO = "NO";

    /**
     * Minerva Metric Constants
     */
    public static final class Minerva {

        /**
         * Package-private; MinervaMetricsHelper.createClient uses it as the client region.
         */
        static final String US_EAST_1_REGION = "us-east-1";
        public static final String GENERIC_GROUP_ID = "4o2qzvff";
        public static final String GENERIC_SCHEMA_ID = "g506/2/02330400";
    }

}
