/*
 * Displays the activity_vjing_applica_result layout when created; it reads no intent extras and
 * handles no input of its own.
 */
package com.selbelix.paymd.vjing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selbelix.paymd.R;

public class VJingApplicaResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vjing_applica_result);
    }
}
