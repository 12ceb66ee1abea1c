/*
 * Static image helpers for picking a gallery image and resolving its file path. They also
 * downsample a file and JPEG-compress it to Base64 text, and scale a bitmap to a width. Other
 * helpers embed a bitmap in editable text, convert between bare image URLs and p/img HTML
 * wrappers, and capture the window as a bitmap. getImage feeds compressImage, imagUtil relies on
 * getList, and sendImgUtil strips the wrappers getList adds. The only shared state is the request
 * code and the suffix list.
 */
package com.nordavo.administrator.childteach.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Request code passed to startActivityForResult by toLocalImage; the caller's onActivityResult
     * has to match it.
     */
    public static int GET_LOCAl_IMAGE_REQUEST_CODE = 0;
    /**
     * getList checks these in this order and cuts a piece right after the first occurrence of a
     * matched suffix.
     */
    public final static String[] suffixes = new String[] { "jpg", "gif",
            "jpeg", "png" };


    /**
     * 选择本地图片
     */

    public static void toLocalImage(Activity act){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        act.startActivityForResult(intent, GET_LOCAl_IMAGE_REQUEST_CODE);
    }

    /**
     * 返回图片绝对路径
     */
    public static String getImgPath(Context context, Intent data) {
        String path = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = data.getData();
        String[] proj = { MediaStore.Images.Media.DATA };
        // Asks for the DATA column, a filesystem path, of the picked URI; a null cursor leaves the
        // result null.
        Cursor cursor = resolver.query(uri, proj, null, null, null);// 返回一个游标
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);

        }
        return path;
    }

    public static Bitmap decodeSampledBitmapFromResource(String path,
                                                         int reqWidth, int reqHeight) {

        Bitmap bm = null;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(new File(path)),
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Sample size is fixed at 1, so the second decode is at full resolution whatever the
        // bounds decode found.
        options.inSampleSize = 1;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            bm = BitmapFactory.decodeStream(new FileInputStream(new File(path)),
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static List<String> getImage(String srcPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = reqHeight;
        float ww = reqWidth;
        int be = 1;
        // Only the longer side is compared with its limit. Example: 4000x3000 with limit 800x600
        // gives be = 4000/800 = 5; a square image matches neither branch and keeps 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a non-positive factor, such as one produced by a negative requested size.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        Bitmap resBitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A failed decode returns an empty list rather than null.
        if (resBitmap == null) {
            return new ArrayList<String>();
        }
        return compressImage(resBitmap);
    }

    /**
     * Re-encodes as JPEG until the output is at most 100 KB, counted in whole kilobytes, and
     * returns it as a one-element list of Base64 text.
     */
    private static List<String> compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division lets up to 103423 bytes pass, since that divides to 100. Inside the
        // loop quality starts at 100 again, then 90, 80 and so on, each pass re-encoding from the
        // bitmap.
        while ( baos.toByteArray().length / 1024 >100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Base64.DEFAULT wraps the encoded text with line breaks.
        String s = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
        List<String> base64Str = new ArrayList<String>();
        base64Str.add(s);
        return base64Str;
    }

    /**
     * Returns the smaller ratio of raw to requested dimensions as the sample size, at least 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 2000x1000 raw with 500x500 requested gives ratios 4 and 2, so the result is 2.
        if (width > reqWidth || height > reqHeight) {

            final float heightRatio = (float) width / reqWidth;
            final float widthRatio = (float) height / reqHeight;

            inSampleSize = Math.max(1, (int) Math.min(heightRatio, widthRatio));
        }

        return inSampleSize;
    }

    // 缩放Bitmap
    public static Bitmap reSizeBitmap(Bitmap bitmap, int reW) {
        Bitmap res_bm = null;
        if (bitmap == null) {
            return res_bm;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int new_w = reW;
        // The same factor scales both axes, keeping the aspect ratio: 1000x500 with reW 250 gives
        // s = 0.25 and a 250x125 bitmap.
        float s = (float) new_w / w;

        Matrix m = new Matrix();
        m.postScale(s, s);

        res_bm = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);

        return res_bm;
    }

    public static SpannableString getBitmapMime(Bitmap bitmap, String str, Context context) {

        SpannableString ss = new SpannableString(str);

        ImageSpan imgSpan = new ImageSpan(context, bitmap);

        // The image span covers the whole of str, so on screen the bitmap replaces that text.
        ss.setSpan(imgSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static void insertSpannableStringToEditText(SpannableString ss,EditText editText){
        Editable et = editText.getEditableText();

        int start = editText.getSelectionStart();

        // A caret strictly inside the text inserts the span plus a newline after it; a caret at
        // the end, or none (-1), appends without a newline.
        if ( start >= 0 && start < et.length()) {

            et.insert(start, ss);
            et.insert(start+ss.length(),"\n");

        } else
            et.append(ss);

        editText.setText(et);
        // Puts the caret right after the span, before any newline just added.
        editText.setSelection(start+ss.length());
        editText.setScrollContainer(false);
        // LinkMovementMethod makes clickable spans in the text respond to taps.
        editText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
        去除“ <p><img src="imgUrl"/></p> ”标签，只保留其中的网址
     */
    public static String sendImgUtil(String str) {
        // <p><img src="
        String[] resultArr1 = str.split("<p><img src=\"");
        // Splitting on the opening tag and joining the pieces deletes every occurrence; the second
        // pass does the same for the closing tag. Example: <p><img src="u"/></p> becomes u.
        String result1 = "";
        for (int i = 0; i < resultArr1.length; i++) {
            result1 += resultArr1[i];
        }

        // "/></p>
        String[] resultArr2 = result1.split("\"/></p>");
        String result2 = "";
        for (int i = 0; i < resultArr2.length; i++) {
            result2 += resultArr2[i];
        }

        return result2;
    }

    /*
        将文本中的图片URL包装成<p><img src="imgUrl"/></p>标签
     */

    public static String imagUtil(String imgString){
        List<String> pathList = getList(imgString);
        String tempUrl = "";
        for(int i = 0; i < pathList.size(); i++){
            tempUrl += pathList.get(i);
        }

        return tempUrl;
    }

    public static List<String> getList(String html) {
        // Splitting on http removes that prefix from every piece; a matched piece gets it back
        // inside the tag, while a piece with no suffix is added without it.
        String[] ss = html.split("http");
        List<String> list = new ArrayList<String>();
        for (String s : ss) {
            boolean is = true;
            for (int i = 0; i < suffixes.length; i++) {
                String string = suffixes[i];
                if (s.contains(string)) {
                    String stri1 = s.substring(0,
                            s.indexOf(string) + string.length());
                    String stri = "<p><img src=\"http" + stri1
                            + "\"/></p>";
                    list.add(stri);
                    list.add(s.substring(s.indexOf(string)
                            + string.length()));
                    is = false;
                } else {
                    // is stays true only if no suffix matched, so an unmatched piece is added
                    // once, on the final iteration.
                    if (i == suffixes.length - 1 && is) {
                        list.add(s);
                    }
                }
            }
        }
        return list;
    }

    //获取当前屏幕截图，包含状态栏
    public static Bitmap getandSaveCurrentImage(Activity act) {

        WindowManager wm = act.getWindowManager();

        Display display = wm.getDefaultDisplay();

        // Uses the full display size.
        int w = display.getWidth();
        int h = display.getHeight();

        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 display needs about 8.3 MB.
        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        View decorview = act.getWindow().getDecorView();
        //把当前窗口画到图片上
        decorview.draw(new Canvas(Bmp));

        return Bmp;
    }
}
