/*
 * Shows the static V-GO introduction layout under a title bar whose back image finishes the
 * activity, with no other state or logic.
 */
package com.selbelix.paymd.life.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.selbelix.paymd.R;
import com.selbelix.paymd.widget.TitleBuilder;

public class VgoInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from activity_vgo_info; the code only sets the title and the back
        // action.
        setContentView(R.layout.activity_vgo_info);
        new TitleBuilder(this).setTitleText("V-GO介绍").setLeftImage(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }
}
