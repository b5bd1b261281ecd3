package com.belvodex.nepalistatusandquotes;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Bitmap.createBitmap as on a device: a whole-size copy of a mutable bitmap (such as a view's
 * drawing cache) is a new bitmap. Robolectric's legacy shadow hands back the source itself, which
 * the view then recycles.
 */
@Implements(Bitmap.class)
public class DeviceBitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        if (source.isMutable() && x == 0 && y == 0 && width == source.getWidth() && height == source.getHeight()) {
            return source.copy(source.getConfig(), true);
        }
        return ShadowLegacyBitmap.createBitmap(source, x, y, width, height, m, filter);
    }
}
