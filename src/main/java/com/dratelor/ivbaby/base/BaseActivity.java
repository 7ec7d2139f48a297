/*
 * Base activity that, for subclasses implementing ActionBarListener, wraps whatever content they
 * set in a vertical layout under a 48dp title bar holding a back button, the activity title and an
 * optional menu view, then hands the bar's views back to the listener. Other subclasses get the
 * plain framework behaviour. It also offers toast shortcuts, a lazily created loading dialog, and
 * empty hooks for subclasses to override.
 */
package com.dratelor.ivbaby.base;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.view.LoadingDialog;

/**
 * 视频SDK的Activity基类：实现 ActionBarListener 的页面在内容上方得到一个标题栏（返回、标题、菜单），
 * 并提供 Toast 与加载框
 */
public class BaseActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent routes layout resources through the View overload so they
        // get the title bar too; the layout root's own layout_ attributes are dropped, and the
        // size comes from the wrapper or the framework instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (!(this instanceof ActionBarListener)) {
            super.setContentView(view);
            return;
        }
        final ActionBarListener listener = (ActionBarListener) this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(getResources().getColor(R.color.pink_title_bg));
        // 48dp converted to pixels, e.g. 144px at density 3; used for the bar height and for both
        // sides of the square back button.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_title_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides first: returning true consumes the tap, false falls back to
                // the normal back handling.
                if (!listener.onActionBarBackClicked(v)) {
                    onBackPressed();
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backParams);

        TextView title = new TextView(this);
        // Uses the activity title as it is when the content is set; later title changes are not
        // copied to this view.
        title.setText(getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);

        // Asked once per setContentView call; null leaves the right side of the bar empty and is
        // passed on as null.
        View menu = listener.onCreateActionBarMenu();
        if (menu != null) {
            RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bar.addView(menu, menuParams);
        }

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // Zero height with weight 1 gives the content all the height left under the bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Called after the wrapper is installed, so the listener receives views already placed in
        // the activity's content.
        listener.onActionBarCreated(bar, back, title, menu);
    }

    /**
     * No-op by default, as are the three hooks below; subclasses override the ones they need.
     */
    protected void initUi() {
    }

    protected void initSettings() {
    }

    protected void saveSettings() {
    }

    protected void freeMe() {
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void showToastLong(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Created on the first call and reused afterwards.
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_dialog_text));
        }
        // Skipped while the activity is finishing so no dialog is shown over a page that is
        // closing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 需要标题栏的页面实现
     */
    public interface ActionBarListener {
        /**
         * @return 标题栏右侧的菜单，没有时返回null
         */
        View onCreateActionBarMenu();

        /**
         * Called once the bar is in place; menuContainer is the view returned by
         * onCreateActionBarMenu, or null.
         */
        void onActionBarCreated(View root, ImageView back, TextView title, @Nullable View menuContainer);

        /**
         * @return true 表示已处理，否则执行返回
         */
        boolean onActionBarBackClicked(View v);
    }

    /**
     * 标题栏带菜单的页面标记
     */
    public interface MenuProvider {
    }
}
