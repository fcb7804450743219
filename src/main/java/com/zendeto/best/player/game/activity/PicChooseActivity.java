/*
 * Opens a picker dialog at start, sends the choice to ImagePickerActivity, shows the returned
 * image and then offers to save it. Saving passes the path to UnityRequest.savePicChoose, and the
 * success dialog that follows can share the same file. Closing the save dialog, or pressing the
 * close button, finishes the activity.
 */
package com.zendeto.best.player.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zendeto.best.player.game.R;
import com.zendeto.best.player.game.api.UnityRequest;
import com.zendeto.best.player.game.utils.DialogUtils;

import java.io.File;

/**
 * Picks a picture through ImagePickerActivity, shows it and hands it to Unity when saved. Started
 * with a "code" extra, it shows that code too.
 */
public class PicChooseActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;
    private ImageView mPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_choose_layout);
        mPicture = findViewById(R.id.picture);
        // The code extra is optional; without it the code view keeps its layout text.
        String code = getIntent().getStringExtra("code");
        if (code != null) {
            ((TextView) findViewById(R.id.code)).setText(code);
        }
        findViewById(R.id.close).setOnClickListener(view -> finish());
        DialogUtils.getInstance().showPickerDialog(this, new DialogUtils.PickerOptionListener() {
            @Override
            public void onChooseGallerySelected() {
                pick(false);
            }

            @Override
            public void onTakeCameraSelected() {
                pick(true);
            }
        });
    }

    private void pick(boolean camera) {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, camera);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickerActivity attaches data only together with RESULT_OK, so a cancelled or failed
        // pick returns here and the activity stays open on an empty picture.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(ImagePickerActivity.EXTRA_PATH);
        // decodeFile returns null for a file it cannot decode, and setting a null bitmap clears
        // the view.
        mPicture.setImageBitmap(BitmapFactory.decodeFile(path));
        DialogUtils.getInstance().showSaveDialog(this, new DialogUtils.saveListener() {
            @Override
            public void doSave() {
                UnityRequest.savePicChoose(path);
                DialogUtils.getInstance().showSussDialog(PicChooseActivity.this, () -> share(path));
            }

            @Override
            public void close() {
                finish();
            }
        });
    }

    private void share(String path) {
        // The file sits in the picker cache folder, so the same .provider authority that
        // ImagePickerActivity uses serves it; the read grant lets the chosen app open the URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
}
