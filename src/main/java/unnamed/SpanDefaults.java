package unnamed;

import android.text.style.CharacterStyle;

public class SpanDefaults {
    public static final CharacterStyle[] defaults = new CharacterStyle[0];
}
