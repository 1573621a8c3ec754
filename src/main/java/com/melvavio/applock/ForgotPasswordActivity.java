/*
 * Offers a recovery path for a forgotten lock password. onCreate shows the security question
 * selected by AppPrefs.getQues, or a separate layout when getQues returns 0, and onClick checks
 * the typed answer against the stored one. A correct answer opens ChangeWordActivity and closes
 * this screen, so the new password is set there.
 */
package com.melvavio.applock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

public class ForgotPasswordActivity extends MyBaseActivity implements android.view.View.OnClickListener
{

    private LImageButton backButton;
    private LButton okButton;
    private TextView questionText,titleText;
    private EditText answerEditText;
    private String answer = "";
    private RelativeLayout noAnswerLayout;
    private LinearLayout haveAnswerLayout;

    private void initViews()
    {
        titleText = (TextView) findViewById(R.id.forgotword_titlename);
        titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
        okButton = (LButton) this.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
        backButton = (LImageButton) this.findViewById(R.id.answer_back);
        backButton.setOnClickListener(this);
        questionText = (TextView) this.findViewById(R.id.tv_wenti);
        noAnswerLayout = (RelativeLayout) this.findViewById(R.id.rl_haveno);
        haveAnswerLayout = (LinearLayout) this.findViewById(R.id.ll_have);
        answerEditText = (EditText) this.findViewById(R.id.et_huida);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.answer_back:
                finish();
                break;
            case R.id.bt_ok:
                // The typed answer is trimmed but the stored answer is compared as returned, and
                // equals is case-sensitive, so "Mom" and "mom" do not match.
                answer = answerEditText.getText().toString().trim();
                if (TextUtils.isEmpty(answer))
                {
                    Toast.makeText(getApplicationContext(), "Please enter your answer",
                            Toast.LENGTH_SHORT).show();
                } else if (answer.equals(AppPrefs.getAnswer(getApplicationContext())))
                {
                    // No set_mode extra is added, so ChangeWordActivity opens the panel that
                    // matches the stored lock type. finish removes this screen, so Back from the
                    // next screen does not return to the question.
                    Intent intent = new Intent(getApplicationContext(),
                            ChangeWordActivity.class);
                    startActivity(intent);
                    finish();
                } else
                {
                    Toast.makeText(getApplicationContext(), "Your answer is wrong",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        initViews();
        // When getQues returns 0 the answer section is hidden and only the no-answer layout shows.
        // Values 1 to 4 select the question text, and any other value leaves the text from the
        // layout. getQues is called again for each comparison.
        if (AppPrefs.getQues(getApplicationContext()) == 0)
        {
            noAnswerLayout.setVisibility(View.VISIBLE);
            haveAnswerLayout.setVisibility(View.GONE);
        } else if (AppPrefs.getQues(getApplicationContext()) == 1)
        {
            questionText.setText("Who's my mom?");
        } else if (AppPrefs.getQues(getApplicationContext()) == 2)
        {
            questionText.setText("Who's my dad?");
        } else if (AppPrefs.getQues(getApplicationContext()) == 3)
        {
            questionText.setText("My favorite teacther?");
        } else if (AppPrefs.getQues(getApplicationContext()) == 4)
        {
            questionText.setText("Last 6 digits of ID card?");
        }
    }
}
