/*
 * Defines three channel constants and converts an integer index to a channel by declaration order.
 */
package com.amazon.client.metrics;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

public enum Channel {
    @FireOsSdk LOCATION,
    @FireOsSdk ANONYMOUS,
    @FireOsSdk NON_ANONYMOUS;

    @FireOsSdk public static Channel fromInt(int channel) {
        // Only indexes 0 to 2 are accepted, so fromInt(1) gives ANONYMOUS and fromInt(3) throws.
        if (channel < 0 || channel >= Channel.values().length) {
            throw new IllegalArgumentException("invalid channel " + channel);
        }
        return Channel.values()[channel];
    }
}
