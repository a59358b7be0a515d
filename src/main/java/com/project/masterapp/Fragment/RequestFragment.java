/*
 * Shows the user's wallet figures and lets them send a transfer request for the one amount the
 * server sets. onCreateView binds the views, shows the stored mobile number and calls
 * loadWalletDetails. That method posts the API key and user id to the wallet endpoint and fills
 * the balance views and expensesPrice from the reply. Tapping the transfer button runs
 * validateAndTransfer, which calls transferAmount only when the typed amount matches
 * expensesPrice. transferAmount posts to the same endpoint with the mobile number added and also
 * shows the server message. Both requests take their form parameter names from JSON returned by
 * the native RequestJNI and send the session token in a header.
 */
package com.project.masterapp.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mixwallaper.hd.latestwallpaper.R;
import com.project.masterapp.Utill.AdHelper;
import com.project.masterapp.Utill.ApiConfig;
import com.project.masterapp.Utill.AppUtils;
import com.project.masterapp.Utill.InitAPI;
import com.project.masterapp.Utill.Logger;
import com.project.masterapp.Utill.UnityAdsConfig;
import com.project.masterapp.Utill.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener; onClick decides by view id.
 */
public class RequestFragment extends android.support.v4.app.Fragment implements View.OnClickListener {


  /**
   * Set in onCreateView and used for every network check, dialog and request in this class.
   */
  Context context;
    TextView  mobileText;
    TextView currentBalanceText;
    TextView  selfIncomeText;
    TextView totalBalanceText;
    TextView referenceBalanceText;
    TextView   transferAmountText;
    EditText    amountEdit;
    TextView transferButton;

    /**
     * Built in onCreateView; supplies the mobile number, user id and token that the requests read
     * when Volley builds them.
     */
    ApiConfig session;

    /**
     * Set from EXPENSES_PRICE by each successful wallet reply, from either loadWalletDetails or
     * transferAmount, and read by validateAndTransfer.
     */
    String expensesPrice;


    /**
     * Holds the dialog of the latest request; each callback dismisses whatever this field refers
     * to when it runs.
     */
    Dialog progressDialog = null;


    static {
        // Loads the library behind RequestJNI once, when the class is first initialised.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        context = getContext();
        if(AppUtils.isNetworkAvailable(context))
            UnityAdsConfig.initialize(context);

        // Created before bindViews and loadWalletDetails because the mobile text, the header and
        // the params all read from it.
        session = new ApiConfig(context);
        AdHelper.showBanner(context, (LinearLayout) view.findViewById(R.id.linear_banner), "7");

        // Must come before the setText below and before loadWalletDetails, whose callback writes
        // to these views.
        bindViews(view);

        mobileText.setText(session.getMobile());
        loadWalletDetails();
        return view;
    }

    private void bindViews(View view) {

        mobileText = (TextView) view.findViewById(R.id.tvMobile);
        amountEdit = (EditText) view.findViewById(R.id.edAmount);
        transferButton = (TextView) view.findViewById(R.id.cvTransfer);
        currentBalanceText= (TextView) view.findViewById(R.id.tvcurrent_bal);
        selfIncomeText= (TextView) view.findViewById(R.id.tvIncome_self);
        totalBalanceText= (TextView) view.findViewById(R.id.tvTotalBalance);
        referenceBalanceText= (TextView) view.findViewById(R.id.tvRefrence_bal);
        transferAmountText= (TextView) view.findViewById(R.id.tv_transfer_amount);

        amountEdit.setTypeface(AppUtils.getTypeface(context));

        // Only this button is registered, so onClick is reached only through cvTransfer here.
        transferButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on any click, before the id check.
        AppUtils.hideKeyboard(view);
        if (view.getId() == R.id.cvTransfer) {
            validateAndTransfer();
        }
    }

    private void validateAndTransfer() {
        // Spaces around the amount are ignored, here and in the comparison below.
        if (amountEdit.getText().toString().trim().isEmpty()) {
            // Shows an inline error on the field and sends no request.
            amountEdit.setError("Required");
        } else {
// Exact string match ignoring case. With EXPENSES_PRICE "100", input "100" or " 100" passes but
// "100.0" fails. Before the first successful load, expensesPrice is null and every input fails.
if(amountEdit.getText().toString().trim().equalsIgnoreCase(expensesPrice)) {
    transferAmount();
}else {
    // On a mismatch only a message is shown; nothing is sent.
    AppUtils.showMessage("Invalid Amount...!");
}

        }
    }

    private void transferAmount() {
        if (AppUtils.isNetworkAvailable(context)) {
            // A new dialog is shown only when online; the offline branch below dismisses the one
            // from an earlier request instead.
            progressDialog = AppUtils.showProgressDialog(context);
            StringRequest strRequest = new StringRequest(
                    Request.Method.POST, InitAPI.walletUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.debug("wallate", response);
                            AppUtils.dismissDialog(progressDialog);

                            // An empty or null body returns after the dialog is dismissed, leaving
                            // every view as it was.
                            if (response == null || response.isEmpty()) {
                                return;
                            } else {

                                try {
                                    JSONObject Jobj = new JSONObject(response);
                                    String status = Jobj.getString("status");

                                    String message = Jobj.getString("message");
                                    // Shown for every reply that parses, success or failure,
                                    // unlike loadWalletDetails, which reads the message but does
                                    // not show it.
                                    AppUtils.showMessage(message);

                                    // When status is "false" in any letter case, only the message
                                    // above is shown and the figures stay unchanged.
                                    if (status == "false" || status.equalsIgnoreCase("false")) {

                                    } else {


                                        // All six keys are read before any setText, so a missing
                                        // key skips every view update. expensesPrice is assigned
                                        // first, though, so it still changes when a later key is
                                        // missing.
                                        JSONObject wallateObject=Jobj.getJSONObject("data");
                                        expensesPrice = wallateObject.getString("EXPENSES_PRICE");
                                        String totalAmount = wallateObject.getString("TOTAL_AMOUNT");
                                        String selfAmount = wallateObject.getString("SELF_AMOUNT");
                                        String refrenceAmount = wallateObject.getString("REFERENCE_AMOUNT");
                                        String bonusAmount = wallateObject.getString("BONUS_AMOUNT");
                                        String currentAmount = wallateObject.getString("CURRENT_AMOUNT");

                                        // For EXPENSES_PRICE "100" the label reads "Request
                                        // Transfer amount is Rs. 100".
                                        transferAmountText.setText(("Request Transfer amount is Rs. "+expensesPrice));
                                        currentBalanceText.setText(currentAmount);
                                        selfIncomeText.setText(selfAmount);
                                        totalBalanceText.setText(totalAmount);
                                        referenceBalanceText.setText(refrenceAmount);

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
                            // Errors only close the dialog and are logged; no message reaches the
                            // user.
                            AppUtils.dismissDialog(progressDialog);
                            Logger.debug("VolleyError123", "" + error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    // The header name is sent as written, with the session token as its value;
                    // loadWalletDetails sends the same header.
                    headers.put("Xfirefoken", session.getToken());
                    return headers;
                }

                @Override
                protected java.util.Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    try {

                        // the native call supplies the parameter names
                        JSONArray ary = new JSONObject(RequestJNI())
                                .getJSONArray("Wallet");
                        // Index 0 names the API key, index 1 the user id and index 2 the mobile
                        // number. All three are read before any put, so a "Wallet" array with
                        // fewer than three entries, or unparseable JSON, throws and leaves the map
                        // empty.
                        String apiKeyName = ary.get(0).toString();
                        String userIdName = ary.get(1).toString();
                        String mobileName = ary.get(2).toString();


                        params.put(apiKeyName, InitAPI.apiKey);
                        params.put(userIdName, session.getUserId());
                        params.put(mobileName, session.getMobile());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // May be empty after a JSONException; the request is still sent with no form
                    // fields.
                    return params;
                }


            };
            VolleyQueue.getInstance(context).addToRequestQueue(strRequest, "AsyncCallShowAppList");
        }
        else {
            // Offline, this dismisses the dialog left from an earlier request, if any, and sends
            // nothing.
            AppUtils.dismissDialog(progressDialog);
            AppUtils.showMessage("Please check your internet connection");
        }
    }


    /**
     * Runs on screen open. It posts to the same endpoint as transferAmount but with only the API
     * key and user id, and it fills the same views and expensesPrice.
     */
    private void loadWalletDetails() {
        if (AppUtils.isNetworkAvailable(context)) {
            progressDialog = AppUtils.showProgressDialog(context);
            StringRequest strRequest = new StringRequest(
                    Request.Method.POST, InitAPI.walletUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.debug("with_details", response);
                            AppUtils.dismissDialog(progressDialog);

                            if (response == null || response.isEmpty()) {
                                return;
                            } else {

                                try {
                                    JSONObject Jobj = new JSONObject(response);
                                    String status = Jobj.getString("status");

                                    // Not shown, but still required: a missing "message" throws
                                    // and skips the whole update.
                                    String message = Jobj.getString("message");

                                    if (status == "false" || status.equalsIgnoreCase("false")) {

                                    } else {
                                        JSONObject wallateObject=Jobj.getJSONObject("data");

                                        expensesPrice = wallateObject.getString("EXPENSES_PRICE");
                                        String totalAmount = wallateObject.getString("TOTAL_AMOUNT");
                                        String selfAmount = wallateObject.getString("SELF_AMOUNT");
                                        String refrenceAmount = wallateObject.getString("REFERENCE_AMOUNT");
                                        String bonusAmount = wallateObject.getString("BONUS_AMOUNT");
                                        String currentAmount = wallateObject.getString("CURRENT_AMOUNT");
                                        transferAmountText.setText(("Request Transfer amount is Rs. "+expensesPrice));
                                        currentBalanceText.setText(currentAmount);
                                        selfIncomeText.setText(selfAmount);
                                        totalBalanceText.setText(totalAmount);
                                        referenceBalanceText.setText(refrenceAmount);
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
                            AppUtils.dismissDialog(progressDialog);
                            Logger.debug("VolleyError123", "" + error);
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Xfirefoken", session.getToken());
                    return headers;
                }

                @Override
                protected java.util.Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    try {

                        // the native call supplies the parameter names
                        JSONArray ary = new JSONObject(RequestJNI())
                                .getJSONArray("Wallet");
                        // Only entries 0 and 1 are used, so two entries in "Wallet" are enough for
                        // this request; entry 2, the mobile name, is not sent here.
                        String apiKeyName = ary.get(0).toString();
                        String userIdName = ary.get(1).toString();



                        params.put(apiKeyName, InitAPI.apiKey);
                        params.put(userIdName, session.getUserId());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return params;
                }


            };
            VolleyQueue.getInstance(context).addToRequestQueue(strRequest, "AsyncCallShowAppList");
        }
        else {
            // No dialog was shown on this path, so only the message is given.
            AppUtils.showMessage("Please check your internet connection");
        }
    }

    @Override
    public void onDestroy() {
        // Releases banner "7", which onCreateView(...) showed.
        AdHelper.destroyBanner(context, "7");
        // Banner "7" is released before the framework's own teardown.
        super.onDestroy();
    }


    /**
     * Must return JSON object text with a "Wallet" array whose first three entries are the form
     * parameter names, in the order read in getParams.
     */
    public native String RequestJNI();
}
