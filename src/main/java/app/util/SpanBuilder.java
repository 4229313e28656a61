/*
 * Extends SpannableStringBuilder so appends return SpanBuilder for chaining, and lets text be
 * appended with spans covering exactly the appended range.
 */
package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder appendWithSpans(CharSequence text, Object... whatArg) {
        // Null or empty text appends nothing and attaches no spans.
        if(!TextUtils.isEmpty(text)) {
            append(text);
            // With "ab" already present, appending "cde" gives len 5, so spans cover 2 to 5;
            // exclusive-exclusive keeps text later inserted at either edge outside them.
            int len = length();
            for (Object what : whatArg) {
                setSpan(what, len - text.length(), len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    @Override
    public SpanBuilder append(char text) {
        super.append(text);
        return this;
    }

    @Override
    public SpanBuilder append(CharSequence text) {
        // Null is ignored instead of being passed to the superclass.
        if(text == null) return this;
        super.append(text);
        return this;
    }

}
