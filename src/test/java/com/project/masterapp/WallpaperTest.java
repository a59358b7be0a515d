/*
 * Tests the wallpaper grid and the ShowWallpaper viewer against images served over HTTP. It covers
 * the ad slot in the grid, opening the viewer, setting a wallpaper off the main thread, downloads,
 * sharing, failures and the storage permission. Files the viewer saves are looked for under the
 * public Downloads folder, in HD Wallpapers, named by the entry's fileName plus .jpg.
 */
package com.project.masterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.status.CategoryFragment;
import com.project.masterapp.status.ShowWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest extends AppTest {

    /** Launches the app against a server listing `count` images, and waits for the grid. */
    private RecyclerView gridOf(int count) throws Exception {
        server.stop();
        // The default server is stopped so the same port can serve a temporary folder holding
        // count copies of one image under many/; %02d gives names such as img07.jpg.
        Path images = Files.createTempDirectory("images");
        Files.createDirectories(images.resolve("many"));
        for (int i = 0; i < count; i++) {
            Files.copy(Paths.get("stubs/server/images/nature/sea.jpg"), images.resolve(String.format("many/img%02d.jpg", i)));
        }
        server = startServer(images);
        return grid();
    }

    private RecyclerView grid() throws Exception {
        final RecyclerView grid = launch().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    /** Taps the grid cell at `position` and starts the viewer it asks for. */
    private ShowWallpaper open(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the intent from the queue, and starting the viewer with it
        // passes the tapped position along.
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(ShowWallpaper.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShowWallpaper.class, intent).setup().get();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File saved(String fileName) {
        // For example, fileName city_sunset maps to Downloads/HD Wallpapers/city_sunset.jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HD Wallpapers/" + fileName + ".jpg");
    }

    @Test
    public void gridShowsTheImagesWithAFullWidthAdBeforeEveryTwentieth() throws Exception {
        // 40 images give 41 entries: images at 0 to 19, the ad at 20 and images at 21 to 40, with
        // no second ad after the fortieth image.
        RecyclerView grid = gridOf(40);
        assertEquals(41, grid.getAdapter().getItemCount());
        for (int i = 0; i < 41; i++) {
            assertEquals("entry " + i, i == 20, CategoryFragment.displayWallpapers.get(i).isAd);
        }
        // The served path is kept as imageUrl, while fileName replaces the slash with an
        // underscore and drops .jpg.
        assertEquals("many/img00.jpg", CategoryFragment.displayWallpapers.get(0).imageUrl);
        assertEquals("many_img00", CategoryFragment.displayWallpapers.get(0).fileName);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // An image cell takes one span and the ad takes two, so the ad is twice as wide as an
        // image.
        assertEquals(1, spans.getSpanSize(19));
        assertEquals(2, spans.getSpanSize(20));
    }

    @Test
    public void offlineTheGridToastsAndLoadsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the grid toasts and never sets an adapter, so nothing is
        // requested or shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView grid = launch().findViewById(R.id.recyclerView);
        assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(grid.getAdapter());
    }

    @Test
    public void tapOpensTheViewerThereAndAdPagesHideTheMenu() throws Exception {
        RecyclerView grid = gridOf(40);
        ShowWallpaper viewer = open(grid, 1);
        // This checks identity, not equality: the viewer reads the very list the grid displays, ad
        // entry included.
        assertTrue(ShowWallpaper.wallpapers == CategoryFragment.displayWallpapers);
        ViewPager pager = viewer.findViewById(R.id.viewPager1);
        assertEquals(1, pager.getCurrentItem());
        // Entry 20 is the ad, so its page hides rl_main; the next page shows it again.
        pager.setCurrentItem(20);
        assertEquals(View.GONE, viewer.findViewById(R.id.rl_main).getVisibility());
        pager.setCurrentItem(21);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rl_main).getVisibility());
    }

    @Test
    public void viewerWithNoWallpapersFinishes() {
        // An empty list leaves nothing to show, so the viewer must finish at once.
        ShowWallpaper.wallpapers = new ArrayList<>();
        assertTrue(Robolectric.buildActivity(ShowWallpaper.class).setup().get().isFinishing());
    }

    @Test
    public void setAsWallpaperFetchesOffTheScreensThreadThenGivesTheImageToWallpaperManager() throws Exception {
        grantStorage();
        ShowWallpaper viewer = open(grid(), 0);
        // A back end that holds each image until the test lets it go, or for 5 s.
        server.stop();
        // The latch keeps each response waiting. Because the server answers on its own threads, a
        // fetch made on the main thread would block the tap itself.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        held.createContext("/", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The request path is resolved under stubs/server/images, so the held server sends the
            // same files as the usual one.
            byte[] image = Files.readAllBytes(Paths.get("stubs/server/images" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        held.start();
        try {
            // fab_main is tapped before fab_set_wallpaper; the dialog's yes button then starts the
            // fetch.
            viewer.findViewById(R.id.fab_main).performClick();
            viewer.findViewById(R.id.fab_set_wallpaper).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
            WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
            assertNull("the tap returns before the image comes", shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
            release.countDown();
            // After release, the result toast marks the end of the background work; 64 is the
            // expected width of the served image.
            waitFor(() -> "Wallpaper set succesfully".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(64, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            held.stop(0);
        }
    }

    @Test
    public void setAsWallpaperNoDoesNothingAndWithoutPermissionAsksForIt() throws Exception {
        ShowWallpaper viewer = open(grid(), 0);
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        viewer.findViewById(R.id.fab_set_wallpaper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog, asks for no permission and sets no wallpaper.
        dialog.findViewById(R.id.iv_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        viewer.findViewById(R.id.fab_set_wallpaper).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        // Without a granted storage permission, yes asks for WRITE_EXTERNAL_STORAGE with request
        // code 1001 and sets nothing.
        assertEquals(1001, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void downloadSavesThePageOnScreenOnce() throws Exception {
        grantStorage();
        ShowWallpaper viewer = open(grid(), 0);
        ((ViewPager) viewer.findViewById(R.id.viewPager1)).setCurrentItem(1);
        viewer.findViewById(R.id.fab_download).performClick();
        assertTrue(saved("city_sunset").length() > 0);
        assertFalse(saved("city_night").exists());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressView).getVisibility());

        // The existing file must turn away a second download of the same page: the toast changes
        // and lastModified stays the same.
        long modified = saved("city_sunset").lastModified();
        viewer.findViewById(R.id.fab_download).performClick();
        assertEquals("Wallpaper Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(modified, saved("city_sunset").lastModified());
    }

    @Test
    public void aFailedFetchSavesNothingAndSaysSo() throws Exception {
        grantStorage();
        ShowWallpaper viewer = open(grid(), 0);
        // The server is stopped after the viewer opened, so each fetch fails. Both download and
        // share must toast the failure, hide the progress view, start nothing and leave no partial
        // file.
        server.stop();
        viewer.findViewById(R.id.fab_download).performClick();
        assertEquals("Oops... Download Fail ! Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressView).getVisibility());
        viewer.findViewById(R.id.fab_share).performClick();
        assertEquals("Oops... Download Fail ! Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(saved("city_night").exists());
    }

    @Test
    public void belowSdk23TheInstallTimePermissionIsEnough() throws Exception {
        ShowWallpaper viewer = open(grid(), 0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is forced to 22 only for the click and restored in
        // finally. Without the grant the download still works, because runtime permission checks
        // apply from 23.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            viewer.findViewById(R.id.fab_download).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(saved("city_night").length() > 0);
    }

    @Test
    public void shareDownloadsFirstThenSendsTheFileThroughAChooser() throws Exception {
        grantStorage();
        // Entry 2 is nature_forest; share saves it first and then sends its file Uri inside an
        // ACTION_SEND wrapped in a chooser.
        ShowWallpaper viewer = open(grid(), 2);
        viewer.findViewById(R.id.fab_share).performClick();
        assertTrue(saved("nature_forest").exists());
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved("nature_forest")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
