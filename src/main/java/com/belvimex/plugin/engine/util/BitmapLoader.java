package com.belvimex.plugin.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image size fitting, decoding and compressing to JPEG files.
 */
public final class BitmapLoader {

    public static class Size {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    private BitmapLoader() {
    }

    /**
     * The size scaled so that its longer side is maxPx, keeping the ratio. An unknown size
     * (zero or negative) comes back unchanged.
     */
    public static Size scaleTo(Size size, int maxPx) {
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            return size;
        }
        Size scaled = new Size();
        if (size.getWidth() >= size.getHeight()) {
            scaled.setWidth(maxPx);
            scaled.setHeight(Math.round((float) size.getHeight() * maxPx / size.getWidth()));
        } else {
            scaled.setHeight(maxPx);
            scaled.setWidth(Math.round((float) size.getWidth() * maxPx / size.getHeight()));
        }
        return scaled;
    }

    /**
     * Decodes the file, subsampled so it is not much larger than reqWidth x reqHeight.
     */
    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the image, its longer side at most maxSide, as a JPEG of the given quality into the
     * temp image directory and returns that path; the source path when it cannot be read.
     */
    public static String getLargePath(String srcPath, int maxSide, int quality) {
        Bitmap bitmap = loadBitmap(srcPath, maxSide, maxSide);
        if (bitmap == null) {
            PrintLog.printErrorLog("BitmapLoader", "unreadable " + srcPath);
            return srcPath;
        }
        Size size = new Size();
        size.setWidth(bitmap.getWidth());
        size.setHeight(bitmap.getHeight());
        if (Math.max(size.getWidth(), size.getHeight()) > maxSide) {
            size = scaleTo(size, maxSide);
            bitmap = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
        }
        String dir = ExStorageFileConfig.getTempImageSdcardappDir();
        if (!StringUtils2.isNotEmpty(dir)) {
            dir = GlobalApplication.getInstance().getCacheDir().getAbsolutePath();
        }
        FileUtil.createDirIfNotExist(dir);
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        String target = dir + File.separator + (dot > 0 ? name.substring(0, dot) : name) + "_" + maxSide + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(target);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return written ? target : srcPath;
        } catch (Exception e) {
            PrintLog.printErrorLog("BitmapLoader", target + " " + e);
            return srcPath;
        }
    }

    /**
     * The same as getLargePath, for a small side: the file name carries the size, so both can
     * exist for one source.
     */
    public static String getThumbPath(String srcPath, int maxSide, int quality) {
        return getLargePath(srcPath, maxSide, quality);
    }
}
