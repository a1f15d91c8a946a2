package com.caldanor.huhehaote.main.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像裁剪：按 degree 转正 path 指的图片，取中间的正方形存为新文件，
 * 以 RESULT_OK 和新文件的 path 返回
 */
public class ClipActivity extends BaseActivity implements View.OnClickListener {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);
        String path = getIntent().getStringExtra("path");
        int degree = getIntent().getIntExtra("degree", 0);
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null && degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(bitmap);
        findViewById(R.id.clip_ok).setOnClickListener(this);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clip_ok && bitmap != null) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                    (bitmap.getHeight() - size) / 2, size, size);
            File dir = new File(Constants.CROP_IMG_PATH);
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(out);
                square.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                setResult(RESULT_OK, new Intent().putExtra("path", out.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
