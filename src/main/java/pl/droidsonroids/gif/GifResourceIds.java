/*
 * Holds attribute id arrays and their index constants, grouped as Android styleable data for two
 * views.
 */
package pl.droidsonroids.gif;

/**
 * Contains styleable attribute ids and their indices.
 */
public final class GifResourceIds {
    public static final class Styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        /**
         * Following the Android styleable convention, entries are read by position, so reordering
         * an array breaks the index constants that share its prefix.
         */
        public static final int[] GifTextureView = {
            2130903275, 2130903313
        };
        public static final int[] GifView = {
            2130903273, 2130903407
        };
    }
}
