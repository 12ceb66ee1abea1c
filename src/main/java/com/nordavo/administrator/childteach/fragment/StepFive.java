/*
 * Drives the fifth step of course creation, a rich-text editor into which pictures can be
 * inserted. On creation it requests content saved earlier for this course and rebuilds the editor
 * from it. A picked local image is decoded and scaled into mBitmap, turned by ImageUtils.getImage
 * into a list of strings, and each string is uploaded as a numbered chunk. An upload reply
 * carrying a URL makes the handler insert mBitmap into the editor. saveFiveData converts the
 * editor text with ImageUtils.sendImgUtil and posts it, and a reply with success "1" stores the
 * returned ID in CreateCourse.courseId.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CreateCourseStepThreeGetEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.entity.StepThreePostParameter;
import com.nordavo.administrator.childteach.entity.UploadSuccessEntity;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ScreenUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StepFive extends Fragment {

    private View mView;
    private HtmlEditText fiveContentEditText;
    private ImageView fiveAddImg;
    private UploadSuccessEntity uploadSuccessEntity;
    /**
     * Scaled copy of the last picked image; the handler inserts it when an upload reply arrives,
     * so it has to be set before any upload starts.
     */
    private Bitmap mBitmap;
    private StepOneReturn stepOneReturn;
    private CreateCourseStepThreeGetEntity createCourseStepThreeGetEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.create_course_step_five, container, false);
        // getData only starts an asynchronous request; the editor is touched when the handler
        // processes the reply, not during this call.
        getData();
        initView();
        return mView;
    }

    public void initView() {
        fiveContentEditText = (HtmlEditText) mView.findViewById(R.id.create_course_five_editText);
        fiveAddImg = (ImageView) mView.findViewById(R.id.create_course_five_img);
        fiveAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.toLocalImage(getActivity());
            }
        });
    }

    /*
        保存新建课程第五步
         */
    public void saveFiveData() {
        StepThreePostParameter mParameter = new StepThreePostParameter();
        // Parameter is an inner class, so it has to be created through the outer
        // StepThreePostParameter instance.
        StepThreePostParameter.Parameter sParameter = mParameter.new Parameter();
        sParameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        sParameter.setPassWord(Instance.getUser().getPassWord());
        sParameter.setID(CreateCourse.courseId);
        sParameter.setStep("4");
        // The editor's text goes through ImageUtils.sendImgUtil before being sent as ItemContent.
        sParameter.setItemContent(ImageUtils.sendImgUtil(fiveContentEditText.getText().toString()));
        RequestParams requestParams = new RequestParams("http://course-api.example/CPlan/Add3");
        requestParams.setConnectTimeout(5000);
        // Unlike the other requests here, the whole parameter object is added as one value named
        // Parameter rather than as separate body fields.
        requestParams.addParameter("Parameter", sParameter);
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建课程第五步", result);
                Gson g = new Gson();
                stepOneReturn = g.fromJson(result, StepOneReturn.class);
                // Message 0 shows the save result and, when success is "1", stores the returned ID
                // as CreateCourse.courseId.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed to standard output; no message is posted and no toast
                // appears.
                System.out.println(ex.toString() + "-----------------------");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }
        });
    }

    /**
     * Sends one piece of an image. chunk is its zero-based position and chunks the total, both as
     * decimal strings, and each piece of one image carries the same IDName and ExName.
     */
    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://course-api.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("File", file);
        params.addBodyParameter("Chunk", chunk + "");
        params.addBodyParameter("Chunks", chunks + "");
        params.addBodyParameter("IDName", fileIdName);
        params.addBodyParameter("ExName", exName);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("上传图片成功", result);
                Gson g = new Gson();
                uploadSuccessEntity = g.fromJson(result, UploadSuccessEntity.class);
                // Each successful chunk reply posts message 1; the handler inserts an image only
                // if the parsed reply has a URL.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传图片失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Bound to the looper of the constructing thread. Message 0 reports a save, 1 inserts an
     * uploaded image and 2 restores saved content. It returns false so Handler.handleMessage also
     * runs.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (stepOneReturn != null) {
                        if (stepOneReturn.getSuccess().equals("1")) {
                            ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                            CreateCourse.courseId = stepOneReturn.getID();

                        } else {
                            ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    if (uploadSuccessEntity != null && uploadSuccessEntity.getURL() != null) {
                        String path = uploadSuccessEntity.getURL();
                        // The URL from the upload reply is paired with mBitmap through
                        // ImageUtils.getBitmapMime, and the result is inserted into the editor.
                        ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap, path, getActivity()), fiveContentEditText);
                    }
                    break;
                case 2:
                    // Saved content is rebuilt only when ItemContent is non-null and non-empty;
                    // ImgUtil then fills the editor from it.
                    if (createCourseStepThreeGetEntity != null && createCourseStepThreeGetEntity.getItemContent() != null && !createCourseStepThreeGetEntity.getItemContent().equals("")) {
                        ImgUtil img = new ImgUtil(getActivity(), fiveContentEditText, createCourseStepThreeGetEntity.getItemContent());
                        img.initEditText();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("tag", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any result other than RESULT_OK, whatever the request code, shows the 选择图片失败 toast.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                // The image is first decoded sampled to the screen size, then resized to the
                // editor's current width so the inserted bitmap fits the editor.
                int w = ScreenUtils.getInstance(getActivity()).screenW;
                int h = ScreenUtils.getInstance(getActivity()).screenH;
                String path = ImageUtils.getImgPath(getActivity(),data);
                Bitmap orBitmap = ImageUtils.decodeSampledBitmapFromResource(path, w, h);
                int wid = fiveContentEditText.getWidth();
                mBitmap = ImageUtils.reSizeBitmap(orBitmap, wid);
                // ImageUtils.getImage yields the strings that are uploaded; each one becomes a
                // single chunk.
                List<String> arr = ImageUtils.getImage(path, w, h);
                for (String item : arr) {
                    Log.i("base字符串", item);
                }
                // Example: a list of three strings gives uploadFile calls with chunk 0, 1 and 2,
                // each with chunks 3 and the same file name and suffix taken from path. The calls
                // are started one after another without waiting for replies.
                for (int i = 0; i < arr.size(); i++) {
                    String file = arr.get(i);
                    String fileName = FileUtils.getFileName(path);
                    String exName = FileUtils.getNameSuffix(path);
                    int chunk = i;
                    int chunks = arr.size();
                    uploadFile(file, fileName, exName, chunk, chunks);
                }
                Log.i("文件路径：", path);
                Log.i("文件的后缀名称：", FileUtils.getNameSuffix(path));
                Log.i("ed的文本内容：", fiveContentEditText.getText().toString());
            }
        } else {
            ToastTool.Show(getContext(), "选择图片失败", Toast.LENGTH_LONG);
        }
    }

    public void getData() {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("http://course-api.example/CPlan/R3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The saved content is looked up by the course ID currently held in CreateCourse.courseId,
        // with Step 5.
        params.addBodyParameter("ID", CreateCourse.courseId);
        params.addBodyParameter("Step", "5");
        params.addBodyParameter("ItemContent", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取已经保存到第五步成功", result);
                Gson g = new Gson();
                createCourseStepThreeGetEntity = g.fromJson(result, CreateCourseStepThreeGetEntity.class);
                // Message 2 hands the parsed reply to the handler, which rebuilds the editor.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed read only logs, and the editor keeps its current content.
                Log.i("获取已经保存到第五步失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
