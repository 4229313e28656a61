// Stand-in for the HeZi ad SDK's app-links builder (the SDK's missing parts): adds the app's
// scheme and package to a shared page's URL, so that the page can open the app again.
package com.pelnovik.hezisdk.bean;

import android.content.Context;
import android.net.Uri;

public class HzSDKAppLinksBuilder {

    private String packageName;
    private String scheme;

    public HzSDKAppLinksBuilder build(Context context) {
        packageName = context.getPackageName();
        return this;
    }

    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public String buildUrl(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("hzsdk_scheme", scheme)
                .appendQueryParameter("hzsdk_package", packageName)
                .build().toString();
    }
}
