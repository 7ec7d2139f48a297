/*
 * Gives fragments a generic view lookup and a short toast that is skipped while the fragment has
 * no activity.
 */
package com.dratelor.ivbaby.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * 视频SDK的Fragment基类
 */
public class BaseFragment2 extends Fragment {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) root.findViewById(id);
    }

    protected void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
