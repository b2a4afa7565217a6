package com.obvono.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import unnamed.AppLogger;

/** An ImageView showing the SVG asset named by its android:tag. */
public class SvgImageView extends ImageView {
    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (getTag() != null) {
            setImageDrawable(load(context, (String) getTag()));
        }
    }

    public static Drawable load(Context context, String assetName) {
        try {
            return new PictureDrawable(SVG.getFromAsset(context.getAssets(), assetName).renderToPicture());
        } catch (Exception e) {
            AppLogger.logger.debug("SVG asset %s not rendered: %s", assetName, e);
            return null;
        }
    }
}
