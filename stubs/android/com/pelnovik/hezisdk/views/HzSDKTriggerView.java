// Stand-in for the HeZi ad SDK's trigger view (the SDK's missing parts), the pop-up an event's
// campaign shows in: the campaign's title (a tap opens its page), a share button and a close button.
package com.pelnovik.hezisdk.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.web.H5;

import java.util.Map;

public class HzSDKTriggerView extends FrameLayout {

    private final HzSDKListener listener;

    public HzSDKTriggerView(Context context, Map<String, String> campaign, HzSDKListener listener) {
        super(context);
        this.listener = listener;
        String url = campaign.get("url");
        setBackgroundColor(0x99000000);
        setClickable(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText(campaign.get("title"));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        // The app may open the page itself; else the SDK's own page does.
        title.setOnClickListener(v -> {
            if (listener == null || !listener.onWebViewOpen(context, url)) {
                context.startActivity(new Intent(context, H5.class).putExtra("url", url));
            }
        });
        panel.addView(title);
        Button share = new Button(context);
        share.setText("分享");
        share.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWebViewShareClick(context, url, campaign.get("title"), campaign.get("description"),
                        campaign.get("imageUrl"), campaign.get("shareId"));
            }
        });
        panel.addView(share);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss(true));
        panel.addView(close);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Takes the view down and tells the listener. */
    public void dismiss(boolean canceled) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.dismissWithTrigger(canceled, this);
        }
    }
}
