// Stand-in for the ads SDK's built ad request.
package adsapi;

import appbase.AdRequestBuilder;

public final class AdRequestData {
    public final AdRequestBuilder builder;

    public AdRequestData(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
