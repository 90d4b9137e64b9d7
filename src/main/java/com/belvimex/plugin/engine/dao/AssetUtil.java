package com.belvimex.plugin.engine.dao;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files from the app's assets.
 */
public final class AssetUtil {

    private AssetUtil() {
    }

    /**
     * The asset's text (UTF-8), or null if it cannot be read.
     */
    public static String readAssertResource(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            PrintLog.printErrorLog("AssetUtil", assetName + " " + e);
            return null;
        }
    }
}
