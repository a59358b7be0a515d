/*
 * Hosts the app's screens as fragments in one container. onCreate readies the shared helpers and
 * shows the wallpaper grid, and each options-menu item swaps in a new fragment through show.
 * AppUtils and InitAPI are set up before the layout inflates, so the toast context and the
 * endpoint URLs exist before any screen is created.
 */
package com.project.masterapp.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Fragment.NotifyFragment;
import com.project.masterapp.Fragment.RequestFragment;
import com.project.masterapp.Fragment.TaskFragment;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.Utill.InitAPI;
import com.project.masterapp.status.CategoryFragment;

/**
 * The start: shows the wallpaper grid first; the options menu switches between the screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        InitAPI.init(new ApiConfig(this).getBaseUrl());
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // screen that was showing, and adding the grid again would replace it.
        if (savedInstanceState == null) {
            show(new CategoryFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_wallpapers:
                return show(new CategoryFragment());
            case R.id.menu_tasks:
                return show(new TaskFragment());
            case R.id.menu_wallet:
                return show(new RequestFragment());
            case R.id.menu_notifications:
                return show(new NotifyFragment());
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces whatever fragment is in the container and returns true so the menu item counts as
     * handled; the commit is carried out later on the main thread, not at once.
     */
    private boolean show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }
}
