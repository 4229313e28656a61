/*
 * Immutable data for one settings row. Its package-private fields are read directly by UITableView
 * when it builds the row.
 */
package com.fendatix.dk.ui.widget;

/**
 * One row of a {@link UITableView}. icon and rightIcon are drawable ids, -1 for none; value is shown
 * at the right, over rightIcon when there is one; tag identifies the row in click listeners.
 */
public class SettingItem {

    final int icon;
    final String title;
    final String subTitle;
    final String value;
    final int rightIcon;
    final boolean showArrow;
    final String tag;

    public SettingItem(int icon, String title, String subTitle, String value, int rightIcon, boolean showArrow, String tag) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.value = value;
        this.rightIcon = rightIcon;
        this.showArrow = showArrow;
        this.tag = tag;
    }

    /**
     * Same as the full constructor, with no right icon.
     */
    public SettingItem(int icon, String title, String subTitle, String value, boolean showArrow, String tag) {
        this(icon, title, subTitle, value, -1, showArrow, tag);
    }

    /**
     * Shortest form, with no icons and the arrow shown: (title, null, value, tag) gives a plain
     * text row with a value and an arrow.
     */
    public SettingItem(String title, String subTitle, String value, String tag) {
        this(-1, title, subTitle, value, -1, true, tag);
    }
}
