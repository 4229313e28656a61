// Stand-in for the HeZi ad SDK's app-links listener (the SDK's missing parts). Deferred deep
// links come from the ad server, which is not here, so nothing is ever reported to it.
package com.pelnovik.hezisdk.listener;

public interface HzSDKAppLinksListener {
}
