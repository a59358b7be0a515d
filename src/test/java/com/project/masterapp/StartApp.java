/*
 * Launches the app under Robolectric against AppTest's server, then visits the grid, tasks, wallet
 * and notifications in turn. For each screen it prints the visible texts and image names once the
 * loading dialog has gone.
 */
package com.project.masterapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: starts the stand-in back end, launches the app under
 * Robolectric, and prints what each screen of the options menu shows once its data is in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        print("Wallpapers", activity);
        String[] names = {"Tasks", "Wallet", "Notifications"};
        int[] items = {R.id.menu_tasks, R.id.menu_wallet, R.id.menu_notifications};
        for (int i = 0; i < items.length; i++) {
            open(activity, items[i]);
            print(names[i], activity);
        }
    }

    private static void print(String screen, MainActivity activity) throws Exception {
        // Null means no dialog was ever shown; otherwise the latest one, usually a screen's
        // loader, must be closed before printing.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // A final idle lets the data that closed the dialog reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + activity.getString(R.string.app_name) + " > " + screen + " ===");
        describe(activity.findViewById(R.id.container));
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with its
     * children. A TextView prints its text and an ImageView its content description, which for
     * grid cells is the wallpaper's fileName; other groups are searched. An empty TextView or an
     * undescribed ImageView prints nothing.
     */
    private static void describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("[image " + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
