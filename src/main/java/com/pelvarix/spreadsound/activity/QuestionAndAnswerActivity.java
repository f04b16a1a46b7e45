package com.pelvarix.spreadsound.activity;

import android.os.Bundle;

import com.pelvarix.spreadsound.R;

/**
 * Frequently asked questions, opened from the drawer. The questions and answers are fixed texts
 * in the layout.
 */
public class QuestionAndAnswerActivity extends BaseBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_answer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_title.setText("常见问题");
        tv_bar_back.setText("");
    }

    @Override
    public void initPresenter() {

    }
}
