/*
 * Activity that only performs the default creation, setting no content view and reading no intent
 * data.
 */
package com.selbelix.paymd.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class WebViewToLoadAppActivity extends AppCompatActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
