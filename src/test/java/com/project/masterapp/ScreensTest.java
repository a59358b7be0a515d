/*
 * Drives the launcher's menu screens against the data served by AppTest's server. It covers
 * switching screens and their banners, the task screen's menu, notifications with a good and a
 * refused key, the wallet's balances and transfer checks, and the task list with its details
 * screen and the ad shown first. Helpers wait for lists that load asynchronously and read texts by
 * view id.
 */
package com.project.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Activity.MainActivity;
import com.project.masterapp.Activity.TaskDetailsAactivity;
import com.project.masterapp.Fragment.NotifyFragment;
import com.project.masterapp.Fragment.RequestFragment;
import com.project.masterapp.Fragment.TaskFragment;
import com.project.masterapp.Utill.InitAPI;
import com.project.masterapp.Utill.UnityAdsConfig;
import com.project.masterapp.status.CategoryFragment;
import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Data arrives off the main thread, so this waits until an adapter is set and at least one row
     * is laid out.
     */
    private static RecyclerView filledList(Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, so call this only for
     * rows on screen.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheGridFirstAndTheMenuSwitchesScreens() throws Exception {
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
        // Items and expected fragments line up by index; the order ends back at the grid, so every
        // switch replaces a different screen.
        int[] items = {R.id.menu_tasks, R.id.menu_wallet, R.id.menu_notifications, R.id.menu_wallpapers};
        Class<?>[] screens = {TaskFragment.class, RequestFragment.class, NotifyFragment.class, CategoryFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Taken before the switch: the banner the current screen put into the activity's
            // banner container.
            View banner = ((ViewGroup) activity.findViewById(R.id.linear_banner)).getChildAt(0);
            open(activity, items[i]);
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            if (i > 0) {
                assertNull("the replaced screen's onDestroy takes its banner away", banner.getParent());
            }
        }
    }

    @Test
    public void taskScreenHidesTheSettingsItem() throws Exception {
        MainActivity activity = launch();
        open(activity, R.id.menu_tasks);
        // A fresh menu is built and prepared by hand, so the check sees visibility after the
        // prepare step, where the shown fragment may change items; panel 0 is the options panel.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPreparePanel(0, null, menu);
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        assertTrue(menu.findItem(R.id.menu_wallet).isVisible());
    }

    @Test
    public void notificationsShowTheirTextsAndAnErrorWhenRefused() throws Exception {
        MainActivity activity = launch();
        open(activity, R.id.menu_notifications);
        RecyclerView list = filledList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New city wallpapers added", rowText(list, 0, R.id.txtMsg));
        assertEquals(View.GONE, activity.findViewById(R.id.llError).getVisibility());

        // apiKey is static, so it is saved here and restored in finally; a wrong value left behind
        // would spoil every later request in this JVM.
        String apiKey = InitAPI.apiKey;
        InitAPI.apiKey = "wrong";
        try {
            // Leaving and coming back makes a new NotifyFragment, which repeats the request with
            // the wrong key.
            open(activity, R.id.menu_wallpapers);
            open(activity, R.id.menu_notifications);
            final View error = activity.findViewById(R.id.llError);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        } finally {
            InitAPI.apiKey = apiKey;
        }
    }

    private MainActivity wallet() throws Exception {
        final MainActivity activity = launch();
        open(activity, R.id.menu_wallet);
        // An empty transfer-amount text means the wallet data has not arrived yet.
        waitFor(() -> text(activity, R.id.tv_transfer_amount).length() > 0);
        return activity;
    }

    @Test
    public void walletShowsTheBalancesAndTheTransferAmount() throws Exception {
        MainActivity activity = wallet();
        assertEquals("Request Transfer amount is Rs. 50", text(activity, R.id.tv_transfer_amount));
        assertEquals("9876543210", text(activity, R.id.tvMobile));
        assertEquals("120", text(activity, R.id.tvcurrent_bal));
        assertEquals("200", text(activity, R.id.tvIncome_self));
        // The expected total, 320, equals the current 120 plus the self income 200.
        assertEquals("320", text(activity, R.id.tvTotalBalance));
        assertEquals("80", text(activity, R.id.tvRefrence_bal));
    }

    @Test
    public void walletLoaderGoesAwayWhenTheRequestFails() throws Exception {
        // The server is stopped before launch, so the wallet request fails. The latest dialog
        // after the switch is taken as the wallet's loader, and it must be dismissed on the error
        // path too.
        server.stop();
        MainActivity activity = launch();
        open(activity, R.id.menu_wallet);
        final Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
    }

    @Test
    public void transferOfThePriceSendsTheRequestAndShowsTheNewBalance() throws Exception {
        final MainActivity activity = wallet();
        ((EditText) activity.findViewById(R.id.edAmount)).setText("50");
        activity.findViewById(R.id.cvTransfer).performClick();
        waitFor(() -> text(activity, R.id.tvcurrent_bal).equals("70"));
        assertEquals("Transfer request of Rs. 50 to 9876543210 sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferNeedsAnAmountEqualToThePrice() throws Exception {
        MainActivity activity = wallet();
        EditText amount = activity.findViewById(R.id.edAmount);
        // An amount of only spaces counts as empty: the field gets the Required error and nothing
        // is sent.
        amount.setText("  ");
        activity.findViewById(R.id.cvTransfer).performClick();
        assertEquals("Required", amount.getError().toString());
        // 49 is not the price of 50, so a toast refuses it; idling afterwards shows that no late
        // response changed the balance.
        amount.setText("49");
        activity.findViewById(R.id.cvTransfer).performClick();
        assertEquals("Invalid Amount...!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120", text(activity, R.id.tvcurrent_bal));
    }

    @Test
    public void tasksShowTheirIdsOpenTheirDetailsAndReloadOnReturn() throws Exception {
        // Makes the video placement not ready, so the tap below opens the details at once instead
        // of showing an ad first.
        UnityMonetization.useUp();
        MainActivity activity = launch();
        open(activity, R.id.menu_tasks);
        RecyclerView list = filledList(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("11", rowText(list, 0, R.id.tv_task_pos));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the details screen for a result; the same intent is then fed to a real
        // TaskDetailsAactivity.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskDetailsAactivity.class.getName(), intent.getComponent().getClassName());
        TaskDetailsAactivity details = Robolectric.buildActivity(TaskDetailsAactivity.class, intent).setup().get();
        assertEquals("Task 11", text(details, R.id.tv_task_id));
        assertEquals("Completed", text(details, R.id.tv_task_status));
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The reload shows up as a new adapter object on the list once RESULT_OK comes back.
        final RecyclerView.Adapter before = list.getAdapter();
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter() != before);
        assertNotSame(before, list.getAdapter());
    }

    @Test
    public void taskTapShowsAReadyAdFirstElseOpensAtOnceAndReadiesOne() throws Exception {
        MainActivity activity = launch();
        open(activity, R.id.menu_wallet);
        // Opening the wallet leaves the placement ready.
        assertTrue(UnityMonetization.isReady(UnityAdsConfig.placementId));
        open(activity, R.id.menu_tasks);
        RecyclerView list = filledList(activity);
        // Cleared so that the first TAG_UNITY_AD entry read below comes from this tap.
        ShadowLog.clear();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("onAdStarted" + UnityAdsConfig.placementId, ShadowLog.getLogsForTag("TAG_UNITY_AD").get(0).msg);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("12", intent.getStringExtra("task_id"));
        // The default of true means this passes only if the extra was really sent as false.
        assertFalse(intent.getBooleanExtra("isCompleted", true));

        // With the placement used up, the tap opens task 13 at once, logs that the placement is
        // not ready and readies a new ad for the next tap.
        UnityMonetization.useUp();
        ShadowLog.clear();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("13", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("task_id"));
        assertEquals("This Placement is not ready!", ShadowLog.getLogsForTag("TAG_UNITY_AD").get(0).msg);
        assertTrue(UnityMonetization.isReady(UnityAdsConfig.placementId));
    }
}
