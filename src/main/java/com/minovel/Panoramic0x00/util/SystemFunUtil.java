package com.minovel.Panoramic0x00.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class SystemFunUtil {
    private Context context;

    public SystemFunUtil(Context context) {
        this.context = context;
    }

    public File createRootDirectory(String dirName) {
        return FileUtil.createRootDirectory(dirName);
    }

    /**
     * Opens the phone's image picker (source 3, the gallery); the picked image comes back to the
     * activity's onActivityResult under requestCode.
     */
    public void openCamera(int source, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of a picked image: a file Uri's own path, or the media store's DATA column.
     */
    public String getImageAbsolutePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }
}
