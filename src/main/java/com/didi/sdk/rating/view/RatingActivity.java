/*
 * Rating input screen: the user picks a star score, chooses tags configured for that score and may
 * type a comment, then submits. The intent supplies the order data, a preset score and the order's
 * list position. RatingConfigPresenter fetches the per-score configuration; updateView stores it,
 * and updateViewByScore picks the matching score's tags from it. setSubmitButtonState keeps the
 * button, tag list and input in step with the score and tag selection. A successful submission
 * returns the resulting RatingInfo and the position to the caller.
 */
package com.didi.sdk.rating.view;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.SavedInstance;
import com.didi.sdk.rating.base.util.CollectionUtil;
import com.didi.sdk.rating.base.view.BaseActivity;
import com.didi.sdk.rating.entity.RatingConfigInfo;
import com.didi.sdk.rating.entity.RatingInfo;
import com.didi.sdk.rating.entity.RatingSubmitInfo;
import com.didi.sdk.rating.entity.ScoreDetailInfo;
import com.didi.sdk.rating.presenter.IRatingConfigPresenter;
import com.didi.sdk.rating.presenter.RatingConfigPresenter;
import com.didi.sdk.rating.widget.RatingListView;

import java.util.ArrayList;

/**
 * 评论页面界面，可理解为评论页面的输入。
 *
 */
public class RatingActivity extends BaseActivity implements IRatingConfigView {
    /**
     * 评价提交完成后返回的结果码
     */
    public static final int RESPONSE_EVALUATE = 0x64;

    /**
     * TItleBar
     */
    private BaseTitleBar mTitleBar;

    /**
     * 评价配置信息的Presenter
     */
    private IRatingConfigPresenter mPresenter = null;

    /**
     * 评分控件
     */
    private RatingBar mRatingBar = null;

    /**
     * 评分描述
     */
    private TextView mDescription = null;

    /**
     * 标签列表
     */
    private RatingListView mTags = null;

    /**
     * 用户输入框左边的数字统计
     */
    private TextView mLeft = null;

    /**
     * 用户输入的其他描述
     */
    private EditText mInput = null;

    /**
     * 提交按钮
     */
    private TextView mSubmit = null;

    /**
     * 标签的列表数据
     */
    private TagsAdapter mAdapter;

    /**
     * 输入框及提交按钮布局
     */
    private FrameLayout mInputASubmitFL;

    /**
     * Holds the config for all scores; when savedInstanceState is present, loadContentView redraws
     * from this field instead of fetching again.
     */
    @SavedInstance
    private RatingConfigInfo mInfo;

    @SavedInstance
    private RatingData mRatingData;

    /**
     * Current star score; 0 means nothing selected yet, which hides tags and input and disables
     * submit.
     */
    @SavedInstance
    private int mDefaultScore = 0;

    // tips语音的TextView
    private TextView mAudioTips = null;

    // 订单的position
    @SavedInstance
    private int mOrderPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_rating_main_entry);
        setTitle(getString(R.string.one_rating_title));
        Intent intent = getIntent();
        // Extras are read only on a fresh start; on recreation these fields keep their saved
        // values.
        if (intent != null && savedInstanceState == null) {
            mRatingData = (RatingData) intent.getSerializableExtra("evaluateData");
            mDefaultScore = intent.getIntExtra("evaluateScore",0);
            mOrderPosition = intent.getIntExtra("orderNum",0);
        }
        mTitleBar = (BaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleCenterText(getString(R.string.one_rating_title));
        mTitleBar.setTitleLeftImage(R.drawable.one_rating_titlebar_selector);
        mTitleBar.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRatingBar = (RatingBar) findViewById(R.id.select_score);
        mAudioTips = (TextView) findViewById(R.id.tv_audio_tips);
        // The bar starts enlarged to 1.25 and returns to normal size once a score above zero is
        // set.
        mRatingBar.setScaleX(1.25f);
        mRatingBar.setScaleY(1.25f);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes count; setRating calls from updateView arrive with fromUser
                // false, so they neither clear tags nor loop back here.
                if (fromUser) {
                    mDefaultScore = (int) rating;
                    if (mAdapter != null) {
                        // A new score clears the chosen tags, because the adapter then switches to
                        // that score's tag lists.
                        mAdapter.clearSelectedIds();
                    }
                    updateViewByScore(mDefaultScore, true);
                }
            }
        });
        mDescription = (TextView) findViewById(R.id.description);
        mTags = (RatingListView) findViewById(R.id.all_tags);
        mLeft = (TextView) findViewById(R.id.text_left);
        mInput = (EditText) findViewById(R.id.input);
        mInputASubmitFL = (FrameLayout) findViewById(R.id.fl_input_and_submit);
        mInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInput.setBackgroundResource(R.drawable.one_rating_submit_edit_bg_active);
                } else {
                    mInput.setBackgroundResource(R.drawable.one_rating_submit_edit_bg);
                }
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLeftCount();
            }
        });

        mSubmit = (TextView) findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter exists only after a score with a matching config entry has been
                // shown; before that the click does nothing.
                if (mAdapter != null) {
                    ArrayList<Long> tagIds = mAdapter.getSelectedIds();
                    RatingSubmitInfo info = new RatingSubmitInfo(mDefaultScore, tagIds, mInput.getText()
                            .toString());
                    mPresenter.submitEvaluate(mRatingData, info);
                }
            }
        });
        // Runs after every view is bound, because the restore branch renders straight into them.
        loadContentView(savedInstanceState);

        // set left count always used default text
        setLeftCount();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        mPresenter = getPresenter(RatingConfigPresenter.class);
        if (savedInstanceState == null) {
            mPresenter.getEvaluateDetail(mRatingData);
        } else {
            updateView(mInfo);
        }
    }

    @Override
    public void updateView(RatingConfigInfo data) {
        if (data == null) {
            return;
        }
        mInfo = data;
        String hint = data.defaultContent;
        mInput.setHint(hint);
        // bySelf is false, so the rating bar is set to the preset score; for example, an intent
        // score of 4 shows four stars with score 4's tags.
        updateViewByScore(mDefaultScore, false);
        setSubmitButtonState();
    }

    private void updateView(ScoreDetailInfo scoreInfo, boolean bySelf) {
        if (!bySelf) {
            // Skipped when the user moved the bar, since it already shows that score.
            mRatingBar.setRating(scoreInfo.score);
        }
        if (mAdapter == null) {
            // The adapter is created for the first matched score and then reused; later scores
            // only swap its good and bad tag lists.
            mAdapter = new TagsAdapter(scoreInfo.goodTags, scoreInfo.badTags, this);
            mAdapter.enableClick();
            mAdapter.registerDataSetObserver(new DataSetObserver() {

                @Override
                public void onChanged() {
                    // Any change the adapter reports re-evaluates the submit button, so selecting
                    // a required tag can enable it.
                    setSubmitButtonState();
                }
            });
            mTags.setAdapter(mAdapter);
        } else {
            mAdapter.update(scoreInfo.goodTags, scoreInfo.badTags);
        }

        setSubmitButtonState();
    }

    private void updateViewByScore(int score, boolean bySelf) {
        if (mInfo != null && !CollectionUtil.isEmpty(mInfo.scores)) {
            for (int index = 0; index < mInfo.scores.size(); index++) {
                // The first config entry whose score equals the chosen one wins; if none matches,
                // the tags and rating bar stay as they were.
                if (score == mInfo.scores.get(index).score) {
                    updateView(mInfo.scores.get(index), bySelf);
                    break;
                }
            }
        }

        // The voice tip shows only for scores other than the bar's star count: with five stars, a
        // score of 4 shows it and 5 hides it.
        if (score != mRatingBar.getNumStars() && mInfo != null && !TextUtils.isEmpty(mInfo.voiceText)) {
            mAudioTips.setText(mInfo.voiceText);
            mAudioTips.setVisibility(View.VISIBLE);
        } else {
            mAudioTips.setVisibility(View.GONE);
        }
    }

    private void setSubmitButtonState() {
        if (mDefaultScore <= 0) {
            mSubmit.setEnabled(false);
            mSubmit.setText(getString(R.string.one_rating_submit));

            mTags.setVisibility(View.GONE);
            mInputASubmitFL.setVisibility(View.GONE);
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setEnabled(true);
            mSubmit.setText(getString(R.string.one_rating_submit));

            mTags.setVisibility(View.VISIBLE);
            mInputASubmitFL.setVisibility(View.VISIBLE);
            mDescription.setVisibility(View.GONE);

            mRatingBar.setScaleX(1.0f);
            mRatingBar.setScaleY(1.0f);
        }

        // Low scores need at least one tag: at score 3 with no tag selected the button is disabled
        // and asks for a tag, while at 4 it stays enabled. Before the adapter exists, this check
        // is skipped.
        if (mDefaultScore <= 3) {
            if (mAdapter != null && CollectionUtil.isEmpty(mAdapter.getSelectedIds())) {
                mSubmit.setEnabled(false);
                mSubmit.setText(getString(R.string.one_rating_must_select_tag));
            }
        }
    }

    @Override
    public void onSubmitFinish(RatingInfo result) {
        Intent intent = new Intent();
        // Returns the new RatingInfo and the order position under the same keys the intent used,
        // with result code 0x64 (100).
        intent.putExtra("evaluateData", result);
        intent.putExtra("orderNum", mOrderPosition);
        setResult(RESPONSE_EVALUATE, intent);
        finish();
    }

    /**
     * 设置输入框剩余可输入的字数
     */
    private void setLeftCount() {
        if (mLeft != null && mInput != null) {
            // The counter shows 60 minus the current text length; for example, 12 characters typed
            // gives 48.
            int count = 60;
            count -= mInput.getText().toString().length();
            mLeft.setText(String.valueOf(count));
        }
    }
}
