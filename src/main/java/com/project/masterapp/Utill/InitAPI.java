/*
 * Holds static endpoint strings that stay null until init runs, plus the API key the screens send.
 */
package com.project.masterapp.Utill;

/**
 * The back end's endpoints, under the base URL of the settings (ApiConfig); the launcher fills
 * them in with init before any screen asks for them.
 */
public class InitAPI {
    public static String apiKey = "masterapp-key-1";
    public static String notificationUrl, walletUrl, taskUrl;

    public static void init(String baseUrl) {
        // For a base URL B ending in "/", this gives B followed by api/notifications.
        notificationUrl = baseUrl + "api/notifications";
        walletUrl = baseUrl + "api/wallet";
        taskUrl = baseUrl + "api/tasks";
    }
}
