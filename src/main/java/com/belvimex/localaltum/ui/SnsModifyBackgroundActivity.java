/*
 * Lets the user frame a picture: the image named by the picturePath extra is loaded, shown in a
 * SnsClipImageView, and on finish the clipped bitmap is written as a JPEG to the path_modify extra
 * before the screen closes. The loaded bitmap stays in a field so onDestroy can recycle it.
 */
package com.belvimex.localaltum.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.R;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class SnsModifyBackgroundActivity extends PluginBaseActivity implements View.OnClickListener {
    ImageView album_back;
    TextView album_finish;
    /**
     * Blocks repeated finish taps while a clip and save is pending; cleared only after the save
     * returns.
     */
    boolean isClickFinish = false;
    private Bitmap bitmap;
    private SnsClipImageView imageView;
    DisplayImageOptions options;
    private TextView titleName;

    /**
     * 生成截图图片
     */
    private String createCutPicturePath(byte[] data) {
        Bitmap bitmap = null;
        String cutPicturePath = "";
        try {
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    try {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }

                }
                cutPicturePath = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cutPicturePath;
    }

    private void modifyBackGround() {
    }

    /**
     * 该方法将图片缩放到指定的宽高
     *
     * @param path   要缩放的图片路径
     * @param weith  要显示的宽度
     * @param height 要显示的高度
     * @return 缩放后的图片
     */
    public Bitmap convertToBitmap(String path, int weith, int height) {

        // Two decodes: bounds only, then subsampled by the integer part of the larger size ratio,
        // then stretched to exactly weith by height. A 4000 by 3000 file for 1000 by 750 gives
        // ratios 4.0, so inSampleSize is 4; a file that already fits leaves both ratios 0, which
        // the decoder treats as 1.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int hegiht = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        if (width > weith || hegiht > height) {
            // 缩放
            scaleWidth = ((float) width) / weith;
            scaleHeight = ((float) hegiht) / height;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        opts.inSampleSize = (int) scale;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);
        return Bitmap.createScaledBitmap(decoded, weith, height, true);
    }

    @Override
    protected void initSliding() {
        // 不需要右滑。
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_back) {
            finish();
        } else if (v.getId() == R.id.album_finish) {
            if (!isClickFinish) {
                isClickFinish = true;
                // Indeterminate and not cancelable; the 100 ms delay on this main-thread Handler
                // lets the dialog show before clipping and saving block that thread.
                final ProgressDialog dialog = ProgressDialog.show(this, "提示", "请稍后 . . .", true, false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = imageView.clip();
                        saveBitmap(bitmap);
                        isClickFinish = false;
                        dialog.dismiss();
                        // saveBitmap only prints its errors, so the screen closes even if nothing
                        // was written.
                        SnsModifyBackgroundActivity.this.finish();
                        PluginBaseActivity.ExitToActivityIncludeCurrent(LocalAlbumDetail.class);
                    }
                }, 100);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_background_imageview);
        String picturePath = getIntent().getStringExtra("picturePath");
        getIntent().getData();
        PrintLog.printErrorLog("picturePath:", picturePath);
        imageView = (SnsClipImageView) findViewById(R.id.sns_src_pic);
        album_back = (ImageView) findViewById(R.id.album_back);
        album_finish = (TextView) findViewById(R.id.album_finish);
        album_back.setOnClickListener(this);
        album_finish.setOnClickListener(this);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Requested at the screen width and two thirds of it, for example 1080 and 720.
        bitmap = BitmapLoader.loadBitmap(picturePath, width, width * 2 / 3);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check keeps a bitmap freed elsewhere from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void saveBitmap(Bitmap bitmap) {
        // Any existing file is deleted so the new JPEG replaces it.
        String path_modify = getIntent().getStringExtra("path_modify");
        FileUtil.createParentDirIfNotExist(path_modify);
        File file = new File(path_modify);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when compress or flush threw before the close above.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
