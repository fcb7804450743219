/*
 * Gets one image into a new cache file and returns its absolute path under EXTRA_PATH. The image
 * comes from the camera app when the camera extra is true, or from a gallery pick otherwise.
 * onCreate chooses mFile and starts the outside app. onActivityResult copies a picked image into
 * mFile, sets RESULT_OK only for a non-empty file, and finishes in every case.
 */
package com.zendeto.best.player.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zendeto.best.player.game.utils.LOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the camera, or from the gallery, keeps it in its cache folder and returns
 * the file's path as its result.
 */
public class ImagePickerActivity extends Activity {
    private static final String TAG = ImagePickerActivity.class.getSimpleName();
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_PATH = "path";
    private static final int REQUEST_IMAGE = 1;
    private boolean mCamera;
    private File mFile;

    private static File cacheFolder(Context context) {
        return new File(context.getCacheDir(), "picker");
    }

    /**
     * Deletes each file in the picker folder but leaves the folder itself; listFiles gives null
     * while the folder does not exist, so a call before any pick does nothing.
     */
    public static void clearCache(Context context) {
        File[] files = cacheFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = cacheFolder(this);
        folder.mkdirs();
        // The name is the current time in milliseconds, e.g. 123456 gives 123456.jpg, so picks
        // made in different milliseconds never overwrite each other.
        mFile = new File(folder, System.currentTimeMillis() + ".jpg");
        mCamera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        Intent intent;
        if (mCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus .provider; it must match a FileProvider whose
            // paths cover the picker cache folder, or getUriForFile throws. The write grant lets
            // the camera app fill mFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", mFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // The camera has written the file itself; a gallery picture is copied into it.
                if (!mCamera) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData());
                         OutputStream out = new FileOutputStream(mFile)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                // An empty file, e.g. from a camera that answered OK without writing, leaves the
                // result unset, so the caller gets RESULT_CANCELED with no data.
                if (mFile.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, mFile.getAbsolutePath()));
                }
            } catch (IOException e) {
                LOG.E(TAG, "picture not kept", e);
            }
        }
        finish();
    }
}
