/*
 * A notification record held as plain public fields, with no checks.
 */
package com.project.masterapp.model;

public class NotificationItem {
    public String id, type, skuName, infoText, insertDate, updateDate;
}
