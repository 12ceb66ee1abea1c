/*
 * Third step of course creation: it shows a rich-text editor, loads any content already saved for
 * the current course, lets the user insert a gallery image after uploading it in chunks, and posts
 * the editor text back to the server. Every network callback stores its parsed reply in a field
 * and then sends a message number to the shared handler, which does the UI work: 0 for a save
 * reply, 1 for an uploaded image URL, 2 for loaded content. CreateCourse.courseId is static state
 * shared with the rest of the flow: loading reads it, saving sends it, and a successful save
 * overwrites it.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * 创建课程第三步
 */
public class StepThree extends Fragment implements View.OnClickListener {
    private View mView;
    private HtmlEditText mContentEditText;//步骤三的内容
    private ImageView img;

    private StepOneReturn stepOneReturn;
    private CreateCourseStepThreeGetEntity createCourseStepThreeGetEntity;
    /**
     * Set in onActivityResult before the chunk uploads start and read later by handler case 1, so
     * picking another image before the URL arrives changes which bitmap gets inserted.
     */
    private Bitmap mBitmap;//缩放后插入编辑框的图片
    /**
     * Each chunk response replaces this value and sends message 1, so an image is inserted once
     * for every response that carries a URL.
     */
    private UploadSuccessEntity uploadSuccessEntity;//图片上传后获取的url


    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.create_course_step_three, container, false);
        // The load request is asynchronous and its result reaches the UI only through the handler,
        // so message 2 is processed after init has set mContentEditText even though the request
        // starts first.
        getData();
        init();
        return mView;
    }

    public void init() {
        mContentEditText = (HtmlEditText) mView.findViewById(R.id.create_course_three_editText);
        img = ((ImageView) mView.findViewById(R.id.create_course_three_img));
        // Tapping the image view opens the gallery through onClick; the picked image comes back in
        // onActivityResult.
        img.setOnClickListener(this);


    }

    // 发送第三步的数据
    public void saveStepThreeData() {
        StepThreePostParameter mParameter = new StepThreePostParameter();
        StepThreePostParameter.Parameter sParameter = mParameter.new Parameter();
        sParameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        sParameter.setPassWord(Instance.getUser().getPassWord());
        sParameter.setID(CreateCourse.courseId);
        sParameter.setStep("2");
        // The editor text goes through ImageUtils.sendImgUtil before it is sent as ItemContent, so
        // inserted image spans are sent in whatever form that helper produces.
        sParameter.setItemContent(ImageUtils.sendImgUtil(mContentEditText.getText().toString()));
        RequestParams requestParams = new RequestParams("http://api.example/CPlan/Add3");
        requestParams.setConnectTimeout(5000);
        requestParams.addParameter("Parameter", sParameter);
        // With JSON content enabled, the nested Parameter object becomes the JSON request body
        // under the key "Parameter".
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson g = new Gson();
                // The save reply is parsed with the StepOneReturn shape, and Gson yields null for
                // an empty reply, a case that handler case 0 reports as a failed save.
                stepOneReturn = g.fromJson(result, StepOneReturn.class);
                handler.sendEmptyMessage(0);

            }

            // Errors, cancellations and completion send no message, so a failed request shows no
            // toast.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false from the callback also lets Handler.handleMessage run, and for a
            // plain Handler that does nothing.
            switch (msg.what) {
                case 0:
                    if (stepOneReturn != null) {
                        // The server reports success with the string "1"; the ID it returns then
                        // replaces CreateCourse.courseId, so later loads and saves use the saved
                        // course.
                        if (stepOneReturn.getSuccess().equals("1")) {
                            ToastTool.Show(getActivity(), "保存成功", 0);
                            //保存新增课程返回的ID值
                            CreateCourse.courseId = stepOneReturn.getID();
                        } else {
                            ToastTool.Show(getActivity(), "保存失败", 0);
                        }
                    } else {
                        ToastTool.Show(getActivity(), "保存失败", 0);
                    }
                    break;
                //上传图片到服务器，返回url后加载到htmleditext上
                case 1:
                    // Skips insertion when the reply could not be parsed or carried no URL.
                    if (uploadSuccessEntity != null && uploadSuccessEntity.getURL() != null) {
                        String url = uploadSuccessEntity.getURL();
                        // The scaled bitmap and its server URL are combined into one spannable and
                        // inserted into the editor, so the picture is displayed and the URL stays
                        // in the text.
                        ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap, url, getActivity()), mContentEditText);
                        Log.i("TAG", "handleMessage geturl: " + mContentEditText.getText().toString());
                    }
                    break;
                case 2:
                    if (createCourseStepThreeGetEntity != null) {
                        // Null or empty saved content puts the placeholder text "暂无数据" into the
                        // editor in place of real content.
                        if (createCourseStepThreeGetEntity.getItemContent() == null||createCourseStepThreeGetEntity.getItemContent().equals("")){
                            mContentEditText.setText("暂无数据");
                        }else {
                            // A non-empty saved content string goes to ImgUtil together with the
                            // editor, and its initEditText fills the editor.
                            ImgUtil img = new ImgUtil(getActivity(), mContentEditText, createCourseStepThreeGetEntity.getItemContent());
                            img.initEditText();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    //调用系统相册获取返回图标的方法 ,获取返回图片的地址
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult data: " + data);
        // Any non-OK result shows the failure toast, whatever the request code.
        if (resultCode == getActivity().RESULT_OK) {

            //从相册取图片
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                    // The screen size is the bound for decoding, which keeps the sampled bitmap no
                    // larger than needed.
                    int w = ScreenUtils.getInstance(getActivity()).screenW;
                    int h = ScreenUtils.getInstance(getActivity()).screenH;
                    String path = ImageUtils.getImgPath(getActivity(), data);
                    //压缩成指定大小的Bitmap
                    Bitmap orBitmap = ImageUtils.decodeSampledBitmapFromResource(path, w, h);
                    int wid = mContentEditText.getWidth();
                    // The image is then resized to the editor's current width so the inserted
                    // picture fits the text area.
                    mBitmap = ImageUtils.reSizeBitmap(orBitmap, wid);
                    //获取图片的base字符串
                    List<String> arr = ImageUtils.getImage(path, w, h);
                    for (String str : arr) {
                        Log.i("base字符串", str);
                    }
                    //循环上传到服务器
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
                    Log.i("ed的文本内容：", mContentEditText.getText().toString());
            }
        } else {
            ToastTool.Show(getActivity(), "选择图片失败", 0);
        }
    }

    //把选取的图片上传到服务器，上传完毕后方可接收到服务器返回的url
    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://api.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // RoleJudgeTools chooses and adds the user code field, the same helper that getData uses.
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
                // The reply is parsed into UploadSuccessEntity, whose URL, when present, triggers
                // insertion in handler case 1.
                uploadSuccessEntity = g.fromJson(result, UploadSuccessEntity.class);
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

    //获取已经保存了第三步的数据
    public void getData() {
        RequestParams params = new RequestParams("http://api.example/CPlan/R3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // A course with no saved ID yet skips the request entirely, so the editor stays empty and
        // message 2 is never sent.
        if (!CreateCourse.courseId.equals("")) {
            params.addBodyParameter("ID", CreateCourse.courseId);
            // Step "3" and ItemContent "0" are fixed request fields for reading back this step.
            params.addBodyParameter("Step", "3");
            params.addBodyParameter("ItemContent", "0");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("获取已经保存到第三步成功", result);
                    Gson g = new Gson();
                    createCourseStepThreeGetEntity = g.fromJson(result, CreateCourseStepThreeGetEntity.class);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i("获取已经保存到第三步失败", ex.toString());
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

    @Override
    public void onClick(View v) {
        // Only the image view is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.create_course_three_img:
                ImageUtils.toLocalImage(getActivity());
                break;

        }
    }

}
