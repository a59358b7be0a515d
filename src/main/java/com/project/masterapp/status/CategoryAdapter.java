/*
 * Binds the displayed wallpaper list to grid cells, picking the layout by each entry's isAd flag.
 * Image cells load the base URL plus the entry's relative path through Glide. A tap hands the very
 * same list to ShowWallpaper through its static field and starts the viewer at the tapped
 * position, which counts ad entries too.
 */
package com.project.masterapp.status;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;

import java.util.ArrayList;

/**
 * The wallpaper grid's cells: a thumbnail for each wallpaper, an ad for each ad entry. A tap on
 * a thumbnail opens ShowWallpaper on the displayed list at that position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<WallpaperItem> wallpapers;
    private final Context context;
    private final ApiConfig apiConfig;

    public CategoryAdapter(ArrayList<WallpaperItem> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.apiConfig = new ApiConfig(context);
    }

    /** 0 for a wallpaper, 2 for an ad entry. */
    public int getItemType(int position) {
        return wallpapers.get(position).isAd ? 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.cell_ad : R.layout.cell_wallpaper;
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; cells are
        // reached through itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        WallpaperItem item = wallpapers.get(position);
        if (item.isAd) {
            // The ad cell's root is cast to LinearLayout and, below, the image cell's root to
            // ImageView, so the two layouts' roots must be of those types.
            AdHelper.loadNativeAd(context, (LinearLayout) holder.itemView, "7");
            return;
        }
        ImageView thumbnail = (ImageView) holder.itemView;
        thumbnail.setContentDescription(item.fileName);
        // For example, an imageUrl of many/img00.jpg is fetched from the base URL followed by
        // many/img00.jpg.
        Glide.with(context).load(apiConfig.getBaseUrl() + item.imageUrl).into(thumbnail);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowWallpaper.wallpapers = wallpapers;
                Intent intent = new Intent(context, ShowWallpaper.class);
                // The position is read at click time rather than captured at bind, so it stays
                // right if entries shift afterwards. With an ad at entry 20, tapping the image at
                // entry 21 passes 21.
                intent.putExtra("POS", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }
}
