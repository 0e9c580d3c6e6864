package com.zennolix.lockapps.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;

import com.zennolix.lockapps.R;

import base.BaseActivity;

import util.OverlayPermission;

import app.listeners.SecurityQuestionsTextWatcher;
import app.listeners.SecurityQuestionsFirstClickListener;
import app.listeners.SecurityQuestionsSecondClickListener;

import prefs.AppInitializer;

/**
 * Collects a security question index and its answer, and stores both through AppInitializer under
 * "security_question" and "security_answer".
 */
public class CreateSecurityQuestionsActivity extends BaseActivity {

    public CardView doneButton,skipButton;
    public Spinner questionsSpinner;
    public EditText answerField;

    public boolean shouldOpenMain=false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_security_questions);

        doneButton=findViewById(R.id.doneBtn);
        skipButton=findViewById(R.id.skipBtn);
        questionsSpinner=findViewById(R.id.questionsSpinner);
        answerField=findViewById(R.id.editTextAnswer);

        shouldOpenMain=getIntent().getBooleanExtra("should_main_activity_key",false);

        // The skip button is made visible only while no answer is stored. Once any answer exists,
        // including "skip", it keeps its layout state.
        if(AppInitializer.getString("security_answer").isEmpty())
            skipButton.setVisibility(View.VISIBLE);

        answerField.addTextChangedListener(new SecurityQuestionsTextWatcher(this));
        doneButton.setOnClickListener(new SecurityQuestionsFirstClickListener(this));
        skipButton.setOnClickListener(new SecurityQuestionsSecondClickListener(this));
    }

    public void onDoneClick(View view) {
        Log.d("RREE2", String.valueOf(this.questionsSpinner.getSelectedItemPosition()));
        // the done button is fully opaque only once the answer is long enough
        if (this.doneButton.getAlpha() != 1.0f) {
            Toast.makeText(this, R.string.error_at_least_three_character, 0).show();
            return;
        }
        // ForgetPasswordActivity uses this spinner position as an index into
        // R.array.securityQuestions.
        AppInitializer.putInt("security_question", this.questionsSpinner.getSelectedItemPosition());
        AppInitializer.putString("security_answer", this.answerField.getText().toString());
        // Without the "should_main_activity_key" extra, the activity only finishes and returns to
        // whatever started it.
        if (shouldOpenMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // Without overlay permission, PermissionsActivity opens instead of MainActivity.
            if (!OverlayPermission.isGranted(this))
                intent = new Intent(this, PermissionsActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void onSkipClick(View view) {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
        AlertController.b_2 alertParams = builder.a;
        alertParams.e = null;
        alertParams.g = getString(R.string.security_question_skip_message);
        alertParams = builder.a;
        alertParams.j = alertParams.a.getText(R.string.no);
        alertParams = builder.a;
        alertParams.k = null;
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                onYesDialog();
            }
        };

        alertParams.h = alertParams.a.getText(R.string.yes);
        alertParams = builder.a;
        alertParams.i = yesListener;
        alertParams.c = R.drawable.warning_icon;

        builder.a().show();
    }

    private void onYesDialog() {
        // Storing "skip" makes the answer non-empty, so the skip button stays hidden next time.
        // Unlike onDoneClick, this path opens the next screen regardless of shouldOpenMain.
        AppInitializer.putString("security_answer","skip");
        Intent intent = new Intent(this, MainActivity.class);
        if (!OverlayPermission.isGranted(this))
            intent = new Intent(this, PermissionsActivity.class);
        startActivity(intent);
        finish();
    }

}
