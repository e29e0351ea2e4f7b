/*
 * Only test device ids, with no getter, unlike the real class.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in (see MobileAds): settings for later ad requests.
 */
public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private List<String> testDeviceIds = Collections.emptyList();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
