/*
 * Has no layout of its own. onCreate asks the camera app for a picture straight away, and
 * onActivityResult reads text from it with Tesseract and finishes, so the caller gets exactly one
 * result per launch.
 */
package com.velvatia.japaneseenglishtranslator.ocrhelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.velvatia.japaneseenglishtranslator.Utils;

import java.io.File;

/**
 * Asks the camera app for a picture and reads its text in the language of the "lg" extra (eng or
 * jpn). Finishes with RESULT_OK and the text under "1", or RESULT_CANCELED when no picture came.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A capture intent with no output URI makes the camera return only a small thumbnail
        // bitmap in the data extra, which is what is read below.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture skips recognition and setResult, leaving the default
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            // The language data ship as assets and are copied into the app's files on first use.
            String lg = getIntent().getStringExtra("lg");
            String traineddata = "tessdata/" + lg + ".traineddata";
            // For lg eng, this is tessdata/eng.traineddata under the files folder. Tesseract takes
            // the parent of tessdata as its data path, hence getFilesDir in init.
            Utils.copyAsset(this, traineddata, new File(getFilesDir(), traineddata));

            TessBaseAPI tess = new TessBaseAPI();
            // When init fails, no result is set, so the caller sees RESULT_CANCELED even though a
            // picture arrived.
            if (tess.init(getFilesDir().getPath(), lg)) {
                tess.setImage((Bitmap) data.getExtras().get("data"));
                setResult(RESULT_OK, new Intent().putExtra("1", tess.getUTF8Text()));
            }
            // end releases the native engine whether or not init succeeded.
            tess.end();
        }
        finish();
    }
}
