package com.amazon.minerva.client.api;

/**
 * Stand-in for the keys that the device metrics service fills in itself.
 */
public enum Predefined {
    DEVICE_TYPE,
    MARKETPLACE_ID,
    COUNTRY_OF_RESIDENCE,
    DEVICE_ID,
    CUSTOMER_ID,
    DEVICE_LANGUAGE
}
