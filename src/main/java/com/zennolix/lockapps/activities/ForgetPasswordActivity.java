/*
 * Shows the stored security question and, when the typed answer matches the stored one, opens
 * NewCreatePatternActivity so a new lock can be set. The done button's listener is given this
 * activity.
 */
package com.zennolix.lockapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zennolix.lockapps.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ForgotPasswordClickListener;

import prefs.AppInitializer;

import java.util.Arrays;

public class ForgetPasswordActivity extends AppCompatActivity {

    public CardView doneButton;
    public EditText answerField;
    public TextView questionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        doneButton=findViewById(R.id.doneBtn);
        answerField=findViewById(R.id.editTextAnswer);
        questionText=findViewById(R.id.questionTxt);

        String[] securityQuestions = getResources().getStringArray(R.array.securityQuestions);
        int security_question = AppInitializer.getInt("security_question");
        Log.d("RREE", Arrays.toString(securityQuestions));
        Log.d("RREE1", String.valueOf(security_question));
        // A stored value of -1 is read as "no question saved" and falls back to the first question
        // in the array.
        if (security_question == -1)
            security_question=0;
        questionText.setText(securityQuestions[security_question]);

        doneButton.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    public void onDoneClick(View view) {
        // The match is an exact, case-sensitive String.equals with no trimming, so a trailing
        // space counts as a wrong answer.
        if (AppInitializer.getString("security_answer").equals(answerField.getText().toString())){
            Intent intent = new Intent(this, NewCreatePatternActivity.class);
            // Passes 2 when the current unlock mode is "pin_code_key" and 1 for any other mode, so
            // a PIN user is sent to create a new PIN.
            intent.putExtra("create_type_key", AppInitializer.getString("current_unlock_mode").equals("pin_code_key") ? 2 : 1);
            startActivity(intent);
            finish();
        }else Toast.makeText(ForgetPasswordActivity.this,R.string.error_wrong_answer, Toast.LENGTH_SHORT).show();
    }

}
