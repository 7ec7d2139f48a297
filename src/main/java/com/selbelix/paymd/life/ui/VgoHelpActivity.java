/*
 * Shows the static V-GO guide layout under a title bar whose back image simply finishes the
 * activity, with no other state or logic.
 */
package com.selbelix.paymd.life.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.TitleBuilder;

public class VgoHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from activity_vgo_help, and nothing on the page is filled in from
        // code.
        setContentView(R.layout.activity_vgo_help);
        new TitleBuilder(this).setTitleText("V-GO指南").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
