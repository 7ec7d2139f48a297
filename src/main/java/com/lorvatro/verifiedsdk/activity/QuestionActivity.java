/*
 * Fetches identity questions for ShareData.idcard, shows them through a QuestionAdapter and posts
 * the answers back. If every answer is correct, the screen moves on to SetVerifyCodeActivity. If
 * some are wrong and tries remain, it loads a fresh set of questions. Any other outcome reports
 * failure through RequestUtil and closes the screen. The dialog field also serves as a busy flag,
 * blocking submits while a request is running.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.adapter.QuestionAdapter;
import com.lorvatro.verifiedsdk.dto.CheckQuestionDTO;
import com.lorvatro.verifiedsdk.dto.QuestionDTO;
import com.lorvatro.verifiedsdk.httpCallback.CheckQuestionCallback;
import com.lorvatro.verifiedsdk.httpCallback.QuestionCallback;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 功能：问题验证页面（活体检测通过后回答身份问题，答对后设置认证码）
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts with no questions and is filled when the question request succeeds.
     */
    private QuestionAdapter adapter;
    /**
     * Null until the first successful load, and onClick ignores taps while it is null. Answers are
     * read back from these InfoBean objects, so the values sent are whatever the adapter stored in
     * them.
     */
    private List<QuestionDTO.InfoBean> questions;
    /**
     * Replaced on every request; onClick treats a showing dialog as a request still running.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_question);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is handled by BaseActivity, which reports a cancel.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.sdk_title_question);

        ListView listView = ViewUtil.find(this, R.id.sdk_question_list);
        // Created with a null list; the questions arrive later through setQuestions.
        adapter = new QuestionAdapter(this, null);
        listView.setAdapter(adapter);
        Button btSubmit = ViewUtil.find(this, R.id.sdk_question_submit);
        btSubmit.setOnClickListener(this);
        loadQuestions();
    }

    private void loadQuestions() {
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
        OkHttpUtils.post()
                .url("https://api.verify-service.example/splc/androidSdk/appUserAuth/getQuestionBySfzh")
                .addParams("sfzh", ShareData.idcard)
                .build()
                .execute(new QuestionCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onError(QuestionActivity.this);
                        finish();
                    }

                    @Override
                    public void onResponse(QuestionDTO response, int id) {
                        ProgressUtil.dismiss(dialog);
                        // The literal is on the left of equals, so a null RESULT falls to the else
                        // branch instead of throwing.
                        if ("true".equals(response.getRESULT()) && response.getInfo() != null) {
                            questions = response.getInfo();
                            adapter.setQuestions(questions);
                        } else {
                            RequestUtil.onResultFalse(QuestionActivity.this, response.getMSG());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (questions == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (!adapter.checkAnswers()) {
            ToastUtil.showToast(R.string.sdk_answer_all_please);
            return;
        }
        JsonArray answers = new JsonArray();
        // Builds one object per question in list order, giving [{"id":…,"answer":…}, …], which is
        // sent as a single string parameter.
        for (QuestionDTO.InfoBean question : questions) {
            JsonObject answer = new JsonObject();
            answer.addProperty("id", question.getId());
            answer.addProperty("answer", question.getAnswer());
            answers.add(answer);
        }
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);
        OkHttpUtils.post()
                .url("https://api.verify-service.example/splc/androidSdk/appUserAuth/checkQuestion")
                .addParams("sfzh", ShareData.idcard)
                .addParams("answers", answers.toString())
                .build()
                .execute(new CheckQuestionCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error on submit leaves the screen open so the user can try
                        // again.
                        ProgressUtil.dismiss(dialog);
                        ToastUtil.showToast(R.string.sdk_net_error);
                    }

                    @Override
                    public void onResponse(CheckQuestionDTO response, int id) {
                        ProgressUtil.dismiss(dialog);
                        // The check passes only when both RESULT and isTrue are "true".
                        if ("true".equals(response.getRESULT()) && "true".equals(response.getIsTrue())) {
                            startActivity(new Intent(QuestionActivity.this, SetVerifyCodeActivity.class));
                            finish();
                        } else if ("true".equals(response.getRESULT()) && response.getRemainTimes() > 0) {
                            ToastUtil.showToast(getString(R.string.sdk_answer_wrong, response.getRemainTimes()));
                            loadQuestions();
                        } else {
                            // A RESULT other than "true", or no tries left, ends the flow as a
                            // failure.
                            RequestUtil.onResultFalse(QuestionActivity.this, response.getMSG());
                            finish();
                        }
                    }
                });
    }
}
