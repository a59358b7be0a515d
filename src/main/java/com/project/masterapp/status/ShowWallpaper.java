/*
 * Shows the static wallpapers list full screen in a ViewPager, opening at the index passed as the
 * "POS" extra, and offers set-as-wallpaper, share and download from a floating menu.
 * currentPosition tracks the visible page and is the index every action uses. onPageSelected also
 * closes an open menu and, when online, hides the action layout over ad entries. Download writes a
 * JPEG to a folder named after the app under public Downloads, and share sends that file,
 * downloading it first when it is missing. Each action checks storage permission first and,
 * without it, only requests it.
 */
package com.project.masterapp.status;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.status.lib_progress.GeometricProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ShowWallpaper extends AppCompatActivity {
    /**
     * Must be filled before this activity starts; when it is null or empty, onCreate finishes the
     * activity straight away. The pager adapter is given this same list.
     */
    public static ArrayList<WallpaperItem> wallpapers;
    int startPosition;
    Context context;
    ViewPager viewPager;
    ShowWallpaper.WallpaperPagerAdapter pagerAdapter;
    ApiConfig apiConfig;
    LinearLayout shareLayout, downloadLayout, fabLayout, setWallpaperLayout;
    /**
     * Index into wallpapers of the page on screen, read by the set, share and download actions.
     */
    int currentPosition;
    private Animation fabOpenAnim, fabCloseAnim, rotateForwardAnim, rotateBackwardAnim;
    RelativeLayout fabShare, fabDownload, mainLayout, fabSetWallpaper;
    TextView labelOne, labelTwo, labelThree;
    ImageView fabMain;
    /**
     * True while the three action layouts are shown and clickable; changed only by toggleFabMenu
     * and by onPageSelected, which closes the menu.
     */
    private Boolean fabMenuOpen = false;
    GeometricProgressView progressView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_wallpaper_pager);
        context = this;
        apiConfig = new ApiConfig(context);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.linear_banner);
        AdHelper.loadBanner(context, adContainer,"7");



        fabLayout =(LinearLayout) findViewById(R.id.LLfabb1);
        progressView = (GeometricProgressView) findViewById(R.id.progressView);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        labelOne = (TextView) findViewById(R.id.tv13);
        labelTwo = (TextView) findViewById(R.id.tv12);
        labelThree = (TextView) findViewById(R.id.tv11);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.linear1_set_wallpaper);
        shareLayout = (LinearLayout) findViewById(R.id.linear2_share);
        downloadLayout = (LinearLayout) findViewById(R.id.linear3_download);
        fabMain = (ImageView) findViewById(R.id.fab_main);
        fabSetWallpaper = (RelativeLayout) findViewById(R.id.fab_set_wallpaper);
        fabShare = (RelativeLayout) findViewById(R.id.fab_share);
        fabDownload = (RelativeLayout) findViewById(R.id.fab_download);
        fabOpenAnim = AnimationUtils.loadAnimation(context, R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(context, R.anim.fab_close);
        rotateForwardAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_forward);
        rotateBackwardAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_backward);


        fabMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleFabMenu();
            }
        });
        fabSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetWallpaperDialog();
                toggleFabMenu();
            }
        });
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission the tap only asks for it and the share does not run; the user
                // taps again once it is granted.
                if (hasStoragePermission()) {
                    shareWallpaper(currentPosition);
                } else {
                    try {
                        requestStoragePermission();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                toggleFabMenu();
            }
        });
        fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The spinner is shown before the permission check. downloadWallpaperWithProgress
                // hides it on each of its own exit paths, and a permission request hides it here.
                progressView.setVisibility(View.VISIBLE);
                toggleFabMenu();
                Toast.makeText(ShowWallpaper.this.context, "Please Wait....", Toast.LENGTH_SHORT).show();
                if (hasStoragePermission()) {
                    downloadWallpaperWithProgress(currentPosition);
                } else {
                    progressView.setVisibility(View.GONE);
                    try {
                        requestStoragePermission();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });


        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        // Defaults to page 0 when no "POS" extra is given.
        startPosition = getIntent().getIntExtra("POS", 0);
        if (wallpapers != null && wallpapers.size() != 0) {
            viewPager = (ViewPager) findViewById(R.id.viewPager1);
            pagerAdapter = new ShowWallpaper.WallpaperPagerAdapter(context, wallpapers);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(startPosition);
            // The page-change listener is only added below, so setCurrentItem fires no callback
            // here and currentPosition is read from the pager directly.
            currentPosition = viewPager.getCurrentItem();
            // Each page turns about an edge as it slides. At position -0.5 the left page pivots on
            // its right edge to rotationY -45, and at 0.5 the right page pivots on its left edge
            // to 45. Pages more than one screen away are made transparent.
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View view, float position) {
                    try {
                        if (position < -1) { // [-Infinity,-1)
                            // This page is way off-screen to the left.
                            view.setAlpha(0);

                        } else if (position <= 0) { // [-1,0]
                            view.setAlpha(1);
                            view.setPivotX(view.getWidth());
                            view.setRotationY(-90 * Math.abs(position));
                        } else if (position <= 1) { // (0,1]
                            view.setAlpha(1);
                            view.setPivotX(0);
                            view.setRotationY(90 * Math.abs(position));
                        } else { // (1,+Infinity]
                            // This page is way off-screen to the right.
                            view.setAlpha(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Runs the same closing steps as toggleFabMenu's close branch, so swiping
                    // never carries an open menu onto another page.
                    if (fabMenuOpen) {
                        fabMain.startAnimation(rotateBackwardAnim);
                        setWallpaperLayout.startAnimation(fabCloseAnim);
                        shareLayout.startAnimation(fabCloseAnim);
                        downloadLayout.startAnimation(fabCloseAnim);
                        setWallpaperLayout.setClickable(false);
                        shareLayout.setClickable(false);
                        downloadLayout.setClickable(false);
                        fabMenuOpen = false;
                    }
                    currentPosition = position;
                    // Offline the action layout keeps whatever visibility the last online page
                    // gave it.
                    if (AppUtils.isNetworkAvailable(context)) {

                    // Ad entries have no image to set, share or download, so the action layout is
                    // hidden on them.
                    if (ShowWallpaper.wallpapers.get(position).isAd) {
                        mainLayout.setVisibility(View.GONE);
                    } else {
                        mainLayout.setVisibility(View.VISIBLE);

                    }  }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            finish();

        }
    }
    /**
     * Asks for confirmation in a dialog, and only "yes" continues. It dismisses the dialog first,
     * then sets the wallpaper if storage permission is held or requests the permission if not. The
     * dialog is cancelable, so back dismisses it like "no".
     */
    private void showSetWallpaperDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(R.layout.dialod_set);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dtitle_dialog);
        TextView tvYes = (TextView) dialog.findViewById(R.id.iv_yes);
        TextView tvNo = (TextView) dialog.findViewById(R.id.iv_no);
        dialog.setCancelable(true);
        dialog.show();
        tvNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                Toast.makeText(ShowWallpaper.this.context, "Please Wait....",
                        Toast.LENGTH_SHORT).show();
                if (ShowWallpaper.this.hasStoragePermission()) {
                    ShowWallpaper.this.setAsWallpaper(currentPosition);
                } else {
                    try {
                        ShowWallpaper.this.requestStoragePermission();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Opening makes fabLayout visible and plays the open and forward-rotate animations. Closing
     * plays the reverse ones and makes the three layouts unclickable, but leaves fabLayout
     * visible.
     */
    public void toggleFabMenu() {
        if (fabMenuOpen) {
            fabMain.startAnimation(rotateBackwardAnim);
            setWallpaperLayout.startAnimation(fabCloseAnim);
            shareLayout.startAnimation(fabCloseAnim);
            downloadLayout.startAnimation(fabCloseAnim);
            setWallpaperLayout.setClickable(false);
            shareLayout.setClickable(false);
            downloadLayout.setClickable(false);

            fabMenuOpen = false;
        } else {
            fabLayout.setVisibility(View.VISIBLE);

            fabMain.startAnimation(rotateForwardAnim);
            setWallpaperLayout.startAnimation(fabOpenAnim);
            shareLayout.startAnimation(fabOpenAnim);
            downloadLayout.startAnimation(fabOpenAnim);
            setWallpaperLayout.setClickable(true);
            shareLayout.setClickable(true);
            downloadLayout.setClickable(true);
            fabMenuOpen = true;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Fetches the image from the base URL plus imageUrl, decodes it and hands the bitmap to
     * WallpaperManager, on a thread of its own so that a slow network cannot freeze the screen.
     * The toast goes back to the UI thread. Any IOException or a bad URL ends in "Try Again".
     */
    private void setAsWallpaper(final int pstn) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap image = null;
                String message = "Oops...! Try Again";
                try {

                    // imageUrl is appended to getBaseUrl() with no separator, so any "/" between
                    // them must come from one of the two strings.
                    URL url = new URL(apiConfig.getBaseUrl()+ wallpapers.get(pstn).imageUrl);
                    InputStream input = url.openConnection().getInputStream();
                    image = BitmapFactory.decodeStream(input);
                    input.close();
                    WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        manager.setBitmap(image);
                        message = "Wallpaper set succesfully";
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Copied into a final local so the runnable posted to the UI thread can read it.
                final String toast = message;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Shares the saved copy of the wallpaper, not the network image, from
     * Downloads/<app_name>/<fileName>.jpg. If that file is missing it calls downloadWallpaper,
     * which calls back here only after writing the file, so the second call finds the file and
     * shares it.
     */
    public void shareWallpaper(int pstn) {

        Toast.makeText(this.context, "Please Wait....",
                Toast.LENGTH_SHORT).show();
        File fl = null;
        Uri uri = null;
        Intent sendIntent;

        // permitAll lifts the main-thread disk and network checks for this thread, since this
        // method and both downloads do their file and network work on the UI thread.
        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + wallpapers.get(pstn).fileName + ".jpg");
        if (fl.exists()) {

            uri = Uri.fromFile(fl);

            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Read access to the stream is granted along with it, and the text adds a store link
            // built from the app's package name.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Share Wallpaers" + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
            // If no app can receive the share, the exception is ignored and nothing is shown.
            try {
                startActivity(Intent.createChooser(sendIntent, "Share Wallpaper"));
            } catch (ActivityNotFoundException exce) {

            }
        } else {
            downloadWallpaper(pstn);
        }

    }

    /**
     * Saves the wallpaper as a quality-100 JPEG under Downloads/<app_name>, creating the folder if
     * needed, then has the media scanner index it and goes on to share it. An existing file only
     * gives "Already Downloaded" and no share. The image is fetched and decoded on the calling
     * thread, which is the UI thread for every caller here.
     */
    public void downloadWallpaper(int position) {

        boolean download = false;
        File fl = null;
        Uri uri = null;
        FileOutputStream foutput = null;
        fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + wallpapers.get(position).fileName + ".jpg");
        if (fl.exists()) {

            Toast.makeText(this.context, "Wallpaper Already Downloaded", Toast.LENGTH_SHORT).show();
        } else {
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + context.getResources().getString(R.string.app_name));
                // download becomes true when the folder already exists or mkdirs creates it; a
                // false from mkdirs leads to the fail toast.
                if (file.exists()) {
                    download = true;
                }
                if (!file.exists()) {
                    download = file.mkdirs();
                }
                if (download) {
                    Bitmap bitmap = null;
                    try {

                        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        URL url = new URL(this.apiConfig.getBaseUrl()+ wallpapers.get(position).imageUrl);
                        InputStream input = url.openConnection().getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Without an image no file is written, so a later tap can try again.
                    if (bitmap == null) {
                        Toast.makeText(this.context, "Oops... Download Fail ! Try Again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + wallpapers.get(position).fileName + ".jpg");

                    foutput = new FileOutputStream(fl);
                    // createBitmap over the full width and height gives a bitmap the same size as
                    // the decoded one, which is then compressed at quality 100.
                    Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    src.compress(Bitmap.CompressFormat.JPEG, 100, foutput);

                    Toast.makeText(this.context, "Download Completed", Toast.LENGTH_SHORT).show();
                    uri = Uri.fromFile(fl);
                    // The scan broadcast lets gallery apps list the new file.
                    this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

                    // The file now exists, so this call shares it instead of downloading again.
                    shareWallpaper(position);
                } else {
                    Toast.makeText(this.context, "Oops... Download Fail ! Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Closed here, after the try, so it runs on both the success and the IOException
            // paths; the null-bitmap return comes before any stream is opened.
            if (foutput != null) {
                try {
                    foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does the same download as downloadWallpaper but does not share afterwards. It hides
     * progressView on each exit, pairing with the click handler that showed it.
     */
    public void downloadWallpaperWithProgress(int position) {

        boolean download = false;
        File fl = null;
        Uri uri = null;
        FileOutputStream foutput = null;
        fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + wallpapers.get(position).fileName + ".jpg");
        if (fl.exists()) {

            Toast.makeText(this.context, "Wallpaper Already Downloaded", Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        } else {
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name));
                if (file.exists()) {
                    download = true;
                }
                if (!file.exists()) {
                    download = file.mkdirs();
                }
                if (download) {
                    Bitmap bitmap = null;
                    try {

                        android.os.StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        URL url = new URL(this.apiConfig.getBaseUrl()+ wallpapers.get(position).imageUrl);
                        InputStream input = url.openConnection().getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                    } catch (IOException e) {
                        // A failed fetch leaves bitmap null, so the null check below also runs and
                        // returns.
                        progressView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        progressView.setVisibility(View.GONE);
                        Toast.makeText(this.context, "Oops... Download Fail ! Try Again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + wallpapers.get(position).fileName + ".jpg");

                    foutput = new FileOutputStream(fl);
                    Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    src.compress(Bitmap.CompressFormat.JPEG, 100, foutput);

                    Toast.makeText(this.context, "Download Completed", Toast.LENGTH_SHORT).show();
                    uri = Uri.fromFile(fl);
                    this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    progressView.setVisibility(View.GONE);

                } else {
                    progressView.setVisibility(View.GONE);

                    Toast.makeText(this.context, "Oops... Download Fail ! Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                progressView.setVisibility(View.GONE);

                e.printStackTrace();
            }

            if (foutput != null) {
                try {
                    foutput.close();
                } catch (IOException e) {
                    progressView.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked.
     */
    public boolean hasStoragePermission() {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            return granted;
        }
        // Below M (API 23) the permission is granted at install.
        return true;
    }

    /**
     * The context is this activity, set in onCreate, so the cast holds. Request code 1001
     * identifies this request in the permission-result callback. Exceptions are printed and
     * rethrown, and every caller here catches them again.
     */
    public void requestStoragePermission() {
        try {
            ActivityCompat.requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }



    /**
     * Builds each pager page from pager_item. Ad entries show a native ad in the ll_fbnative
     * container. Other entries load the base URL plus imageUrl through Glide, with automatic disk
     * caching and the launcher icon as placeholder. The inner wallpapers list is the one onCreate
     * passes in, the static ShowWallpaper.wallpapers.
     */
    public class WallpaperPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        Context appContext;
        ArrayList<WallpaperItem> wallpapers;

        public WallpaperPagerAdapter(Context context, ArrayList<WallpaperItem> wallpapers) {

            this.appContext = context;
            inflater = (LayoutInflater) this.appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.wallpapers = wallpapers;

        }

        @Override
        public int getCount() {

            int cnt = this.wallpapers.size();
            return cnt;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated root, so pager_item's root must be a
            // RelativeLayout for this cast and for the one in destroyItem.
            return arg0 == ((RelativeLayout) arg1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = inflater.inflate(
                    R.layout.pager_item, container, false);
            ZoomageView imageView = (ZoomageView) itemView.findViewById(R.id.imageview);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_fbnative);
            if (wallpapers.get(position).isAd) {

                imageView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                AdHelper.loadNativeAd(context,linearLayout,"7");
            } else {
                linearLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(appContext)        // Context

                        .load(apiConfig.getBaseUrl()+wallpapers.get(position).imageUrl)

                        .apply(RequestOptions

                                .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)

                                .placeholder(R.mipmap.ic_launcher))

                        .into(imageView);
            }
            // The page is added to the container here, and the pager matches it to the returned
            // object through isViewFromObject.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop pages far from the current one;
            // instantiateItem builds them again later, reloading the image or ad.
            container.removeView((RelativeLayout) object);

        }
    }
}
