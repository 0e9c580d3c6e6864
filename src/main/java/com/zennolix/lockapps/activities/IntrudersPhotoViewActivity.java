/*
 * Shows a single intruder photo, loaded with Glide from the path in "EXTRA_IMAGE_PATH", under a
 * title derived from the capture time in its file name. The toolbar, delete, save and share
 * buttons are wired to listener objects that receive this activity, and the save listener also
 * gets the file name. Delete asks for confirmation and passes the path to SavePhotoDialogListener
 * when the user taps Yes.
 */
package com.zennolix.lockapps.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennolix.lockapps.R;
import com.bumptech.glide.Glide;

import androidx.core.content.res.ResourcesCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.listeners.IntrudersPhotoViewBackClickListener;
import app.listeners.IntrudersPhotoViewDeleteClickListener;
import app.listeners.IntrudersPhotoActionClickListener;
import app.listeners.PhotoViewClickListener;
import app.listeners.SavePhotoDialogListener;

import utils.PhotoFileHelper;

public class IntrudersPhotoViewActivity extends AppCompatActivity {
    public String imagePath;
    public ImageView saveButton,shareButton;
    public ImageView photoView;
    public ImageView deleteButton;
    public TextView photoTitle;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruders_photo_view);

        photoView=findViewById(R.id.photoView);
        photoTitle=findViewById(R.id.photoTitle);
        deleteButton=findViewById(R.id.deletePhotoBtn);
        saveButton=findViewById(R.id.savePhotoBtn);
        shareButton=findViewById(R.id.sharePhotoBtn);

        Toolbar toolbar=findViewById(R.id.toolbar_intruders);
        toolbar.setNavigationOnClickListener(new IntrudersPhotoViewBackClickListener(this));

        imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        // A missing extra becomes "Unknown", so the title, the file name and the Glide load all
        // use that text.
        if (imagePath == null)imagePath="Unknown";
        // The title source is the last path segment cut at its first dot. For example,
        // "/a/b/img.v2.jpg" becomes "img", which then goes through getPathName.
        photoTitle.setText(getPathName(imagePath.split("/")[imagePath.split("/").length-1].split("\\.")[0]));
        Glide.with(getApplicationContext()).asDrawable()
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.gray_placeholder, null)).load(imagePath).into(photoView);

        // Unlike the title, the file name keeps its extension, for example "img.v2.jpg".
        String fileName = imagePath.split("/")[imagePath.split("/").length - 1];

        deleteButton.setOnClickListener(new IntrudersPhotoViewDeleteClickListener(this));
        saveButton.setOnClickListener(new IntrudersPhotoActionClickListener(this,fileName));
        shareButton.setOnClickListener(new PhotoViewClickListener(this));
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onShareClick(View view) {
        PhotoFileHelper.share(this, imagePath);
    }

    public void onDeleteClick(View view) {
        String path = imagePath;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage(getString(R.string.should_delete_file_permanently));

        DialogInterface.OnClickListener yesListener = new SavePhotoDialogListener(this,path);

        builder.setPositiveButton(builder.getContext().getText(R.string.yes), yesListener);
        builder.setNegativeButton(builder.getContext().getText(R.string.no), null);
        builder.create().show();
    }

    private String getPathName(String imagePath){
        // Names that follow the dd_MM_yyyy_HH_mm_ss pattern are shown as a readable timestamp.
        SimpleDateFormat input = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");

        try {
            // Parsing and formatting both use the device's default time zone, so the shown hours
            // equal the digits in the name.
            imagePath = DateFormat.format("dd/MM/yyyy HH:mm:ss", input.parse(imagePath)).toString();
        } catch (ParseException e) {
            // not a timestamp name: show it unchanged
        }
        return imagePath;
    }
}
