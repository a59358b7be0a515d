/*
 * Fetches a list of wallpaper paths from the configured API, turns each into a WallpaperItem and
 * shows them in a two-column grid. onCreateView wires the views and the grid, resets both static
 * lists and starts loadWallpapers. The Volley response fills allWallpapers, and buildDisplayList
 * derives displayWallpapers with ad placeholders mixed in. Only then is the adapter created and
 * attached, so until a response arrives the RecyclerView has no adapter.
 */
package com.project.masterapp.status;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.Utill.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CategoryFragment extends Fragment {

    /**
     * Static, so both lists outlive the fragment and are shared with any class that reads them;
     * onCreateView replaces them with empty lists each time the view is built.
     */
    public static ArrayList<WallpaperItem> allWallpapers, displayWallpapers;
    Context context;
    ApiConfig apiConfig;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    TextView titleText;
    ImageView backButton;
    /**
     * Set only when a request is sent; dismissed in the error callback, or in the success callback
     * once a non-empty body arrives.
     */
    Dialog progressDialog = null;//Loading;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categoryfragment, container, false);
        setHasOptionsMenu(true);
        this.context = getContext();
        apiConfig=new ApiConfig(context);
        AdHelper.showBanner(context, (LinearLayout) view.findViewById(R.id.linear_banner),"7");
        // An empty VmPolicy builder enables no detections, so this replaces the process-wide VM
        // policy with one that reports nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        titleText = (TextView) view.findViewById(R.id.tv_title_cat);
        backButton = (ImageView) view.findViewById(R.id.image_back);
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
        // Type 0 fills one of the two columns and type 2 spans the whole row. The grid only asks
        // for span sizes once an adapter is attached, which happens in the same step that assigns
        // this.adapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (CategoryFragment.this.adapter.getItemType(position)) {
                    case 0:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        allWallpapers = new ArrayList<WallpaperItem>();
        displayWallpapers = new ArrayList<WallpaperItem>();

        loadWallpapers(context);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    /**
     * Copies each wallpaper into a new item and, when the network is up, inserts an ad placeholder
     * (empty url and name, isAd true) before every 20th item after the first. Example: 45
     * wallpapers get ads before source indexes 20 and 40, giving 47 entries, so wallpaper 20 sits
     * at display index 21. Offline the result is a plain copy with no ads, and an empty input
     * gives an empty list.
     */
    private ArrayList<WallpaperItem> buildDisplayList(ArrayList<WallpaperItem> wallpapers) {

        ArrayList<WallpaperItem> displayList = new ArrayList<WallpaperItem>();

        if (AppUtils.isNetworkAvailable(context)) {
            for (int i = 0; i < wallpapers.size(); i++) {
                WallpaperItem item = new WallpaperItem();

                // Skipping i == 0 keeps an ad from leading the list.
                if (i % 20 == 0 && (i != 0)) {

                    WallpaperItem ad = new WallpaperItem();
                    ad.imageUrl = "";
                    ad.fileName = "";
                    ad.isAd = true;

                    displayList.add(ad);
                }

                item.imageUrl = wallpapers.get(i).imageUrl;
                item.fileName = wallpapers.get(i).fileName;
                item.isAd = false;
                displayList.add(item);

            }
        } else {

            for (int i = 0; i < wallpapers.size(); i++) {

                WallpaperItem item = new WallpaperItem();
                item.imageUrl = wallpapers.get(i).imageUrl;
                item.fileName = wallpapers.get(i).fileName;
                item.isAd = false;
                displayList.add(item);

            }
        }

        return displayList;
    }



    /**
     * Does nothing when the list URL is empty, and when offline it only shows a toast. Otherwise
     * it shows the progress dialog and queues a GET on the shared Volley queue under this tag. The
     * callbacks run on the main thread, so they can touch the views directly.
     */
    private void loadWallpapers(final Context context) {

        final String TAG = "AsyncCallShowAppList";
        final String listUrl = apiConfig.getWallpaperListUrl();
        if (listUrl.equalsIgnoreCase("") || listUrl == "") {
            return;
        }
        if (AppUtils.isNetworkAvailable(context)) {
            progressDialog = AppUtils.showProgressDialog(context);
            StringRequest strReq = new StringRequest(Request.Method.GET, listUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    if (result != null && result != "") {
                        AppUtils.dismissDialog(progressDialog);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The body must be an object whose "Image" key holds an array of
                            // strings; any other shape throws JSONException, which is logged and
                            // leaves the grid without an adapter.
                            JSONArray jsonArray = jsonObject.getJSONArray("Image");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WallpaperItem item = new WallpaperItem();
                                item.imageUrl = jsonArray.getString(i);
                                // Every "/" becomes "_" and every ".jpg" is removed, so
                                // "cat/one.jpg" becomes "cat_one"; ShowWallpaper uses this name
                                // for the saved file.
                                item.fileName = jsonArray.getString(i).replaceAll("/", "_").replace(".jpg", "");
                                allWallpapers.add(item);
                            }
                            // allWallpapers keeps only real wallpapers; the adapter indexes the
                            // copy that has the ads in it.
                            displayWallpapers = buildDisplayList(allWallpapers);
                            adapter = new CategoryAdapter(displayWallpapers, context);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("onResponse2_error", "" + error.getMessage());
                    Log.e("TAG", "JSONArray_error" + error.getMessage());
                    AppUtils.dismissDialog(progressDialog);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<String, String>();
                }
            };
            VolleyQueue.getInstance(context).addToRequestQueue(strReq, TAG);
        } else {

            Toast.makeText(context, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
