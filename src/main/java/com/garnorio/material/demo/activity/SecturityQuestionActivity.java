/*
 * Keeps the chosen question in the question field. The dialog's listener maps the tapped radio
 * button to a number from 1 to 4, copies its text into the label and closes the dialog. Confirm
 * checks that a question was picked and that the trimmed answer is not empty, and only then writes
 * both to AppPrefs and finishes. If either check fails, a toast is shown and the screen stays
 * open.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.app.utils.AppPrefs;
import com.zennolix.dialog.SecurityQuestionDialog;

/**
 * Sets the security question (1 to 4) and its answer, which ForgotPasswordActivity later asks
 * for to reset the lock password.
 */
public class SecturityQuestionActivity extends MyBaseActivity implements View.OnClickListener {
    private LImageButton backButton;
    private TextView questionText;
    private EditText answerEditText;
    private LButton confirmButton;
    private SecurityQuestionDialog questionDialog;
    /** 1 to 4 once a question is picked, 0 before. */
    private int question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);
        backButton = (LImageButton) findViewById(R.id.secrity_back);
        backButton.setOnClickListener(this);
        questionText = (TextView) findViewById(R.id.tv_question);
        questionText.setOnClickListener(this);
        answerEditText = (EditText) findViewById(R.id.et_question);
        confirmButton = (LButton) findViewById(R.id.li_confirm);
        confirmButton.setOnClickListener(this);
        // The listener gets the tapped radio button itself, which is why v is cast to RadioButton
        // below.
        questionDialog = new SecurityQuestionDialog(this, R.style.CustomDialog4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id other than these four leaves question as it was, but the text is still
                // copied and the dialog still closes.
                switch (v.getId()) {
                    case R.id.rb_question1:
                        question = 1;
                        break;
                    case R.id.rb_question2:
                        question = 2;
                        break;
                    case R.id.rb_question3:
                        question = 3;
                        break;
                    case R.id.rb_question4:
                        question = 4;
                        break;
                }
                // The label only shows the question's wording; the number is what gets stored.
                questionText.setText(((RadioButton) v).getText());
                questionDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secrity_back:
                finish();
                break;
            case R.id.tv_question:
                questionDialog.show();
                break;
            case R.id.li_confirm:
                // Trimmed, so an answer made only of spaces counts as empty and a stored answer
                // has no leading or trailing spaces.
                String answer = answerEditText.getText().toString().trim();
                // The question is checked first, so when neither the question nor the answer is
                // set, only the question toast appears.
                if (question == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleaseselectasecurityquestion),
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(answer)) {
                    Toast.makeText(getApplicationContext(), "Please enter your answer", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing is stored until both checks pass; then the number and the answer are
                    // written with two separate calls.
                    AppPrefs.setQues(getApplicationContext(), question);
                    AppPrefs.setAnswer(getApplicationContext(), answer);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.setsuccess),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
