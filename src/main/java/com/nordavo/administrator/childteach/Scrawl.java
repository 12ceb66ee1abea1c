/*
 * Shows a drawing pad over a background image passed in as bytes, and lets the user clear strokes,
 * save the drawing as a JPEG, or close the screen. onCreate decodes the image and finds the
 * buttons, then builds a fresh SketchPadView inside the par_ll container; later clear and snapshot
 * calls go to that new view. Saving writes the canvas snapshot into a ChildTeach folder under
 * external storage, registers it with the media store and reports the outcome in a toast.
 */
package com.nordavo.administrator.childteach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordavo.administrator.childteach.tools.BytesBitmap;
import com.nordavo.administrator.childteach.tools.DateUtils;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.SketchPadView.ISketchPadCallback;
import com.nordavo.administrator.childteach.views.SketchPadView.MyBaseActivity;
import com.nordavo.administrator.childteach.views.SketchPadView.SketchPadView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Scrawl extends MyBaseActivity implements ISketchPadCallback, View.OnClickListener {

    private LinearLayout parLL, clearLL, saveLL, closeLL;
    /**
     * Reassigned in initPaint to a newly created view, so after onCreate it refers to the pad
     * placed in parLL, not the one found in the layout.
     */
    private SketchPadView mSketchPadView;//画板
    private Bitmap backgroundBitmap;//背景图片
    private String sdPath;//sd卡路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrawl);
        //接受要传入的Bitmap并转译
        byte[] bytes = getIntent().getByteArrayExtra("bitmapBytes");
        // The bytes come from the launching intent's bitmapBytes extra; the decoded bitmap becomes
        // the pad's background in initPaint.
        backgroundBitmap = BytesBitmap.getBitmap(bytes);
        sdPath = Environment.getExternalStorageDirectory().toString();
        // initView must run first, because initPaint uses parLL, which is only assigned there.
        initView();
        initPaint(backgroundBitmap);
    }

    /**
     * 初始化控件
     */
    void initView() {
        mSketchPadView = (SketchPadView) findViewById(R.id.mSketchPadView);
        mSketchPadView.setCallback(this);
        parLL = (LinearLayout) findViewById(R.id.par_ll);
        clearLL = (LinearLayout) findViewById(R.id.clear_ll);
        clearLL.setOnClickListener(this);
        saveLL = (LinearLayout) findViewById(R.id.save_ll);
        saveLL.setOnClickListener(this);
        closeLL = (LinearLayout) findViewById(R.id.close_ll);
        closeLL.setOnClickListener(this);

    }

    /**
     * 初始化画板
     *
     * @param bmp 画板底图
     */
    void initPaint(Bitmap bmp) {
        mSketchPadView = new SketchPadView(this, null);
        mSketchPadView.setCallback(this);
        // Emptying the container first leaves the new pad as its only child.
        parLL.removeAllViews();
        parLL.addView(mSketchPadView);
        mSketchPadView.setBkBitmap(bmp);

    }

    @Override
    public void onTouchDown(SketchPadView obj, MotionEvent event) {

    }

    @Override
    public void onTouchUp(SketchPadView obj, MotionEvent event) {

    }

    @Override
    public void onDestroy(SketchPadView obj) {
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_ll:
                mSketchPadView.clearAllStrokes();
                break;

            case R.id.save_ll:
                // saveImageToGallery builds this same ChildTeach path on its own, so the folder is
                // prepared here and checked again there.
                String savePath = sdPath + "/ChildTeach";
                FileUtils.createDirs(savePath);
                // Input on the pad is turned off before the snapshot, and nothing in this class
                // turns it back on.
                mSketchPadView.setEnabled(false);
                String dateToday = DateUtils.getDateToday();
                Bitmap bmp = mSketchPadView.getCanvasSnapshot();
                // The success toast shows only when saveImageToGallery wrote the file.
                if (saveImageToGallery(this, bmp)) {
                    ToastTool.Show(this, "保存成功", Toast.LENGTH_SHORT);
                } else {
                    ToastTool.Show(this, "保存失败", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.close_ll:
                this.finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish() only asks for the activity to close, so the pad is still there to be
        // cleared.
        mSketchPadView.clearAllStrokes();
    }

    //保存图片到指定资源文件夹，并更新相册
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "ChildTeach");
        // mkdir creates only the last folder level and its result is not checked; if the folder is
        // still missing, opening the stream below fails instead.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Each save gets a new name from the current time in milliseconds, so earlier drawings
        // stay on disk rather than being overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        boolean saved = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any write failure ends here with false, before the media store or the media scanner is
        // involved.
        if (!saved) {
            return false;
        }

        // 其次把文件插入到系统图库


        try {
            // A failed media store insert is only logged; the method carries on and still returns
            // true because the file itself was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().toString() + "/ChildTeach/" + fileName)));
        Toast toast = Toast.makeText(this, Environment.getExternalStorageDirectory().toString() + "/ChildTeach/" + fileName, Toast.LENGTH_LONG);
        toast.show();
        return true;
    }


}
