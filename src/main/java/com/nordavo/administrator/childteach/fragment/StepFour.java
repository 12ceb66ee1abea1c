/*
 * Runs step four of course creation: it loads this step's saved draft into an EditText, lets the
 * user insert pictures, and saves the text back to the server. onCreateView fetches the draft for
 * the shared CreateCourse.courseId. Tapping the image view starts image selection.
 * onActivityResult scales the picked picture, splits the file into Base64 chunks and uploads each
 * one. saveFourData posts the editor content. Every network callback parses its reply into a field
 * and sends the handler a code (0 save, 1 upload, 2 draft), and the handler then shows toasts or
 * changes the editor.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StepFour extends Fragment {

    private View mView;
    private EditText fourContentEditText;
    private ImageView fourAddImg;
    /**
     * Parsed reply to saveFourData; the network callback writes it and handler case 0 reads it.
     */
    private StepOneReturn stepOneReturn;
    /**
     * Parsed reply to the latest chunk upload; each chunk reply overwrites it before handler case
     * 1 reads it.
     */
    private UploadSuccessEntity uploadSuccessEntity;
    /**
     * Parsed draft reply from getData, read by handler case 2.
     */
    private CreateCourseStepThreeGetEntity createCourseStepThreeGetEntity;
    private String id = "";
    /**
     * Picked image scaled to the editor width in onActivityResult; kept until an upload reply
     * supplies the URL that case 1 pairs it with.
     */
    private Bitmap mBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.create_course_step_four, container, false);
        // getData runs before initView; the EditText is only touched later, when handler case 2
        // processes the draft reply.
        getData();
        initView();

        return mView;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        fourContentEditText = (EditText) mView.findViewById(R.id.create_course_four_editText);
        fourAddImg = (ImageView) mView.findViewById(R.id.create_course_four_img);
        fourAddImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts local image selection from the hosting activity; onActivityResult handles
                // the outcome when the request code matches.
                ImageUtils.toLocalImage(getActivity());
            }
        });
    }

    /**
     * Created without an explicit looper, so messages run on the thread that builds the fragment;
     * callbacks only store results and post a code here.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    //////////////////保存步骤4数据//////////////////
                    if (stepOneReturn != null) {
                        // A success code of "1" means saved; the returned ID becomes the shared
                        // CreateCourse.courseId, so later steps and getData use the same course.
                        if (stepOneReturn.getSuccess().equals("1")) {
                            ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                            //保存成功后获取保存到服务器的ID
                            CreateCourse.courseId = stepOneReturn.getID();
                        } else {
                            ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:

                    //////////////////上传图片//////////////////
                    if (uploadSuccessEntity != null) {
                        // Runs once per chunk reply; the image span is built from mBitmap and the
                        // URL and inserted only when the reply carries a URL.
                        if (uploadSuccessEntity.getURL() != null) {
                            String mUrl = uploadSuccessEntity.getURL();
                            SpannableString beforePagingBitmap = ImageUtils.getBitmapMime(mBitmap, mUrl, getActivity());
                            ImageUtils.insertSpannableStringToEditText(beforePagingBitmap, fourContentEditText);
                        }
                    }
                    break;
                case 2:

                    //////////////////获取已保存草稿////////////////////
                    if (createCourseStepThreeGetEntity != null) {
                        // A missing or empty draft shows placeholder text; otherwise ImgUtil
                        // rebuilds the stored content into the editor.
                        if (createCourseStepThreeGetEntity.getItemContent() == null
                                || createCourseStepThreeGetEntity.getItemContent().equals("")) {
                            fourContentEditText.setText("暂无数据");
                        } else {
                            ImgUtil img = new ImgUtil(getActivity(), fourContentEditText,
                                    createCourseStepThreeGetEntity.getItemContent());
                            img.initEditText();
                        }
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * 保存步骤四内容，JSON
     */
    public void saveFourData() {
        StepThreePostParameter mParameter = new StepThreePostParameter();
        // Parameter is an inner class, so it has to be created through a StepThreePostParameter
        // instance.
        StepThreePostParameter.Parameter sParameter = mParameter.new Parameter();
        sParameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        sParameter.setPassWord(Instance.getUser().getPassWord());
        sParameter.setID(CreateCourse.courseId);
        sParameter.setStep("3");
        // The editor text goes through ImageUtils.sendImgUtil, and its output is what gets sent as
        // ItemContent.
        sParameter.setItemContent(ImageUtils.sendImgUtil(fourContentEditText.getText().toString()));

        RequestParams requestParams = new RequestParams("http://server.example/CPlan/Add3");
        requestParams.setConnectTimeout(5000);
        requestParams.addParameter("Parameter", sParameter);
        // Sent as a JSON body, with the whole Parameter object as one field and a 5 second connect
        // timeout.
        requestParams.setAsJsonContent(true);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建课程第四步", result);
                Gson g = new Gson();
                // Parsing happens in the callback and the UI work is left to handler case 0;
                // malformed JSON makes fromJson throw before any message is sent.
                stepOneReturn = g.fromJson(result, StepOneReturn.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed; no message reaches the handler, so the user gets no
                // toast.
                System.out.println(ex.toString() + "-----------------------");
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
     * 上传图片
     *
     * @param file       文件块的Base64字符串
     * @param fileIdName 文件名
     * @param exName     文件后缀名，如：png
     * @param chunk      文件块序号
     * @param chunks     文件总块数
     */
    public void uploadFile(final String file, final String fileIdName, final String exName, final int chunk, final int chunks) {
        // Each call posts one chunk with its zero-based index and the chunk total as strings; a
        // three-chunk image gives calls with Chunk 0, 1 and 2, each with Chunks 3.
        RequestParams params = new RequestParams("http://server.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        //上传文件Base64
        params.addBodyParameter("File", file);
        //块序号
        params.addBodyParameter("Chunk", chunk + "");
        //总块数
        params.addBodyParameter("Chunks", chunks + "");
        //文件名
        params.addBodyParameter("IDName", fileIdName);
        //文件扩展名
        params.addBodyParameter("ExName", exName);

        // Chunk requests are not chained to one another, so replies can arrive in any order and
        // each one triggers case 1.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("上传图片成功", result);
                Gson g = new Gson();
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

    /**
     * 获取本地图片结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Intent 内容
        Log.i("tag", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any result other than RESULT_OK, such as a cancelled picker, shows the failure toast
        // whatever the request code was.
        if (resultCode == getActivity().RESULT_OK) {

            //相册图片
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                // The screen size bounds both the preview decode and the chunk encoding of the
                // picked file.
                int mScreenWidth = ScreenUtils.getInstance(getActivity()).screenW;
                int mScreenHeight = ScreenUtils.getInstance(getActivity()).screenH;

                String path = ImageUtils.getImgPath(getActivity(), data);
                Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(path, mScreenWidth, mScreenHeight);
                int width = fourContentEditText.getWidth();
                // The sampled bitmap is scaled to the editor's current width and kept for
                // insertion once an upload reply arrives.
                mBitmap = ImageUtils.reSizeBitmap(bitmap, width);

                // Turns the picked file into a list of Base64 strings, one per chunk.
                List<String> mStrings = ImageUtils.getImage(path, mScreenWidth, mScreenHeight);
                //输出图片各块的Base64字符串
                for (String aa : mStrings) {
                    Log.i("base字符串", aa);
                }

                // Uploads go out in index order with chunk = i and chunks = list size; file name
                // and suffix come from the same path for every chunk.
                for (int i = 0; i < mStrings.size(); i++) {
                    String file = mStrings.get(i);
                    String fileName = FileUtils.getFileName(path);
                    String exName = FileUtils.getNameSuffix(path);
                    final int chunk = i;
                    final int chunks = mStrings.size();

                    uploadFile(file, fileName, exName, chunk, chunks);
                }

                Log.i("文件路径：", path);
                Log.i("文件的后缀名称：", FileUtils.getNameSuffix(path));
                Log.i("ed的文本内容：", fourContentEditText.getText().toString());
            }
        } else {
            ToastTool.Show(getActivity(), "选择图片失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取该课程草稿
     * action=R3
     */
    public void getData() {
        RequestParams params = new RequestParams("http://server.example/CPlan/R3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        // Without a course ID no request is sent, and the editor keeps its layout text.
        if (CreateCourse.courseId.equals("")) {
            ToastTool.Show(getActivity(), "参数错误", Toast.LENGTH_SHORT);
        } else {
            params.addBodyParameter("ID", CreateCourse.courseId);
            // Step "4" is sent along with the course ID to ask for this step's draft.
            params.addBodyParameter("Step", "4");
            params.addBodyParameter("ItemContent", "0");

            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.i("获取已经保存到第四步成功", result);
                    Gson g = new Gson();
                    // The parsed draft is passed to handler case 2 for display.
                    createCourseStepThreeGetEntity = g.fromJson(result, CreateCourseStepThreeGetEntity.class);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failures are only logged, so the editor keeps whatever text it had.
                    Log.i("获取已经保存到第四步失败", ex.toString());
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
}
