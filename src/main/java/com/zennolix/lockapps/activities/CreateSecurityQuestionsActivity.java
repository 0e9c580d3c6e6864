/*
 * Lets the user pick a security question and type an answer, stores both through AppInitializer,
 * or lets them skip the step after a confirmation dialog. onCreate hands this activity to the text
 * watcher and to the Done and Skip click listeners. The Done path reads the done button's alpha to
 * decide whether the answer is acceptable. Both the save and skip paths open MainActivity, or
 * PermissionsActivity when overlay drawing is not allowed.
 */
package com.zennolix.lockapps.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zennolix.lockapps.R;

import utils.OverlayPermission;

import app.listeners.SecurityQuestionsTextWatcher;
import app.listeners.SecurityQuestionsDoneClickListener;
import app.listeners.SecurityQuestionsSkipClickListener;

import prefs.AppInitializer;

public class CreateSecurityQuestionsActivity extends AppCompatActivity {

    public CardView doneButton,skipButton;
    public Spinner questionsSpinner;
    public EditText answerField;

    /**
     * Comes from the "should_main_activity_key" extra. When it is false, which is the default, a
     * successful Done only finishes this screen and returns to whichever screen started it.
     */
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

        // Skip is forced visible only while no answer is stored. Once any answer exists, including
        // the "skip" marker written by onYesDialog, the button keeps whatever visibility the
        // layout gives it.
        if(AppInitializer.getString("security_answer").isEmpty())
            skipButton.setVisibility(View.VISIBLE);

        answerField.addTextChangedListener(new SecurityQuestionsTextWatcher(this));
        doneButton.setOnClickListener(new SecurityQuestionsDoneClickListener(this));
        skipButton.setOnClickListener(new SecurityQuestionsSkipClickListener(this));
    }

    public void onDoneClick(View view) {
        Log.d("RREE2", String.valueOf(this.questionsSpinner.getSelectedItemPosition()));
        // the done button is fully opaque only once the answer is long enough
        if (this.doneButton.getAlpha() != 1.0f) {
            Toast.makeText(this, R.string.error_at_least_three_character, 0).show();
            return;
        }
        // The question is stored as its spinner position. ForgetPasswordActivity uses that number
        // to index the securityQuestions array, so reordering that array changes which question is
        // shown later.
        AppInitializer.putInt("security_question", this.questionsSpinner.getSelectedItemPosition());
        AppInitializer.putString("security_answer", this.answerField.getText().toString());
        if (shouldOpenMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // Without overlay permission, PermissionsActivity is opened in place of MainActivity;
            // onYesDialog makes the same choice.
            if (!OverlayPermission.canDrawOverlays(this))
                intent = new Intent(this, PermissionsActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public void onSkipClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage(getString(R.string.security_question_skip_message));
        // A null listener means "No" only dismisses the dialog and nothing is stored.
        builder.setNegativeButton(builder.getContext().getText(R.string.no), null);
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                onYesDialog();
            }
        };

        builder.setPositiveButton(builder.getContext().getText(R.string.yes), yesListener);
        builder.setIcon(R.drawable.warning_icon);

        builder.create().show();
    }

    private void onYesDialog() {
        // Skipping stores the literal "skip" as the answer. It then opens the next screen
        // regardless of shouldOpenMain.
        AppInitializer.putString("security_answer","skip");
        Intent intent = new Intent(this, MainActivity.class);
        if (!OverlayPermission.canDrawOverlays(this))
            intent = new Intent(this, PermissionsActivity.class);
        startActivity(intent);
        finish();
    }

}
