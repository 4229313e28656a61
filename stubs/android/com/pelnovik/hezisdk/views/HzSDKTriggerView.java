// Stand-in for the HeZi ad SDK's trigger view (the SDK's missing parts), the pop-up an event's
// campaign shows in. The ad server is not here, so no campaign is ever shown in one.
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.widget.FrameLayout;

public class HzSDKTriggerView extends FrameLayout {

    public HzSDKTriggerView(Context context) {
        super(context);
    }
}
