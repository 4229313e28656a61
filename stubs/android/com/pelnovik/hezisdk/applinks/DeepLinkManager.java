// Stand-in for the HeZi ad SDK's deferred deep links (the SDK's missing parts). They come from
// the ad server, which is not here, so there is never one to report.
package com.pelnovik.hezisdk.applinks;

import android.content.Context;

import com.pelnovik.hezisdk.listener.HzSDKAppLinksListener;

public class DeepLinkManager {

    public void init(Context context, HzSDKAppLinksListener listener) {
    }
}
