package com.amazon.tv.alexanotifications.sale;

import android.net.Uri;

/**
 * The device's blocked-apps settings store: one row per blocked package, addressed as
 * BlockedPackages.CONTENT_URI/&lt;package&gt;.
 */
public final class SaleContract {

    private SaleContract() {
    }

    public static final String AUTHORITY = "com.amazon.sale.provider";

    public static final class BlockedPackages {

        private BlockedPackages() {
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/blocked_packages");
        public static final String COLUMN_PACKAGE_NAME = "package_name";
    }
}
