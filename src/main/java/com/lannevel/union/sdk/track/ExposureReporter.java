/*
 * Sends the exposure event of a shown ad by its exposure id.
 */
package com.lannevel.union.sdk.track;

import com.lannevel.union.sdk.AdEventReporter;

public final class ExposureReporter {

    private ExposureReporter() {
    }

    public static void report(String exposureId) {
        AdEventReporter.send("exposure", null, "exposureId", exposureId);
    }
}
