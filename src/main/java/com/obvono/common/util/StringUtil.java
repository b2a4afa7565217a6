/*
 * Builds styled text by swapping placeholders in a format string for replacement text and spanning
 * that text with the given styles.
 */
package com.obvono.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class StringUtil {
    public static class StyleReplacement {
        public String placeholder;
        public String text;
        public CharacterStyle[] styles;

        public StyleReplacement(String placeholder, String text, CharacterStyle[] styles) {
            this.placeholder = placeholder;
            this.text = text;
            this.styles = styles;
        }
    }
    public static CharSequence getStyledString(String format, StyleReplacement[] replacements) {
        SpannableStringBuilder builder = new SpannableStringBuilder(format);
        for (StyleReplacement replacement : replacements) {
            // Searches the current text, which already holds earlier replacements, and takes only
            // the first occurrence; a placeholder absent from it is skipped.
            int start = builder.toString().indexOf(replacement.placeholder);
            if (start >= 0) {
                builder.replace(start, start + replacement.placeholder.length(), replacement.text);
                for (CharacterStyle style : replacement.styles) {
                    // The span covers the new text, not the placeholder: replacing "{n}" at index
                    // 4 with "five" styles 4 to 8. Setting one style object again moves it, so an
                    // object shared by two replacements ends on the last span.
                    builder.setSpan(style, start, start + replacement.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }
}
