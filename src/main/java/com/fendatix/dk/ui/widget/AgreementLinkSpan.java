/*
 * Clickable text span that opens BaseWebActivity with its title and url when tapped, and leaves
 * the text's look to other spans.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fendatix.dk.app.BaseWebActivity;

/**
 * Link on an agreement title that opens the agreement page.
 */
public class AgreementLinkSpan extends ClickableSpan {

    private final Context context;
    private final String url;
    private final String title;

    public AgreementLinkSpan(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // startActivity is called on the context given at construction, so that context must be
        // able to start an activity.
        context.startActivity(BaseWebActivity.createIntent(title, url, ""));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 不调用父类, 颜色由调用方的 ForegroundColorSpan 决定, 不画下划线
    }
}
