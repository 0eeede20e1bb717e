/*
 * Gets one image from the camera or the gallery, shrinks it so its longest side is at most
 * MAX_SIDE pixels, writes it as a JPEG to a fixed file on external storage and then replaces
 * itself with UploadPhotoActivity. For the camera it first creates an empty MediaStore image entry
 * for the camera app to write into, keeps that uri across a possible restart through the saved
 * state, and deletes the entry once the result is handled or the camera fails to start.
 */
package com.telvoro.activity.user;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.checkupload.UploadPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo of a lab sheet or pick one from the gallery. The photo is scaled down
 * and saved as the file UploadPhotoActivity reads, then UploadPhotoActivity is opened.
 */
public class UpLoadPhotoChoiceActivity extends BaseActivity {
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_PHOTO = 2;
    /** The longest side of the saved photo, in pixels. */
    private static final int MAX_SIDE = 1280;
    /** The camera writes here: a MediaStore entry, deleted again once the photo is copied. */
    Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_photo_choice);
        findViewById(R.id.exit_layout2).setOnClickListener(this);
        findViewById(R.id.exitBtn0).setOnClickListener(this);
        findViewById(R.id.exitBtn1).setOnClickListener(this);
        if (savedInstanceState != null) {
            // Restores the entry the camera was told to write to, so onActivityResult can still
            // read it after the activity is recreated.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera app may push this activity out of memory before it returns.
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_layout2:
                finish();
                break;
            case R.id.exitBtn0:
                try {
                    // Any exception up to startActivityForResult, including having no app for
                    // ACTION_IMAGE_CAPTURE, lands in the catch, which removes the entry if one was
                    // created.
                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(camera, TAKE_PHOTO);
                } catch (Exception e) {
                    deleteCameraEntry();
                    toast("无法打开相机");
                }
                break;
            case R.id.exitBtn1:
                try {
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pick, PICK_PHOTO);
                } catch (ActivityNotFoundException e) {
                    toast("无法打开相册");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // The camera's result intent is not used: the photo is read from cameraUri. A gallery pick
        // brings its uri in the result data, which may be null.
        if (requestCode == TAKE_PHOTO) {
            uri = cameraUri;
        } else if (requestCode == PICK_PHOTO && data != null) {
            uri = data.getData();
        }
        // A cancelled pick or capture does nothing here; the camera entry is still deleted below.
        if (resultCode == RESULT_OK && uri != null) {
            if (savePhoto(uri)) {
                startActivity(new Intent(this, UploadPhotoActivity.class));
                finish();
            } else {
                toast("图片读取失败，请重新选择");
            }
        }
        if (requestCode == TAKE_PHOTO) {
            // Runs after savePhoto has copied the photo, and also on cancel or a failed save, so
            // the temporary entry is removed in each of those cases.
            deleteCameraEntry();
        }
    }

    /**
     * Errors from delete are ignored and cameraUri is cleared either way, so a second call does
     * nothing.
     */
    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (Exception e) {
            }
            cameraUri = null;
        }
    }

    /**
     * Decodes the image at uri scaled down to at most MAX_SIDE pixels on its longest side and writes
     * it as JPEG to the path UploadPhotoActivity reads.
     */
    private boolean savePhoto(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions; that stream is spent, so a second one is
            // opened for the real decode.
            opts.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int sample = 1;
            // Doubles the sample size while halving again would still leave the longest side at
            // least MAX_SIDE. Example: a 4000x3000 photo stops at sample 2 (4000/4 = 1000 < 1280)
            // and decodes at about 2000x1500, which the scaling below brings to 1280x960.
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            // decodeStream returns null when it cannot read the data as an image.
            if (bitmap == null) {
                return false;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIDE) {
                // Both sides shrink by the same ratio, MAX_SIDE over longest, with integer
                // division rounding down.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longest,
                        bitmap.getHeight() * MAX_SIDE / longest, true);
                bitmap.recycle();
                bitmap = scaled;
            }
            // Each save overwrites the same file; missing parent folders are created first.
            File file = new File(Environment.getExternalStorageDirectory() + "/ixingzang/photo/shop.jpg");
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            bitmap.recycle();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }
}
