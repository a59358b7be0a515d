/*
 * Holds one grid or pager entry: image path, saved-file name, ad flag.
 */
package com.project.masterapp.status;

public class WallpaperItem {
    public String imageUrl, fileName;
    public boolean isAd;
}
