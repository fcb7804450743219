package com.zendeto.best.player.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share card: the score and, when given, the three record numbers.
 */
public class ShareView extends TextView {
    private static final int SIZE = 720;

    public ShareView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(40);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(25, 118, 210));
    }

    public void setInfo(int score, int[] record) {
        setText("得分 " + score + "\n纪录 " + record[0] + " " + record[1] + " " + record[2]);
    }

    public void setInfo(int score) {
        setInfo(String.valueOf(score));
    }

    public void setInfo(String score) {
        setText("得分 " + score);
    }

    public Bitmap createImage() {
        int spec = View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY);
        measure(spec, spec);
        layout(0, 0, SIZE, SIZE);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the card as a PNG into the cache folder that the FileProvider serves, and returns its
     * path; null if it could not be written.
     */
    public String saveImage(Bitmap bitmap) {
        File dir = new File(getContext().getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
