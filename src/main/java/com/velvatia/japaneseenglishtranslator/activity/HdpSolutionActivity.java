/*
 * Shows a screen built entirely from the activity_hdp_solution layout, adding no behavior beyond
 * inflating that layout on creation.
 */
package com.velvatia.japaneseenglishtranslator.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvatia.japaneseenglishtranslator.R;

public class HdpSolutionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdp_solution);
    }
}
