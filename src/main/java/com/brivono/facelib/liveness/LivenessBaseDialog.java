package com.brivono.facelib.liveness;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivono.facelib.util.FaceLog;
import com.brivono.facelib.util.ResourceHelper;

/**
 * Dialog base class.<br>
 * Subclasses build their layout with buildLayout, which adds a message view and a button bar
 * with OK and Cancel buttons. Override onOkClicked and onCancelClicked to react to these buttons.
 */
public abstract class LivenessBaseDialog extends Dialog implements
		DialogInterface.OnDismissListener {

	boolean dismissed;

	/**
	 * Null until buildLayout runs; setContentGravity and setRootVisibility check for that, and
	 * setRootVisibility does nothing before then.
	 */
	private RelativeLayout rootLayout;

	/** Context of application. */
	protected Context context;

	/** Ok button. Clicking it calls onOkClicked. */
	protected Button okButton;

	/** Cancel button. Clicking it calls onCancelClicked. */
	protected Button cancelButton;

	/** Text view where message string is displayed. */
	protected TextView messageView;

	/** LinearLayout which wraps the OK and Cancel buttons. */
	protected LinearLayout buttonBar;
	
	/**
	 * Kept in a field so a gravity set before buildLayout is applied when the root layout is
	 * created.
	 */
	private int gravity = Gravity.CENTER;

	/**
	 * Simply calls the super constructor with default android dialog theme.
	 * 
	 * @param context
	 *            Context of application.
	 */
	public LivenessBaseDialog(Context context) {
		this(context, android.R.style.Theme_Dialog);
	}

	/**
	 * Simply calls the super constructor with supplied theme.
	 * 
	 * @param context
	 *            Context of application.
	 * @param theme
	 *            Theme of the dialog.
	 */
	public LivenessBaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog listens to its own dismissal, so subclasses react by overriding onDismiss.
		// Not cancelable, so it closes only through dismiss or close.
		this.setOnDismissListener(this);
		setCancelable(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			onFocusGained();
		} else {
			onFocusLost();
		}
		// The focus hooks run before the framework handler.
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Called when the dialog loses focus or is stopped. Override to react.
	 */
	protected void onFocusLost() {
	}

	/**
	 * Called when the dialog gains focus. Override to react.
	 */
	protected void onFocusGained() {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// onFocusLost also runs on stop, so it can run twice in a row after a focus change;
		// overrides should tolerate repeated calls.
		onFocusLost();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	/**
	 * Every key-down is consumed. Back goes only to onBackPressed, which is empty here, so back
	 * does nothing unless a subclass overrides it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			onBackPressed();
		return true;
	}

	/**
	 * Override to do something when the back button is pressed.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Closes the dialog.
	 */
	protected void close() {
		dismiss();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back key-up returns false and every other key-up is consumed.
			return false;
		}
		return true;
	}

	/**
	 * Posts dismiss through the UI executor, so it can be called from any thread.
	 */
	public void dismissSafely() {
		FaceLog.uiExecutor.runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Calling show while already showing does nothing. Exceptions from super.show are
		// swallowed, and the caller gets no signal.
		if (!isShowing())
			try {
				super.show();
			} catch (Exception e) {
			}
	}

	/**
	 * Creates and adds TextView where dialog message is displayed.
	 * 
	 * @param baseContent
	 */
	protected void addMessageView(LinearLayout baseContent) {
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Padding is in raw pixels, not dp.
		messageView.setPadding(15, 15, 15, 15);
		messageView.setTextAppearance(context,
				android.R.style.TextAppearance_Medium);
		baseContent.addView(messageView);

	}

	/**
	 * Fills the given bar with the ok and cancel buttons. The bar starts hidden.
	 * 
	 * @param controlBar
	 */
	protected void addButtonBar(LinearLayout controlBar) {
		 WindowManager.LayoutParams controlBarParams = new WindowManager.LayoutParams();
		 controlBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		 controlBarParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		 
		controlBar.setBackgroundResource(android.R.drawable.bottom_bar);
		controlBar.setLayoutParams(controlBarParams);
		controlBar.setOrientation(LinearLayout.HORIZONTAL);

		okButton = new Button(context);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOkClicked();
			}
		});
		okButton.setText(ResourceHelper.StringRes.getString("icbc_ok"));

		cancelButton = new Button(context);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancelClicked();
			}
		});
		cancelButton.setText(ResourceHelper.StringRes.getString("cancel"));

		// Both buttons share one params object with weight 1, so they split the bar width equally
		// when both are visible.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = 8;
		buttonParams.weight = 1;

		okButton.setLayoutParams(buttonParams);
		cancelButton.setLayoutParams(buttonParams);

		controlBar.addView(okButton);
		controlBar.addView(cancelButton);
		
		// The bar starts hidden until setButtonsVisible or setButtonBarVisible shows it.
		controlBar.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the gravity of the root layout.
	 * 
	 * @param gravity
	 */
	public void setContentGravity(int gravity){
		this.gravity = gravity;
		
		if(rootLayout != null){
			rootLayout.setGravity(gravity);
		}
	}
	
	public void setRootVisibility(int visibility){
		if(rootLayout != null){
			rootLayout.setVisibility(visibility);
		}
	}

	/**
	 * Builds the dialog layout: a scrollable message area above the button bar.
	 */
	protected void buildLayout() {
		// Creates messageView and buttonBar. setMessage and setMessageVisible do nothing before
		// this runs, and setButtonBarVisible requires it to have run.
		rootLayout = new RelativeLayout(context);
		
		rootLayout.setBackgroundResource(android.R.color.white);
		rootLayout.setGravity(gravity);
		 
		 WindowManager.LayoutParams rootParams = new WindowManager.LayoutParams(
				 WindowManager.LayoutParams.WRAP_CONTENT,
				 WindowManager.LayoutParams.WRAP_CONTENT,
				 2010,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSPARENT);
				
		rootLayout.setLayoutParams(rootParams);
		

		LinearLayout contentLayout = new LinearLayout(context);
		 WindowManager.LayoutParams contentLayoutParams = new WindowManager.LayoutParams();
		 contentLayoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
		 contentLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		 
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentLayoutParams);

		// Divider
		View divider = new View(context);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The divider is 1 pixel high.
		dividerParams.height = 1;
		divider.setLayoutParams(dividerParams);
		contentLayout.addView(divider);

		// ScrollView
		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll area take the height left over after the divider and the button
		// bar.
		scrollParams.weight = 1;
		scrollView.setLayoutParams(scrollParams);

		LinearLayout scrollContent = new LinearLayout(context);
		scrollContent.setBackgroundColor(Color.GREEN);
		 WindowManager.LayoutParams scrollContentParams = new WindowManager.LayoutParams(
				 WindowManager.LayoutParams.WRAP_CONTENT,
				 WindowManager.LayoutParams.WRAP_CONTENT);
		scrollContent.setLayoutParams(scrollContentParams);
		scrollContent.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(scrollContent);

		addMessageView(scrollContent);

		contentLayout.addView(scrollView);

		buttonBar = new LinearLayout(context);
		RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addButtonBar(buttonBar);
		contentLayout.addView(buttonBar, buttonBarParams);

		rootLayout.addView(contentLayout);
		setContentView(rootLayout);
	}

	/**
	 * Called when the OK button created by <code>addButtonBar</code> is clicked.
	 */
	protected void onOkClicked() {
	}

	/**
	 * Called when the Cancel button created by <code>addButtonBar</code> is clicked.
	 */
	protected void onCancelClicked() {
	}

	protected void setButtonsVisible(final boolean isOKVIsible,
			final boolean isCancelVIsible) {
		FaceLog.uiExecutor.runOnUiThread(context, new Runnable() {

			@Override
			public void run() {				
				if (buttonBar != null) {
					// The bar is shown when at least one button is visible, so both false hides
					// the whole bar.
					buttonBar.setVisibility(isOKVIsible || isCancelVIsible ? View.VISIBLE
							: View.GONE);
				}
				
				if (okButton != null) {
					okButton.setVisibility(isOKVIsible ? View.VISIBLE : View.GONE);
				}

				if (cancelButton != null) {
					cancelButton.setVisibility(isCancelVIsible ? View.VISIBLE
							: View.GONE);
				}
			}
		});
	}

	protected void setButtonBarVisible(final boolean isVisible) {
		// Unlike setButtonsVisible, this runs on the caller's thread, so call it on the UI thread.
		buttonBar.setVisibility(isVisible ? View.VISIBLE: View.GONE);
	}

	protected void setMessage(final String msg) {
		if (messageView != null) {
			FaceLog.uiExecutor.runOnUiThread(context, new Runnable() {

				@Override
				public void run() {
					// A null message hides the view. A later non-null message sets the text but
					// does not show it again; that takes setMessageVisible(true).
					if(msg == null)
						messageView.setVisibility(View.GONE);
					else{
						messageView.setText(msg);
					}					
				}
			});
		}
	}

	protected void setMessageVisible(final boolean isVisible) {
		if (messageView != null) {
			FaceLog.uiExecutor.runOnUiThread(context, new Runnable() {

				@Override
				public void run() {
					messageView.setVisibility(isVisible ? View.VISIBLE
							: View.GONE);
				}
			});
		}
	}

}
