/*
 * Lets one Activity, held weakly, pick a photo from the camera or the gallery and sends it off for
 * identification. camera and gallery first check the runtime permission. When it is missing they
 * request it and store curRequestCode, and onPermissionResult later resumes the same flow with
 * that code. The hosting activity must forward its results: permission results to
 * onPermissionResult, camera returns to onCameraBack and gallery returns with their intent to
 * onGalleryBack. Both return paths compress the image, save it through App.savePhoto and upload it
 * with RequestHttp in imageHandler. The outcome reaches ICameraListener as either a result page
 * URL or an error message.
 */
package com.nd.shihua.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import c.a.g_2;
import c.a.k.b_2;

import com.nd.shihua.App;
import com.nd.shihua.R;
import com.nd.shihua.request.RequestHttp;

import e.g0;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraTool {

    /**
     * onPermissionResult tells the two prompts apart by these codes, which are separate from the
     * caller's activity request codes.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 101;

    /**
     * The weak reference keeps this helper from holding the activity alive. act.get() is
     * dereferenced without null checks, so every method must be called while the activity exists.
     */
    private WeakReference<Activity> act;
    /**
     * Carries the caller's request code across the asynchronous permission prompt.
     */
    private int curRequestCode;

    private static final String PROVIDERS_CONTENT = "content";
    private static final String PROVIDERS_MEDIA = "com.android.providers.media.documents";
    private static final String PROVIDERS_DOWNLOADS = "com.android.providers.downloads.documents";

    private ICameraListener cameraListener;
    private DeviceUuidFactory deviceUuidFactory;
    public String mLastError;

    public CameraTool(Activity activity) {
        act = new WeakReference<>(activity);
        if (activity != null) {
            deviceUuidFactory = new DeviceUuidFactory(activity);
        }
    }

    /**
     * 通过intent打开相册
     */
    private void doGallery(int GalleryCode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//从相册中选择，所有的照片都被存储在MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The picked image comes back through the activity's onActivityResult under GalleryCode.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        act.get().startActivityForResult(intent, GalleryCode);
    }

    /**
     * @param fileUri  文件的Uri
     * @param selector 查询条件
     */
    @SuppressLint("Range")
    private String getImagePath(Uri fileUri, String selector) {
        // Returns the DATA column of the first matching row, or null when the query yields no
        // cursor or no rows.
        String path = null;
        Cursor cursor = act.get().getContentResolver().query(fileUri, null, selector, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 通过API版本19
     * * 得到图片的路径 *
     */
    private String handleImageOnKitKat(Intent data) {
        // Returns null for document Uris from authorities other than media and downloads, and for
        // any non-content scheme such as file.
        String path = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(act.get(), uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if (PROVIDERS_MEDIA.equals(uri.getAuthority())) {  //media format
                // Media document ids look like "image:42"; the part after the colon becomes the
                // selector "_id=42".
                String id = docId.split(":")[1];//.this All the pictures are stored in MediaStore.Images.Media.EXTERNAL_CONTENT_URI, select according to this ID
                String selector = MediaStore.Images.Media._ID + "=" + id;
                path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selector);
            } else if (PROVIDERS_DOWNLOADS.equals(uri.getAuthority())) {//if is downloads
                // Newer versions name a download "raw:<path>" or "msf:<media id>" instead of its number.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    // An id that is neither prefixed nor numeric makes Long.valueOf throw
                    // NumberFormatException.
                    Uri contentUri = docId.startsWith("msf:")
                            ? ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Long.valueOf(docId.substring(4)))
                            : ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = getImagePath(contentUri, null);
                }
            }
        } else if (PROVIDERS_CONTENT.equalsIgnoreCase(uri.getScheme())) { //if it is the content type Uri, then use the normal method
            //There is a content:// scheme in URI
            path = getImagePath(uri, null);//from data
        }
        return path;
    }

    private void imageHandler(String strImg, final boolean gallery) {
        // Reports asynchronously: onNext turns the response body into a string id via K(), which
        // can throw IOException and then routes to onFailed.
        RequestHttp.getInstance().postImage(strImg)
                .a(new g_2<g0>() {
                    @Override
                    public void onSubscribe(b_2 d) {
                    }

                    @Override
                    public void onNext(g0 value) { //ResponseBody
                        try {
                            String strID = value.K();
                            if (cameraListener != null) {
                                String url = RequestHttp.C_WEBSITE_SERVER + "/identify.html?id=";
                                // The id is URI-encoded first, so an id "a b" yields
                                // ".../identify.html?id=a%20b".
                                cameraListener.onResult(url + Uri.encode(strID));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (cameraListener != null) {
                                cameraListener.onFailed(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The toast uses the application context, so it shows even if the weak
                        // activity reference is cleared and no listener is set.
                        Toast.makeText(App.getAppContext(), R.string.toast_request_failed, Toast.LENGTH_SHORT).show();
                        if (cameraListener != null) {
                            cameraListener.onFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Deprecated
    public void camera(int CameraCode) {
        // API 23 and up (SDK_INT > 22) need the CAMERA grant first; otherwise the capture resumes
        // from onPermissionResult with curRequestCode.
        curRequestCode = CameraCode;
        //判断Android版本是否为23及以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(act.get(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act.get(), new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                doCamera(curRequestCode);
            }
        } else {
            doCamera(curRequestCode);
        }
    }

    @Deprecated
    public void doCamera(int CameraCode) {
        // The camera writes the full picture to App.getPhotoPath(); missing parent folders are
        // created first.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //启动相机调用onActivityResult(....)，参考RequestCode
        String strFile = App.getPhotoPath();
        File file = new File(strFile);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        //获取当前API版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(act.get(), "com.nd.shihua.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        act.get().startActivityForResult(intent, CameraCode);// 调用系统的拍照功能
    }

    public void gallery(int GalleryCode) {
        curRequestCode = GalleryCode;
        // Only API 23 and up ask for READ_EXTERNAL_STORAGE at runtime; older versions open the
        // picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //ANDROID 6.0 ApiVersion 23
            if (ContextCompat.checkSelfPermission(act.get(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act.get(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                doGallery(curRequestCode);
            }
        } else {
            doGallery(curRequestCode);
        }
    }

    public void onPermissionResult(int requestCode,
                                   @NonNull String[] permissions,
                                   @NonNull int[] grantResults) {
        {
            // An empty grantResults, as from an interrupted prompt, does nothing. Only index 0 is
            // checked, since each prompt asks for a single permission.
            if (grantResults.length != 0) {
                if (requestCode == MY_CAMERA_REQUEST_CODE) //MY_CAMERA_REQUEST_CODE
                {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        doCamera(curRequestCode);
                    } else {
                        Toast.makeText(act.get(), "您拒绝了拍照授权，无法拍照识别", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        doGallery(curRequestCode);
                    } else {
                        Toast.makeText(act.get(), "您拒绝了相册访问授权，无法相册识别", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        }
    }

    @Deprecated
    public void loadCameraResult(WebView webView, Bitmap bitmap) {
        String url = RequestHttp.C_IDENTIFY_IMAGE;
        byte[] bytes = BitmapTool.Bitmap2Bytes(bitmap);
        // Base64.DEFAULT inserts line breaks, and the encoded bytes form the raw POST body.
        webView.postUrl(url, Base64.encode(bytes, Base64.DEFAULT));
    }

    public void onCameraBack() {
        String fileName = App.m_strLastFileName;
        // The one-argument overload crops to a square. The result is saved back under the same
        // file name, and that path is uploaded.
        Bitmap bitmap = BitmapTool.compressImageByWidth(fileName);
        App.savePhoto(bitmap, fileName);
        imageHandler(fileName, false);
    }

    /**
     * android4.4以后，相册索引图片方式不同了
     */
    public void onGalleryBack(Intent data) {
        // The picked image is compressed without the square crop, saved to a new
        // App.getPhotoPath() file, and that copy is what gets uploaded.
        String file = handleImageOnKitKat(data);
        Bitmap bitmap = BitmapTool.compressImageByWidth(file, false);
        String filename = App.getPhotoPath();
        App.savePhoto(bitmap, filename);
        imageHandler(filename, true);
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null turns callbacks off.
     */
    public void setCameraListener(ICameraListener _cameraListener) {
        this.cameraListener = _cameraListener;
    }

    /**
     * onResult receives the identification page URL; onFailed receives an exception message, which
     * can be null.
     */
    public interface ICameraListener {
        void onResult(String msg);

        void onFailed(String message);
    }

}
