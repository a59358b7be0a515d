/*
 * Shows the user's tasks in a two-column grid and opens a task's detail screen on tap, first
 * showing an ad when online and one is ready. onViewCreated sets up the session and an empty list,
 * calls loadTasks, then binds the RecyclerView and gives it a grid layout. loadTasks posts the
 * user id and API key, whose names come from the native Task1JNI. On status "true" it builds a new
 * TaskItem list and adapter. The detail screen is started for result with code 101, and
 * onActivityResult reloads the tasks when that screen returns RESULT_OK.
 */
package com.project.masterapp.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Activity.TaskDetailsAactivity;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.Utill.InitAPI;
import com.project.masterapp.Utill.Logger;
import com.project.masterapp.Utill.UnityAdsConfig;
import com.project.masterapp.Utill.VolleyQueue;
import com.project.masterapp.model.TaskItem;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends android.support.v4.app.Fragment {
    RecyclerView recyclerView;
    Context context;
    Dialog progressDialog;
    ApiConfig session;
    TaskAdapter adapter;

    ArrayList<TaskItem> tasks;


    static {
        // Loads the library behind Task1JNI once, when the class is first initialised.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taskfragment, container, false);
        // Without this call the framework does not invoke onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the settings item while this fragment's menu is shown.
        menu.findItem(R.id.action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        session = new ApiConfig(context);
        // Starts empty; each successful load replaces it with a new list.
        tasks = new ArrayList<>();
        // Called before recyclerView is assigned. Volley delivers the reply later on the main
        // thread, after this method returns, so the field is set by the time the callback uses it.
        loadTasks();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        AdHelper.showBanner(context, (LinearLayout) view.findViewById(R.id.linear_banner), "7");
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);


    }


    private void loadTasks() {

        if (AppUtils.isNetworkAvailable(context)) {
            progressDialog = AppUtils.showProgressDialog(context);
            StringRequest strRequest = new StringRequest(
                    Request.Method.POST, InitAPI.taskUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.debug("task_activity", response);
                            // Dismissed before parsing, so it closes even on an empty or malformed
                            // body.
                            AppUtils.dismissDialog(progressDialog);

                            if (response == null || response.isEmpty()) {
                                return;
                            } else {

                                try {
                                    JSONObject Jobj = new JSONObject(response);
                                    String status = Jobj.getString("status");

                                    String message = Jobj.getString("message");

                                    // Only "true", in any letter case, fills the grid; "false" and
                                    // any other status leave it as it was.
                                    if (status.equalsIgnoreCase("true")) {


                                        JSONArray dataArray = Jobj.getJSONArray("data");
                                        // A new list on each success, so a reload after returning
                                        // from the detail screen replaces the tasks instead of
                                        // adding to them.
                                        tasks = new ArrayList<>();
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject taskObject = dataArray.getJSONObject(i);
                                            TaskItem task = new TaskItem();
                                            task.setId(taskObject.getString("id"));
                                            task.setName(taskObject.getString("name"));
                                            // getBoolean also accepts the strings "true" or
                                            // "false"; any other value throws, and no adapter is
                                            // set for this reply.
                                            task.setCompleted(taskObject.getBoolean("completed"));
                                            tasks.add(task);
                                        }
                                        if (tasks != null) {
                                            // Each successful load installs a new adapter in place
                                            // of the previous one.
                                            adapter = new TaskAdapter(context, tasks);
                                            recyclerView.setAdapter(adapter);
                                        }

                                    } else if (status.equalsIgnoreCase("false")) {

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors only close the dialog and are logged.
                            AppUtils.dismissDialog(progressDialog);
                            Logger.debug("VolleyError123", "" + error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Xfirefoken", session.getToken());
                    return headers;
                }

                @Override
                protected java.util.Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    try {

                        // the native call supplies the parameter names
                        JSONArray ary = new JSONObject(Task1JNI())
                                .getJSONArray("Info1");
                        // Here index 0 names the user id and index 1 the API key, the reverse of
                        // the "Wallet" order used elsewhere. Fewer than two entries throw, and an
                        // empty map is sent.
                        String userIdName = ary.get(0).toString();
                        String apiKeyName = ary.get(1).toString();

                        params.put(userIdName, session.getUserId());
                        params.put(apiKeyName, InitAPI.apiKey);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return params;
                }


            };

            VolleyQueue.getInstance(context).addToRequestQueue(strRequest, "AsyncCallShowAppList");
        }else {
            // Offline, this dismisses any dialog left from an earlier load and shows a message.
            AppUtils.dismissDialog(progressDialog);
            AppUtils.showMessage("Please check your internet connection");
        }


    }


    /**
     * An inner class, so it can start the detail screen through TaskFragment.this and read the
     * fragment's session. Its own context and tasks fields hide the fragment's fields of the same
     * names.
     */
    public class TaskAdapter extends RecyclerView.Adapter {

        public Context context;
        ArrayList<TaskItem> tasks;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates TaskViewHolder.
            bindViewHolder((TaskViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTaskViewHolder(parent, viewType);
        }

        public TaskAdapter(Context context, ArrayList<TaskItem> tasks) {
            this.tasks = tasks;
            this.context = context;

        }

        public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_tast_datalist, parent, false);
            return new TaskViewHolder(view);
        }

        public void bindViewHolder(TaskViewHolder holder, final int position) {


            // A new listener replaces the old one on each bind and keeps the position of this
            // bind.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Online, an ad may play before the details open; offline, the details open at
                    // once.
                    if(AppUtils.isNetworkAvailable(context)){
                        showAdThenOpen(context, position);
                    }else{
                        openTaskDetails(position);
                    }

                }
            });

            // The title shows the task's id, not its name.
            holder.titleText.setText(tasks.get(position).getId());

        }

        private void openTaskDetails(final int position) {
            Intent intent = new Intent(context, TaskDetailsAactivity.class);
            intent.putExtra("task_id", tasks.get(position).getId());
            // Passes the id and completion flag under the keys "task_id" and "isCompleted".
            intent.putExtra("isCompleted", tasks.get(position).isCompleted());
            // Started from the fragment so the result returns to its onActivityResult, which
            // reloads on 101.
            TaskFragment.this.startActivityForResult(intent, 101);
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            TextView titleText;

            public TaskViewHolder(View view) {
                super(view);

                cardView = (CardView) view.findViewById(R.id.card_task);

                titleText = (TextView) view.findViewById(R.id.tv_task_pos);

            }
        }


        /**
         * The context is cast to Activity for the ad SDK, so it must be one or the cast throws
         * ClassCastException.
         */
        public void showAdThenOpen(final Context activity, final int position) {


            // When the placement is ready, the details open only after the ad ends; otherwise the
            // SDK is initialised again and the details open at once.
            if (UnityMonetization.isReady(UnityAdsConfig.placementId)) {

                // The cast assumes this placement's content is a show-ad placement.
                ShowAdPlacementContent myPlacementContent = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(UnityAdsConfig.placementId);
                myPlacementContent.show((Activity) activity, new ShowAdListenerAdapter() {

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        super.onAdFinished(placementId,finishState);
                        Log.e("TAG_UNITY_AD", "onAdFinished" + placementId+"--"+finishState);

                        // Initialises again when the placement is not ready after playback, so a
                        // later tap can find an ad.
                        if (!UnityMonetization.isReady(placementId)) {
                            UnityMonetization.initialize((Activity) activity, session.getGameId(), UnityAdsConfig.monetizationListener, UnityAdsConfig.testMode);
                        }
                        // Runs for every finish state, so a skipped or failed ad still opens the
                        // details.
                        openTaskDetails(position);
                    }

                    @Override
                    public void onAdStarted(String placementId) {
                        super.onAdStarted(placementId);
                        Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                    }
                });


            } else {
                // Prepare another ad.
                UnityMonetization.initialize((Activity) activity, session.getGameId(), UnityAdsConfig.monetizationListener, UnityAdsConfig.testMode);
                // Opens the details without waiting for the ad setup started above.
                openTaskDetails(position);
                Log.e("TAG_UNITY_AD", "This Placement is not ready!");
            }
        }

    }


    @Override
    public void onDestroy() {
        // Releases the banner "7" shown in onViewCreated.
        AdHelper.destroyBanner(context, "7");
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("TaskFragment : ", " request Code : " + requestCode + " result code : " + resultCode);
        // Only request code 101, used by openTaskDetails, is handled; other codes are only logged.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    Logger.debug("TaskFragment : ", "" + data);
                    // The returned data is only logged; the list is fetched again from the server.
                    loadTasks();

                }
                break;
        }
    }



    /**
     * Must return JSON object text with an "Info1" array holding the two form parameter names, in
     * the order read in getParams.
     */
    public native String Task1JNI();
}
