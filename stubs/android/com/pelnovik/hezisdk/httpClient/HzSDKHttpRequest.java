// Stand-in for the HeZi ad SDK's HTTP client (the SDK's missing parts). It resolves the ad
// server's domain through the ad service's own DNS, which is not here: the domain stays as given.
package com.pelnovik.hezisdk.httpClient;

public class HzSDKHttpRequest {

    public static String resolveDomain(String domain) {
        return domain;
    }
}
