/*
 * Shows a single FAQ entry that arrives in the launching intent. start puts the Question into the
 * intent, and initViewAndData reads it back into the three text views.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.Question;

/**
 * 问题详情：一级标题作页面标题，二级标题和正文在下方。
 */
public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.tv_question_content)
    TextView tvQuestionContent;

    public static void start(Context context, Question question) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The key "question" must match the one getSerializableExtra reads in initViewAndData.
        intent.putExtra("question", question);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initViewAndData() {
        Question question = (Question) getIntent().getSerializableExtra("question");
        // Without a question the views keep whatever text the layout gives them.
        if (question == null) {
            return;
        }
        tvTitle.setText(question.getTitleLevel1());
        tvQuestionTitle.setText(question.getTitleLevel2());
        tvQuestionContent.setText(question.getContent());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
