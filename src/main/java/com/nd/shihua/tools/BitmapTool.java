/*
 * Turns an image file into a smaller, upright bitmap, optionally cropped around its center.
 * compressImageByWidth reads only the bounds first and picks a sample size from the longest side
 * against the display width. It decodes, rotates by EXIF orientation and caps the shorter side at
 * 640 in getRotationBitmap. It then re-encodes to JPEG bytes, decodes those at full size and crops
 * to a square (fullView) or to at most 1.5 times the width in height. The crop helpers recycle the
 * input bitmap whenever they return a new one, so callers must use only the returned bitmap.
 */
package com.nd.shihua.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Description: 图片处理工具类
 */
public class BitmapTool {


    /**
     * Encodes as JPEG at quality 90, so alpha is dropped and each call re-encodes lossily.
     */
    static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 90;
        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        bm.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return output.toByteArray();
    }

    /**
     * 裁剪上部分
     *
     * @param hw 高宽比 h/w
     */
    public static Bitmap CuttheToppart(Bitmap orgBitmap, float hw) {
        // Example: width 1000, height 2000, hw 1.5 gives a limit of 1500; 2000 > 1500, so the top
        // 1000x1500 is kept. Returns the input when it is not taller than that, and null if
        // createBitmap throws.
        int nWid = orgBitmap.getWidth();
        int nHig = orgBitmap.getHeight();

        //如果高度超过指定高度
        if (nHig > hw * nWid) {
            Bitmap bmp2 = null;
            try {
                int iH = (int) (hw * nWid);
                bmp2 = Bitmap.createBitmap(orgBitmap, 0, 0, nWid, iH);//从上部分截取
                //如果原图是旧的图，需要回收
                if (bmp2 != orgBitmap) {
                    orgBitmap.recycle();
                }

                return bmp2;
            } catch (Exception ex) {
                //创建失败
                bmp2 = null;
                return null;
            }
        }

        return orgBitmap;
    }

    /**
     * 按照宽度压缩
     */
    public static Bitmap compressImageByWidth(String filePath) {
        return compressImageByWidth(filePath, true);
    }

    /**
     * 按内容中间抽取
     */
    private static Bitmap extraCenterScaleBitmap(Bitmap orgBitmap, int nW, int nH) {
        // Returns the source unchanged when it is smaller than nW x nH on either side, and null if
        // createBitmap throws. Example: 1080x1920 cropped to 1080x1080 gives offsets 0 and 420.
        int nWid = orgBitmap.getWidth();
        int nHig = orgBitmap.getHeight();
        Bitmap newBitmap = orgBitmap;
        //进行截取
        if (nWid >= nW && nHig >= nH) {
            int iW = (nWid - nW) / 2;
            int iH = (nHig - nH) / 2;

            // Both offsets are zero only when the sizes already match, so no copy is made.
            if (iW > 0 || iH > 0) {
                try {
                    newBitmap = Bitmap.createBitmap(orgBitmap, iW, iH, nW, nH);
                    //如果原图是旧的图，需要回收
                    if (newBitmap != orgBitmap) {
                        orgBitmap.recycle();
                    }
                } catch (Exception ex) {
                    //创建失败
                    newBitmap = null;
                }
            }
        }
        return newBitmap;
    }

    /**
     * 修正图片方向再处理
     */
    private static Bitmap getRotationBitmap(String filePath, Bitmap bitmap, BitmapFactory.Options options) {
        // If the sampled decode produced nothing, the file is decoded again with default options.
        if (bitmap == null) bitmap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
        ExifInterface exif = null;
        // An unreadable EXIF block is logged and treated as normal orientation.
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientation = (exif == null) ? null : exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        int orientationValue = (orientation == null) ? ExifInterface.ORIENTATION_NORMAL : Integer.parseInt(orientation);
        // Only the three plain rotation values map to an angle; mirrored or other values give 0.
        int rotationAngle = (orientationValue == ExifInterface.ORIENTATION_ROTATE_90) ? 90 : (orientationValue == ExifInterface.ORIENTATION_ROTATE_180) ? 180 : (orientationValue == ExifInterface.ORIENTATION_ROTATE_270) ? 270 : 0;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        //size
        int minWidthOrHeight = Math.min(options.outWidth, options.outHeight);
        if (minWidthOrHeight > 640) {
            float scale = 640.0F / minWidthOrHeight;
            matrix.postScale(scale, scale);
        }
        // Filtering is on for smoother scaling; the source area is the sampled size from options.
        return Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
    }

    /**
     * 按照指定标准压缩图片，并返回bitmap
     *
     * @param fullView 是否全屏
     */
    public static Bitmap compressImageByWidth(String filePath, boolean fullView) {
        //图片格式
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first pass reads only the dimensions into newOpts and allocates no pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, newOpts);
        //Get Sample Size
        float realWidth = newOpts.outWidth;
        float realHeight = newOpts.outHeight;
        int maxSide = (int) Math.max(realWidth, realHeight);
        // Integer division, which BitmapFactory rounds down to a power of two. A 4000 px side on a
        // 1080 px display gives 3, used as 2. Results of 0 or 1 both decode at full size.
        newOpts.inSampleSize = maxSide / DimenUtils.getDisplayWidth();
        newOpts.inJustDecodeBounds = false;  //设置为false,解析Bitmap对象加入到内存中
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        Bitmap rotationBitmap = getRotationBitmap(filePath, bitmap, newOpts);
        byte[] bytebitMap = Bitmap2Bytes(rotationBitmap);
        // The rotated bitmap lives on only as JPEG bytes once recycled here.
        rotationBitmap.recycle();
        // 原始尺寸下抽取
        newOpts.inSampleSize = 1;
        bitmap = BitmapFactory.decodeByteArray(bytebitMap, 0, bytebitMap.length, newOpts);
        if (fullView) {
            // The square side is the shorter edge, capped at the display width. Example: 640x1138
            // on a 1080 display gives 640, trimming 249 rows top and bottom.
            int nWidth = Math.min(newOpts.outWidth, newOpts.outHeight);
            nWidth = Math.min(nWidth, DimenUtils.getDisplayWidth());
            // 原始尺寸下抽取
            bitmap = extraCenterScaleBitmap(bitmap, nWidth, nWidth);
        } else {
            // 原始尺寸下抽取
            if (newOpts.outHeight > newOpts.outWidth * 1.5) {
                bitmap = extraCenterScaleBitmap(bitmap, newOpts.outWidth, newOpts.outWidth + newOpts.outWidth / 2); //1.5
            }
        }
        return bitmap;
    }
}
