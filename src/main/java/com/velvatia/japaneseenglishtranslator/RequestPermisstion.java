/*
 * Checks and requests runtime permissions for the activity passed in. Each check stores whether
 * its permission is granted in the public field kq. checkPermisstion runs the storage check and
 * then the camera check, so kq ends up holding only the camera result. sendRequest asks the system
 * for CAMERA and READ_EXTERNAL_STORAGE under the caller's request code, and the answer arrives in
 * that activity's onRequestPermissionsResult.
 */
package com.velvatia.japaneseenglishtranslator;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RequestPermisstion {
    public static final int REQUEST_CODE = 1000;
    Context mContext;
    Activity activity;

    public boolean kq;

    public RequestPermisstion(Activity activity) {
        this.activity = activity;
        mContext = activity;
    }
    // Hàm kiểm tra quyền sử dụng Camera
    public boolean checkPermissionForCamera() {
        int result = ContextCompat.checkSelfPermission(activity, CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            kq = true;
            return kq;
        } else {
            kq = false;
            return kq;
        }
    }

    private void checkPermissionForWriteExStorage() {
        int result = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            kq = true;
        } else {
            kq = false;
        }
    }

    public void checkPermisstion() {
        //Đầu tiên kiểm tra quyển sử dụng Ghi dữ liệu vào thẻ nhớ trước
        checkPermissionForWriteExStorage();
        //Kiểm tra quyền sử dụng Camera
        checkPermissionForCamera();
    }

    public void sendRequest(int REQUEST_CODE) {
        // The parameter shadows the static REQUEST_CODE, so the code used is whatever the caller
        // passes.
        ActivityCompat.requestPermissions(activity, new String[]{CAMERA, READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
