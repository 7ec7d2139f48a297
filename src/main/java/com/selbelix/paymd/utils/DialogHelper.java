/*
 * Builds the app's themed AlertDialogs from inflated layouts and wires their buttons. The text and
 * edit dialogs inflate a layout, fill in its text, then create and show the dialog at once. Their
 * OK button cancels the dialog before calling the caller's listener, and their cancel button only
 * closes it. showBankList shows the cards in a RecyclerView and showSelDateBill shows a year/month
 * picker; both report the choice through callbacks. getConfirmDialog and getSelectDialog instead
 * return builders the caller must show. MyNumberPicker wraps each NumberPicker and keeps the last
 * chosen value for the picker dialog's confirm button.
 */
package com.selbelix.paymd.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BankCard;
import com.selbelix.paymd.me.adapter.DialogBankListAdapter;
import com.selbelix.paymd.widget.MyDecoration;
import com.selbelix.paymd.widget.TitleBuilder;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * 公共对话框帮助类
 */
public final class DialogHelper {

 private static ProgressBar proBar;

	/**
	 * Every dialog in this class starts from this builder, so all of them share the
	 * App_Theme_Dialog_Alert style.
	 */
	public static AlertDialog.Builder getDialog(Context context) {
			return new AlertDialog.Builder(context, R.style.App_Theme_Dialog_Alert);
	}



	/**
	 * 无标题对话框，号码为空时隐藏号码
	 */
	public static AlertDialog.Builder getDailogTextViewNOTitle(Context context, @NonNull String boby,String mobile,final View.OnClickListener listener) {
		View view = View.inflate(context, R.layout.dialog_view_text_no_title, null);
		// An empty body leaves whatever text the layout defines.
		if(!TextUtils.isEmpty(boby)){
			((TextView)view.findViewById(R.id.dial_text_tv)).setText(boby);
		}
		// An empty mobile hides the number's TextView with GONE, so it takes no space in the
		// layout.
		if(!TextUtils.isEmpty(mobile)){
			((TextView)view.findViewById(R.id.dial_mobile_tv)).setText(mobile);
		}else{
			((TextView)view.findViewById(R.id.dial_mobile_tv)).setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = getDialog(context)
				.setView(view);
		// The dialog is created and shown here, before the builder is returned. Callers get the
		// builder back, but the dialog built from it is already on screen.
		final Dialog dialog = builder.create();
		// A freshly created dialog is not showing yet, so this branch runs every time.
		if(!dialog.isShowing()){
			dialog.show();
		}

		view.findViewById(R.id.dialog_btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the listener runs, so the callback sees it already
				// gone. A null listener would throw only after the dialog has closed.
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
				listener.onClick(v);
			}
		});

		view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		return builder;
	}

	/**
	 * 无标题对话框（dialog_view_text_no_title_1 布局）
	 */
	public static AlertDialog.Builder getDailogTextViewNoTitleOne(Context context, @NonNull String boby,String mobile,final View.OnClickListener listener) {
		// Same flow as getDailogTextViewNOTitle, differing only in the inflated layout.
		View view = View.inflate(context, R.layout.dialog_view_text_no_title_1, null);
		if(!TextUtils.isEmpty(boby)){
			((TextView)view.findViewById(R.id.dial_text_tv)).setText(boby);
		}
		if(!TextUtils.isEmpty(mobile)){
			((TextView)view.findViewById(R.id.dial_mobile_tv)).setText(mobile);
		}else{
			((TextView)view.findViewById(R.id.dial_mobile_tv)).setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = getDialog(context)
				.setView(view);
		final Dialog dialog = builder.create();
		if(!dialog.isShowing()){
			dialog.show();
		}

		view.findViewById(R.id.dialog_btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
				listener.onClick(v);
			}
		});

		view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		return builder;
	}
	/**
	 * 通用对话框
	 * @param title 标题
	 */
	public static AlertDialog.Builder getDailogTextView(Context context, @NonNull String title, @NonNull String boby, final View.OnClickListener listener) {
		View view = View.inflate(context, R.layout.dialog_view_text, null);
		// TitleBuilder writes the title into the inflated view's own title bar, not into the
		// AlertDialog title.
		new TitleBuilder(view).setTitleText(title);
		if(!TextUtils.isEmpty(boby)){
			((TextView)view.findViewById(R.id.dial_text_tv)).setText(boby);
		}

		AlertDialog.Builder builder = getDialog(context)
				.setView(view);
		final Dialog dialog = builder.create();
		if(!dialog.isShowing()){
			dialog.show();
		}

		view.findViewById(R.id.dialog_btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
				listener.onClick(v);
			}
		});

		view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		return builder;
	}

	/**
	 * 通用对话框（dialog_view_text_left 布局）
	 * @param title 标题
	 */
	public static AlertDialog.Builder getDailogTextViewForLeft(Context context, @NonNull String title, @NonNull String boby, final View.OnClickListener listener) {
		// Same flow as getDailogTextView, differing only in the inflated layout.
		View view = View.inflate(context, R.layout.dialog_view_text_left, null);
		new TitleBuilder(view).setTitleText(title);
		if(!TextUtils.isEmpty(boby)){
			((TextView)view.findViewById(R.id.dial_text_tv)).setText(boby);
		}

		AlertDialog.Builder builder = getDialog(context)
				.setView(view);
		final Dialog dialog = builder.create();
		if(!dialog.isShowing()){
			dialog.show();
		}

		view.findViewById(R.id.dialog_btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
				listener.onClick(v);
			}
		});

		view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		return builder;
	}


	/**
	 * 通用编辑对话框，确定时回调输入内容
	 * @param title 标题
	 */
	public static AlertDialog.Builder getDailogEdText(Context context, @NonNull String title, String boby, final OnDialogEdTextListenter listener) {
		View view = View.inflate(context, R.layout.dialog_view_edtext, null);
		new TitleBuilder(view).setTitleText(title);
		// The EditText is final so the OK handler can read it after the dialog is shown.
		final EditText edt = (EditText) view.findViewById(R.id.dialog_edt);
		if(!TextUtils.isEmpty(boby)){
			edt.setText(boby);
		}

		AlertDialog.Builder builder = getDialog(context)
				.setView(view);
		final Dialog dialog = builder.create();
		if(!dialog.isShowing()){
			dialog.show();
		}

		view.findViewById(R.id.dialog_btn_OK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
				// The text is trimmed before the callback, so "  abc " arrives as "abc" and blank
				// input arrives as an empty string.
				listener.callBackEdtext(edt.getText().toString().trim());
			}
		});

		view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != dialog && dialog.isShowing()){
					dialog.cancel();
				}
			}
		});
		return builder;
	}

	/**
	 * Returns nothing; the dialog is shown here, and the selection reaches the caller only through
	 * listener.
	 */
	public static void showBankList(final Context context, List<BankCard> cardList, final DialogBankListAdapter.OnDialogListItemClickListener listener){
		View localView = View.inflate(context, R.layout.dialog_bank_list, null);
		AlertDialog.Builder builder = getDialog(context)
				.setView(localView);
		// The dialog must exist before the adapter, because the adapter's callbacks below close
		// over bankListDialog to dismiss it.
		final Dialog bankListDialog = builder.create();
		new TitleBuilder(localView).setTitleText("银行卡列表");
		RecyclerView rlView = (RecyclerView) localView.findViewById(R.id.dialog_bank_list_rlView);
		// Tells RecyclerView that adapter changes do not change its own size, so it can skip a
		// relayout of the dialog.
		rlView.setHasFixedSize(true);
		LinearLayoutManager mLManager = new LinearLayoutManager(context);
		rlView.setLayoutManager(mLManager);
		rlView.addItemDecoration(new MyDecoration(context, LinearLayoutManager.VERTICAL));
		// Both callbacks dismiss the dialog first and then forward to the caller's listener, for
		// either a chosen card or the add button.
		DialogBankListAdapter adapter = new DialogBankListAdapter(context,cardList, new DialogBankListAdapter.OnDialogListItemClickListener() {
			@Override
			public void onItemClick(BankCard card) {
				if(bankListDialog.isShowing()){
					bankListDialog.dismiss();
				}
				listener.onItemClick(card);
			}

			@Override
			public void AddBtn() {
				if(bankListDialog.isShowing() ){
					bankListDialog.dismiss();
				}
				listener.AddBtn();
			}
		});
		rlView.setAdapter(adapter);
		if(!bankListDialog.isShowing()){
			bankListDialog.show();
		}
	}


	/**
	 * 提供选择默认时间
	 */
	public static void showSelDateBill(final Context context, final OnDialogEdTextListenter listenter) {//日期选择器
		View dateView = View.inflate(context, R.layout.dialog_bill_time_sel, null);
		NumberPicker pickerY = (NumberPicker)dateView.findViewById(R.id.numberPickerY);//----年
		NumberPicker pickerM = (NumberPicker)dateView.findViewById(R.id.numberPickerM);//----月

		// Formatting the current time as "yyyy-MM" and splitting at '-' yields the year and month.
		// Integer.valueOf drops any leading zero of the month.
		String resDate = DateUtils.toStringFormat(new Date(),"yyyy-MM");

		String[] defDate = resDate.split("-");
		int defYear = Integer.valueOf(defDate[0]);
		int defMon = Integer.valueOf(defDate[1]);


		// The year wheel spans 2000 to 2100. setValue also stores the defaults in the wrapper, so
		// confirming without scrolling returns the current year and month.
		final MyNumberPicker pickerYear = new MyNumberPicker(context, pickerY).setMaxValue(2100).setMinValue(2000).setValue(defYear);
		final MyNumberPicker pickerMon = new MyNumberPicker(context, pickerM).setMaxValue(12).setMinValue(1).setValue(defMon);

		AlertDialog.Builder builder = getDialog(context)
				.setView(dateView);
		final Dialog dialog = builder.create();
		// getWindow is non-null once create has run; TOP gravity pins the picker to the top of the
		// screen instead of centring it.
		dialog.getWindow().setGravity(Gravity.TOP);
		dateView.findViewById(R.id.dial_sel_timeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getDate pads the month, so a month of 3 becomes "03" and the result has the form
				// year-"03". The dialog closes only after the callback returns.
				String resDate = pickerYear.getDate()+"-"+pickerMon.getDate();
				listenter.callBackEdtext(resDate);
				dialog.dismiss();
			}
		});
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * Registers itself as formatter, value-change listener and scroll listener of one
	 * NumberPicker. It mirrors the selected value in date, and its fluent setters return this, so
	 * ranges and a start value can be chained.
	 */
	static class MyNumberPicker implements NumberPicker.OnValueChangeListener,
			NumberPicker.Formatter,NumberPicker.OnScrollListener {

		private NumberPicker picker;
		private Context mContext;
		private int date;

		public MyNumberPicker(Context mContext,NumberPicker picker){
			this.mContext=mContext;
			this.picker = picker;
			init();
			setNumberPickerDividerColor(picker);
		}


		private void init() {
			picker.setFormatter(this);
			picker.setOnValueChangedListener(this);

			picker.setOnScrollListener(this);

			// Blocks focus on the picker's inner text field, so the soft keyboard does not open
			// and values can only be scrolled, not typed.
			picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		}

		public MyNumberPicker setMaxValue(int value){
			picker.setMaxValue(value);
			return this;
		}

		public MyNumberPicker setMinValue(int value){
			picker.setMinValue(value);
			return this;
		}

		/**
		 * NumberPicker.setValue does not fire onValueChange, so date is set here as well;
		 * otherwise an untouched wheel would report 0.
		 */
		public MyNumberPicker setValue(int value){
			picker.setValue(value);
			this.date=value;
			return this;
		}

		/**
		 * Values below 10 get a leading zero: 7 gives "07", while 12 stays "12".
		 */
		public String getDate(){
			String resDate=date+"";
			if(date < 10){
				resDate = "0"+resDate;
			}
			return resDate;
		}

		@Override
		public String format(int i) {
			return String.valueOf(i);
		}

		@Override
		public void onScrollStateChange(NumberPicker view, int scrollState) {

		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal,
								  int newVal) {
			String s = "oldValue:" + oldVal + "   ; newValue: " + newVal;
			// Each scroll or tap on the wheel updates date, which the confirm button later reads
			// through getDate.
			date = newVal;
		}

		protected void showToast(String msg) {

			ToastUtils toastUtils = new ToastUtils(mContext);
			toastUtils.showShort(msg);
		}

		// 通过反射修改 NumberPicker 分割线的颜色、高度和间距
		private void setNumberPickerDividerColor(NumberPicker number) {
			// Matches NumberPicker's private fields by name. On platform versions where a field is
			// absent or not writable, it keeps its default, and any exception is only printed.
			Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (Field pf : pickerFields) {
				if (pf.getName().equals("mSelectionDivider")) {
					pf.setAccessible(true);
					try {
						// Context.getColor exists from API 23 onward.
						pf.set(number, new ColorDrawable(mContext.getColor(R.color.color_e25d4d))  );
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (pf.getName().equals("mSelectionDividerHeight")) {
					pf.setAccessible(true);
					try {
						pf.set(number, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (pf.getName().equals("mSelectionDividersDistance")) {
					pf.setAccessible(true);
					try {
						pf.set(number, 75);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The loop ends at mSelectionDividersDistance, so the other two fields are set
					// only if reflection lists them before it.
					break;
				}
			}
		}
	}

	/**
	 * 通用编辑对话框回调
	 */
	public interface OnDialogEdTextListenter {
		/**
		 * Receives the trimmed text from getDailogEdText, or the year-month string from
		 * showSelDateBill.
		 */
		void callBackEdtext(String content);
	}

	/**
	 * 账单详情选取类型/时间的回调
	 */
	public interface OnDialogBillSelcetListener {
		void selTime();
        void selType(View view);
	}

	/**
	 * 带确定和取消两个按钮的对话框
	 */
	public static AlertDialog.Builder getConfirmDialog(Context context, String title,
													   String message, String positiveButtonText, String negativeButtonText, boolean cancelable, DialogInterface.OnClickListener positiveListener,
													   DialogInterface.OnClickListener cancelListener) {
		// The dialog is not shown here; the caller must call show. cancelable decides whether back
		// and outside taps close it, and both buttons close it after their listener runs.
		return getDialog(context).setCancelable(cancelable)
				.setTitle(title).setMessage(message)
				.setPositiveButton(positiveButtonText, positiveListener)
				.setNegativeButton(negativeButtonText, cancelListener);
	}

	/**
	 * Wraps a caller-supplied view with one positive button; like getConfirmDialog, the caller
	 * must show it.
	 */
	public static AlertDialog.Builder getSelectDialog(Context context, View view,
													  String positiveButtonText,
													  DialogInterface.OnClickListener listener) {
		return getDialog(context)
				.setView(view)
				.setPositiveButton(positiveButtonText, listener);
	}

}
