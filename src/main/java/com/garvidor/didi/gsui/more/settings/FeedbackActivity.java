/*
 * Collects free-text feedback and submits it through FeedbackRequest, with a loading dialog shown
 * while the request is pending. onCreate sets the layout and then calls initViews, which looks up
 * the views and makes the activity the click listener for the commit, add-picture, delete and
 * reset buttons; onClick acts only on commit. After a successful reply the text box is cleared and
 * the screen closes one second later. Any other reply keeps the typed text and shows the message
 * from the response.
 */
package com.garvidor.didi.gsui.more.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.request.FeedbackRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.helper.LoadingDialogHelper;

/**
 * 意见反馈
 */
public class FeedbackActivity extends RawActivity implements View.OnClickListener {

    /**
     * View references assigned in initViews; they stay null until onCreate has run it, and onClick
     * depends on that order.
     */
    private EditText feedbackEdit;
    private Button commitButton;
    private Button addPicButton;
    private RelativeLayout addPicLayout;
    private ImageView sourceImage;
    private Button deleteButton;
    private Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);

        initViews();
    }

    /**
     * Must run after setContentView, because every findViewById here searches the feedback layout
     * and would return null before it is set.
     */
    public void initViews(){
        titleBar.setTitleHasBack(getString(R.string.feedback), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        feedbackEdit = (EditText)findViewById(R.id.feedback_edittext);
        commitButton = (Button)findViewById(R.id.commit_btn);
        addPicButton = (Button)findViewById(R.id.addpic_btn);
        addPicLayout = (RelativeLayout)findViewById(R.id.addpic_layout);
        sourceImage = (ImageView)findViewById(R.id.source_iv);
        deleteButton = (Button)findViewById(R.id.delete_btn);
        resetButton = (Button)findViewById(R.id.reset_btn);

        commitButton.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the commit button does any work; clicks from the add-picture, delete and reset
        // buttons reach this method but match no branch.
        if( view.getId() == R.id.commit_btn){
            // Trimming first means input made only of spaces, such as "   ", counts as empty, so
            // the empty tip is shown and no request is sent.
            String lemma = feedbackEdit.getText().toString().trim();
            if(StringUtils.isEmpty(lemma)){
                ToastUtil2.showInfo(R.string.feedback_empty_tip);
                return;
            }

            // The loading dialog is hidden at the start of both onSuccess and onError, so either
            // reply path closes it.
            LoadingDialogHelper.showLoading(this);
            FeedbackRequest request = new FeedbackRequest();
            request.sendFeedback(lemma, new ResponseListener<NBaseResponse>() {
                @Override
                public void onSuccess(String tag, NBaseResponse response) {
                    LoadingDialogHelper.hideLoading(FeedbackActivity.this);
                    // Success requires a non-null response with error number 0; any other case
                    // falls to the else branch, which reads the message from the same response
                    // when that response is non-null.
                    if(response != null && response.getErrorCode() == 0){
                        ToastUtil2.showConfirm(response.getErrorMessage());
                        feedbackEdit.setText("");
                        // The one-second delay keeps the confirm toast visible before the activity
                        // finishes; the Handler binds to the looper of the thread that runs
                        // onSuccess.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    }else if(response != null){
                        ToastUtil2.showInfo(response.getErrorMessage());
                    }
                }

                @Override
                public void onError(String tag, NBaseResponse response) {
                    // On error the message is shown and the typed text is left in place so the
                    // user can send it again.
                    LoadingDialogHelper.hideLoading(FeedbackActivity.this);
                    ToastUtil2.showInfo(response.getErrorMessage());
                }
            });
        }
    }

}
