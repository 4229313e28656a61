/*
 * Input filter that rebuilds each inserted span without surrogate chars or OTHER_SYMBOL chars. It
 * returns null when nothing was removed, so an untouched edit goes through as typed.
 */
package com.fendatix.dk.carpool.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other pictographs from typed text.
 */
public class InputCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // Each char is tested on its own, so both halves of a surrogate pair are dropped.
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        // Null tells the framework to keep the source as typed. Otherwise the shorter text
        // replaces it: for example, "a" followed by a two-char emoji becomes "a".
        return kept.length() == end - start ? null : kept;
    }
}
