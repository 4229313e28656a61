/*
 * Static helpers that each wrap the whole input string in a new SpannableString carrying one span
 * over the range 0 to length. Every method except leadingMargin uses the shared SPAN_FLAGS. The
 * input is never changed, and each call returns a fresh object, so results are set directly on a
 * TextView or combined by the caller. Any null string fails at event.length() or in the
 * SpannableString constructor.
 */
package com.fendatix.dk.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * 设置Textview的各种格式，超链接，字体大小、颜色、样式、图片
 */
public class SpanUtils {

    /**
     * color is a packed ARGB int such as 0xFFFF0000, not a color resource id.
     */
    public static SpannableString foregroundColor(String event, int color) {
        SpannableString spannableString = new SpannableString(event);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color); //设置颜色
        // With exclusive-exclusive flags, text later inserted at either edge of the range (once
        // copied into editable text) is not styled.
        spannableString.setSpan(colorSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString backgroundColor(String event, int color) {
        SpannableString spannableString = new SpannableString(event);
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(color); //设置背景颜色
        spannableString.setSpan(colorSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    /**
     * size is taken as raw pixels, so the result differs in size across screen densities.
     */
    public static SpannableString absoluteSize(String event, int size) {
        SpannableString spannableString = new SpannableString(event);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);  //字体大小
        spannableString.setSpan(sizeSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    /**
     * The true argument makes AbsoluteSizeSpan treat size as dip, so 14 looks the same physical
     * size on any density.
     */
    public static SpannableString absoluteSizeDip(String event, int size) {
        SpannableString spannableString = new SpannableString(event);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    /**
     * percent is a multiplier on the current text size: 1.5f draws at 150% and 0.5f at half size.
     */
    public static SpannableString relativeSize(String event, float percent) {
        SpannableString spannableString = new SpannableString(event);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(percent);
        spannableString.setSpan(sizeSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString relativeSize(String event, float percent, int flag) {
        SpannableString spannableString = new SpannableString(event);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(percent);
        spannableString.setSpan(sizeSpan, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    /**
     * SubscriptSpan only lowers the baseline; pair it with relativeSize to shrink the glyphs as
     * well.
     */
    public static SpannableString subscript(String event) {      // 下标样式
        SpannableString spannableString = new SpannableString(event);
        spannableString.setSpan(new SubscriptSpan(), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString superscript(String event) {      //上标样式
        SpannableString spannableString = new SpannableString(event);
        spannableString.setSpan(new SuperscriptSpan(), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString strikethrough(String event) {       // 删除线样式
        SpannableString spannableString = new SpannableString(event);
        spannableString.setSpan(new StrikethroughSpan(), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString underline(String event) {          //下划线样式
        SpannableString spannableString = new SpannableString(event);
        spannableString.setSpan(new UnderlineSpan(), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    /**
     * style takes Typeface style constants such as Typeface.BOLD or Typeface.ITALIC.
     */
    public static SpannableString style(String event, int style) {        //字体各种风格样式设置，正常显示，黑体，斜体，黑体斜体
        SpannableString spannableString = new SpannableString(event);
        spannableString.setSpan(new StyleSpan(style), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString telLink(String event, String tel) {          //电话号码链接
        SpannableString spannableString = new SpannableString(event);
        // The number is prefixed with the tel scheme, e.g. "123" becomes "tel:123". The link only
        // reacts to taps if the TextView has a LinkMovementMethod.
        spannableString.setSpan(new URLSpan("tel:" + tel), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    //超链接
    public static SpannableString urlLink(String event, String url) {          //android消息链接文字格式设置
        SpannableString spannableString = new SpannableString(event);
        // url is used exactly as given, so it must carry its own scheme, such as https:, to open
        // anything.
        spannableString.setSpan(new URLSpan(url), 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString image(String event, Drawable drawable) {
        SpannableString spannableString = new SpannableString(event);
        // ImageSpan draws the drawable in place of the text and sizes it from its current bounds,
        // so the caller must set bounds first, unlike the resource overload below.
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString image(String event, int id, Context context) {
        SpannableString spannableString = new SpannableString(event);
        Drawable drawable = context.getResources().getDrawable(id);
        // Bounds are set to the intrinsic size so the image draws at its natural dimensions rather
        // than at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 0, event.length(), SPAN_FLAGS);
        return spannableString;
    }

    public static SpannableString leadingMargin(String event, int first, int rest) {      //首行和其余行的缩进设置
        SpannableString spannableString = new SpannableString(event);
        // first indents the first line of each paragraph and rest indents the other lines, both in
        // pixels. As a paragraph style, it applies to whole paragraphs.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(first, rest);
        spannableString.setSpan(span, 0, event.length(), 0);
        return spannableString;
    }

    /**
     * Shared by every helper except leadingMargin, which passes 0.
     */
    private static final int SPAN_FLAGS = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
}
