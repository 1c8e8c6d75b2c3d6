/*
 * Base for the feedback screens; it applies Util.wrapLanguage to the activity and to the
 * application context right after creation.
 */
package com.dorvirix.feedbacklib.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvirix.feedbacklib.util.Util;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.wrapLanguage(this);
        Util.wrapLanguage(getApplicationContext());
    }
}
