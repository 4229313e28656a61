/*
 * Both appends delegate to the parent and return this, so calls chain without a cast. The
 * two-argument form goes through the inherited appendWithSpans.
 */
package com.fendatix.common.utils.android;

import app.util.SpanBuilder;

/**
 * Chained styled text: {@link SpanBuilder} with each append returning this type.
 */
public class StyleText extends SpanBuilder {

    @Override
    public StyleText append(CharSequence text) {
        super.append(text);
        return this;
    }

    public StyleText append(CharSequence text, Object span) {
        appendWithSpans(text, span);
        return this;
    }
}
