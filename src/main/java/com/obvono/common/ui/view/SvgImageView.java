/*
 * An ImageView with a static helper that renders an SVG asset into a PictureDrawable, which is
 * used as an action bar icon.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

public class SvgImageView extends ImageView {
    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Drawable load(Context context, String assetName) {
        try {
            return new PictureDrawable(SVG.getFromAsset(context.getAssets(), assetName).renderToPicture());
        } catch (Exception e) {
            // Any failure, such as a missing or malformed asset, yields null, so callers must
            // accept null instead of catching an exception.
            return null;
        }
    }
}
