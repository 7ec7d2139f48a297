/*
 * Shows a list of question beans as rows, each with its number, the text from getWtnr and a radio
 * group of four options built from getWtxx1 to getWtxx4. Picking an option writes that option's
 * text into the bean through setAnswer, so the beans themselves hold the user's choices.
 * setQuestions swaps in a new list and redraws the rows; checkAnswers then reports whether every
 * bean has a non-empty answer.
 */
package com.lorvatro.verifiedsdk.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.quavevik.library.utils.ViewUtil;

import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.dto.QuestionDTO;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list reference is kept as given, so answers written by the row listeners land
     * in the caller's own beans; it may be null, which getCount reports as zero rows.
     */
    private List<QuestionDTO.InfoBean> mList;

    public QuestionAdapter(Context context, List<QuestionDTO.InfoBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached in the row view's tag so a recycled row skips the ViewUtil.find lookups.
     */
    class ItemView{
        TextView tvNum;
        TextView tvQTitle;
        RadioGroup radioGroup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.sdk_question_item_view, null);
            itemView.tvNum = ViewUtil.find(convertView, R.id.item_num);
            itemView.tvQTitle = ViewUtil.find(convertView, R.id.item_qtitle);
            itemView.radioGroup = ViewUtil.find(convertView, R.id.item_radio);
            convertView.setTag(itemView);
        } else itemView = (ItemView) convertView.getTag();
        final QuestionDTO.InfoBean dto = mList.get(position);
        // Rows are numbered from one: position 0 shows "1".
        itemView.tvNum.setText(String.valueOf(position + 1));
        itemView.tvQTitle.setText(dto.getWtnr());
        // A recycled row still holds the previous row's four buttons; clearing them first keeps
        // each row at exactly four.
        itemView.radioGroup.removeAllViews();
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(dto.getWtxx1());
        itemView.radioGroup.addView(radioButton);

        RadioButton radioButton2 = new RadioButton(mContext);
        radioButton2.setText(dto.getWtxx2());
        itemView.radioGroup.addView(radioButton2);

        RadioButton radioButton3 = new RadioButton(mContext);
        radioButton3.setText(dto.getWtxx3());
        itemView.radioGroup.addView(radioButton3);

        RadioButton radioButton4 = new RadioButton(mContext);
        radioButton4.setText(dto.getWtxx4());
        itemView.radioGroup.addView(radioButton4);

        // itemView is assigned in both branches above, so it is not effectively final and the
        // anonymous listener needs this copy.
        final ItemView finalItemView = itemView;
        // Set again on every bind so a recycled group writes to the bean of the current position,
        // not the one it showed before.
        itemView.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton radioButton = ViewUtil.find(group, finalItemView.radioGroup.getCheckedRadioButtonId());
                dto.setAnswer(radioButton.getText().toString());
            }
        });
        return convertView;
    }

    public void setQuestions(List<QuestionDTO.InfoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Iterates mList directly, so a list must have been set; an empty list returns true, and a
     * chosen option with empty text still counts as unanswered.
     */
    public boolean checkAnswers() {
        for (QuestionDTO.InfoBean list : mList) {
            if (!list.hasAnswer())
                return false;
        }
        return true;
    }
}
