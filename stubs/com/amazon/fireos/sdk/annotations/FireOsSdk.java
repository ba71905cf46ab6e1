package com.amazon.fireos.sdk.annotations;

import java.lang.annotation.Documented;

/**
 * Stand-in for the device SDK's marker of its public API.
 */
@Documented
public @interface FireOsSdk {
}
