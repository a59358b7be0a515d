/*
 * Shows the id and completion state of the task named in the starting intent, and always reports
 * RESULT_OK when the user backs out.
 */
package com.project.masterapp.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mixwallaper.hd.latestwallpaper.R;

/**
 * Shows the task TaskFragment opened ("task_id", "isCompleted"); going back returns RESULT_OK,
 * so the task list reloads.
 */
public class TaskDetailsAactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing isCompleted extra reads as false and shows "Not completed"; a missing task_id
        // shows "Task null".
        setContentView(R.layout.activity_task_details);
        ((TextView) findViewById(R.id.tv_task_id)).setText("Task " + getIntent().getStringExtra("task_id"));
        ((TextView) findViewById(R.id.tv_task_status)).setText(getIntent().getBooleanExtra("isCompleted", false) ? "Completed" : "Not completed");
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the result is in place
        // when it is delivered to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
