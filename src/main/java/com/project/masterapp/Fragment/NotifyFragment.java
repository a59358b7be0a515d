/*
 * Shows the server's notification messages as a vertical list, with a banner ad in the same
 * screen. onCreateView inflates the layout, sets up ads when online, binds the views and calls
 * loadNotifications. loadNotifications posts one Volley request whose only form parameter name
 * comes from the native FragNotificationJNI. Its response callback reads "status": the value
 * "false" swaps the list for the error view, and any other value turns the "data" array into
 * NotificationItem objects for a new NotificationAdapter. The banner shown with id "7" in
 * onCreateView is released with the same id in onDestroy.
 */
package com.project.masterapp.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.Utill.InitAPI;
import com.project.masterapp.Utill.Logger;
import com.project.masterapp.Utill.UnityAdsConfig;
import com.project.masterapp.Utill.VolleyQueue;
import com.project.masterapp.model.NotificationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyFragment extends android.support.v4.app.Fragment {
    /**
     * Each instance keeps its own, so a pending response updates the views of the instance that
     * sent it, and no destroyed screen is held.
     */
    RecyclerView recyclerView;
    View errorView;
    Context context;
    Dialog progressDialog = null;

    static {
        // Runs once, when the class is first initialised, so the native method FragNotificationJNI
        // is linked before getParams can call it; a call without the library loaded would throw
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
        // loadNotifications and onDestroy both read this field, so neither can do its work before
        // onCreateView has run.
        context = getContext();
        if (AppUtils.isNetworkAvailable(context)) {
            // Ad setup is skipped offline, while the banner below is requested either way.
            UnityAdsConfig.initialize(context);
        }
        errorView = view.findViewById(R.id.llError);
        AdHelper.showBanner(context, (LinearLayout) view.findViewById(R.id.linear_banner), "7");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Called last, after errorView and recyclerView are assigned, because the response
        // callback writes to both.
        loadNotifications();
        return view;
    }

    public void loadNotifications() {
        if (AppUtils.isNetworkAvailable(context)) {

            // When showLoader is false, progressDialog keeps this instance's earlier value, and
            // that is the dialog the callbacks dismiss.
            if (AppUtils.showLoader) {
                progressDialog = AppUtils.showProgressDialog(context);
            }
            final ApiConfig session = new ApiConfig(context);
            // A fresh list on each call, so a reload starts empty instead of adding to earlier
            // results; the callback fills it and the new adapter then holds it.
            final ArrayList<NotificationItem> notifications = new ArrayList<>();
            StringRequest strRequest = new StringRequest(
                    Request.Method.POST, InitAPI.notificationUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed first, so the dialog closes even when the body is null or
                            // not valid JSON.
                            AppUtils.dismissDialog(progressDialog);
                            Logger.debug("Notification_api", response);
                            if (response == null) return;
                            try {
                                JSONObject Jobj = new JSONObject(response);
                                // Both "status" and "message" must be present: a missing key
                                // throws JSONException, caught below, and no view changes.
                                String status = Jobj.getString("status");
                                String message = Jobj.getString("message");

                                // Only the text "false", in any letter case, shows the error view.
                                // Any other status, such as "true" or "0", takes the list branch,
                                // which then needs a "data" array.
                                if (status.equalsIgnoreCase("false")) {
                                    errorView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    JSONArray ary = Jobj.getJSONArray("data");
                                    // Each element needs all six keys. One missing key throws and
                                    // ends the loop, and no adapter is set, not even for items
                                    // already parsed. An empty array shows an empty list, with the
                                    // error view hidden.
                                    for (int i = 0; i < ary.length(); i++) {
                                        NotificationItem item = new NotificationItem();
                                        item.id = ary.getJSONObject(i).getString("ID");
                                        item.type = ary.getJSONObject(i).getString("TYPE");
                                        item.skuName = ary.getJSONObject(i).getString("SKUNAME");
                                        item.infoText = ary.getJSONObject(i).getString("INFO_TEXT");
                                        item.insertDate = ary.getJSONObject(i).getString("I_DATE");
                                        item.updateDate = ary.getJSONObject(i).getString("U_DATE");

                                        notifications.add(item);
                                    }

                                    errorView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new layout manager is set on every successful load and
                                    // replaces the earlier one.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    NotificationAdapter adapter = new NotificationAdapter(notifications);
                                    recyclerView.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            AppUtils.dismissDialog(progressDialog);
                            // On a network or server error only the log is written; the list and
                            // the error view keep their previous state.
                            Logger.error(VolleyLog.TAG, "Error: " + error.getMessage());
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    // Returns an empty map, so this request adds no custom headers.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {

                    // Volley calls this while building the POST body and form-encodes the returned
                    // map.
                    Map<String, String> params = new HashMap<>();

                    // the native call supplies the parameter name
                    params.put(FragNotificationJNI(), InitAPI.apiKey);

                    return params;
                }

            };
            // All three fragments queue their requests with this same tag string.
            VolleyQueue.getInstance(context).addToRequestQueue(strRequest, "AsyncCallShowAppList");
        }else {
            // Offline, no new dialog is shown; this dismisses whatever this instance still holds
            // from an earlier load, which is null if none was ever shown.
            AppUtils.dismissDialog(progressDialog);
            AppUtils.showMessage("Please check your internet connection");
        }
    }


    /**
     * Static nested adapter over one list of NotificationItem, one row per item.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter {
        public String label = "";
        /**
         * Overwritten on every bind, so it holds the item bound last, not the one on screen.
         */
        NotificationItem currentItem;
        private ArrayList<NotificationItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates NotificationViewHolder.
            bindViewHolder((NotificationViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createNotificationViewHolder(parent, viewType);
        }

        public NotificationAdapter(ArrayList<NotificationItem> items) {
            // Keeps the caller's list by reference; the row count follows its size.
            this.items = items;
        }

        public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification, parent, false);
            return new NotificationViewHolder(view);
        }

        public void bindViewHolder(NotificationViewHolder holder, int position) {
            currentItem = items.get(position);
            // Each row shows the item's infoText.
            holder.messageText.setText(currentItem.infoText);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            public TextView messageText, titleText;

            public NotificationViewHolder(View view) {
                super(view);
                messageText = (TextView) view.findViewById(R.id.txtMsg);
                titleText = (TextView) view.findViewById(R.id.txtTitle);
            }
        }

    }


    @Override
    public void onDestroy() {
        // Uses the same banner id "7" that onCreateView(...) passed to showBanner.
        AdHelper.destroyBanner(context, "7");
        // The banner is released before the framework's own teardown.
        super.onDestroy();
    }


    /**
     * Returns the single parameter name used in getParams().
     */
    public native String FragNotificationJNI();
}
