package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Scanner;

/**
 * Stand-in for tess-two's TessBaseAPI, whose native libraries can't load here: it hands the
 * image to Debian's tesseract command.
 */
public class TessBaseAPI {
    private String datapath;
    private String language;
    private Bitmap bitmap;

    /**
     * datapath holds tessdata/; false when the language's file is missing there.
     */
    public boolean init(String datapath, String language) {
        this.datapath = datapath;
        this.language = language;
        return new File(datapath, "tessdata/" + language + ".traineddata").exists();
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The text recognized in the image, or "" when tesseract fails.
     */
    public String getUTF8Text() {
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png");
            try (OutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each call starts a tesseract process that reloads the language data, where tess-two
            // keeps its engine loaded from init.
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                    "--tessdata-dir", datapath + "/tessdata", "-l", language)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            try (Scanner scanner = new Scanner(tesseract.getInputStream(), "UTF-8")) {
                String text = scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
                return tesseract.waitFor() == 0 ? text : "";
            }
        } catch (IOException | InterruptedException e) {
            return "";
        } finally {
            if (image != null) {
                image.delete();
            }
        }
    }

    public void end() {
        // Only the bitmap is dropped; tess-two's end frees its native engine.
        bitmap = null;
    }
}
