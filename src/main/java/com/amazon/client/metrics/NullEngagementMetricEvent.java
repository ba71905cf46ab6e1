/*
 * Stands in for an EngagementMetricEvent while recording nothing: each add, append, remove and
 * clear override is empty. Reads always report no data points, an empty list and a fixed request
 * id, whatever was called before.
 */
package com.amazon.client.metrics;

import java.util.Collections;
import java.util.List;

class NullEngagementMetricEvent extends EngagementMetricEvent{

    private static final String NULL_REQUEST_ID = "";

    /**
     * Hands all four arguments unchanged to the parent constructor and sets no state of its own.
     */
    NullEngagementMetricEvent(String eventName, String hashableEventNamespace,
                                     String countEitherIncrementOrSetter,
                                     String toString){
        super(eventName, hashableEventNamespace, countEitherIncrementOrSetter, toString);
    }

    @Override
    public void addDataPoint(final DataPoint value) {
        //Intentionally Do Nothing.
    }

    @Override
    public void addDataPoints(final List<DataPoint> value) {
        //Intentionally Do Nothing.
    }

    @Override
    public void addString(final String key,
                          final String value) {
        //Intentionally Do Nothing.
    }

    @Override
    public void appendString(final String key,
                             final String value) {
        //Intentionally Do Nothing.
    }

    @Override
    public void removeString(final String key) {
        //Intentionally Do Nothing.
    }

    @Override
    public boolean hasDataPoints() {
        // Stays false even after addDataPoint calls, because those calls store nothing.
        return false;
    }

    @Override
    public List<DataPoint> getAsDataPoints() {
        // The shared immutable empty list throws UnsupportedOperationException if a caller tries
        // to add to it.
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        //Intentionally Do Nothing.
    }

    @Override
    public String getRequestId() {
        return NULL_REQUEST_ID;
    }

}
