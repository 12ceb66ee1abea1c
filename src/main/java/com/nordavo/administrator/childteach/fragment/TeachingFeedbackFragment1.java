/*
 * Lets the director view and edit the kindergarten check for the course in DirectorCheck.id. The
 * fragment loads the current state from GetKindCheck and shows it as a pass/not-pass choice plus
 * rich text. A tap on the edit text's bottom drawable opens the image picker. The picked image is
 * split into string chunks and each chunk is posted to File/Upload, and a returned URL inserts the
 * image into the text. saveData posts the chosen state and the text to SetKindCheck. Each network
 * callback stores its parsed result in a field and then signals the shared handler with message 0,
 * 1 or 2 on the looper thread.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.DirectorCheck;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.CheckSaveReturn;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.TeacherFeedBackGetEntity;
import com.nordavo.administrator.childteach.entity.UploadSuccessEntity;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ScreenUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyScrollView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeachingFeedbackFragment1 extends Fragment implements View.OnTouchListener {
    private View mView;
    RadioGroup rbGroup;
    RadioButton passRb;
    RadioButton notPassRb;
    EditText contentEd;
    MyScrollView myScrollView;
    TeacherFeedBackGetEntity teacherFeedBackGetEntity;
    private UploadSuccessEntity uploadSuccessEntity;
    private Bitmap mBitmap;
    private CheckSaveReturn checkSaveReturn;
    private DirectorCheck directorCheck;
    /**
     * Message 0 fills the form from teacherFeedBackGetEntity. Message 1 inserts an uploaded image.
     * Message 2 reports the save result.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setDataForView(teacherFeedBackGetEntity);
                    break;
                case 1:
                    if (uploadSuccessEntity != null && uploadSuccessEntity.getURL() != null) {
                        String url = uploadSuccessEntity.getURL();
                        // The inserted span pairs mBitmap, the most recently picked and resized
                        // image, with the URL returned by the server.
                        ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap, url, getActivity()), contentEd);
                    }
                    break;
                case 2:
                    // A success code of "1" shows the saved toast, and any other code shows the
                    // server's message. A null result from parsing shows nothing.
                    if (checkSaveReturn != null && checkSaveReturn.getSuccess().equals("1")) {
                        ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                    } else if (checkSaveReturn != null) {
                        ToastTool.Show(getActivity(), checkSaveReturn.getMessage(), Toast.LENGTH_SHORT);
                    }
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.teaching_feedback_fragment_layout1, container, false);
        initView();
        // Without a connection no request is made, so the form stays empty until the fragment is
        // created again.
        if (NetTools.isNetworkConnected(getActivity())) {
            getDataFromServer();
        } else {
            ToastTool.Show(getActivity(), "网络错误", Toast.LENGTH_SHORT);
        }
        return mView;
    }

    public void initView() {
        // This casts the host activity, so hosting the fragment in any activity other than
        // DirectorCheck throws ClassCastException.
        directorCheck = (DirectorCheck) getActivity();
        rbGroup = (RadioGroup) mView.findViewById(R.id.rg_radioGroup);
        passRb = (RadioButton) mView.findViewById(R.id.rb_pass);
        notPassRb = (RadioButton) mView.findViewById(R.id.rb_notPass);
        contentEd = (EditText) mView.findViewById(R.id.content_tv);
        // The fragment is the edit text's touch listener, which is how onTouch detects taps on the
        // image drawable.
        contentEd.setOnTouchListener(this);
    }

    public void getDataFromServer() {
        RequestParams params = new RequestParams("http://server.example/EndC/GetKindCheck");
        // The user code comes from the admin info when IsAdmin is "true", otherwise from the post
        // info. If neither applies, a toast is shown but the request is still sent without a
        // UserCode.
        if (Instance.getUser().getIsAdmin().equals("true") && Instance.getUser().getAdminInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else if (Instance.getUser().getIsPost().equals("true") && Instance.getUser().getPostInfo() != null) {
            params.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        } else {
            ToastTool.Show(getActivity(), "用户信息不完整", Toast.LENGTH_SHORT);
        }
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", DirectorCheck.id);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("T--Success", result);
                Gson g = new Gson();
                teacherFeedBackGetEntity = g.fromJson(result, TeacherFeedBackGetEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback can arrive after the fragment is detached, when getActivity returns
                // null, so the toast is guarded.
                if (getActivity() != null) {
                    ToastTool.Show(getActivity(), "网络错误", Toast.LENGTH_SHORT);
                }
                Log.i("T-Error-", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setDataForView(TeacherFeedBackGetEntity teacherFeedBackGetEntity) {
        if (teacherFeedBackGetEntity != null) {
            // Only the matching button is checked here. Any other state clears both buttons.
            if (teacherFeedBackGetEntity.getKindCheck().getPlanState().equals("18")) {
                passRb.setChecked(true);
            } else if (teacherFeedBackGetEntity.getKindCheck().getPlanState().equals("17")) {
                notPassRb.setChecked(true);
            } else {
                passRb.setChecked(false);
                notPassRb.setChecked(false);
            }
            ImgUtil img = new ImgUtil(getActivity(), contentEd, teacherFeedBackGetEntity.getKindCheck().getKindCheck());
            img.initEditText();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a tap on the bottom drawable opens the local image picker
        Drawable drawable = contentEd.getCompoundDrawables()[3];
        if (drawable == null)
            return false;
        // Acting only on ACTION_UP opens the picker once per tap instead of once per event.
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The hit box is horizontally centred and ends at the bottom padding edge. Its height is
        // the drawable's intrinsic width. For a 600x400 view with 16 padding and a 48 drawable, it
        // covers x 276–324 and y 336–384.
        int y1 = contentEd.getHeight() - contentEd.getPaddingBottom() - drawable.getIntrinsicWidth();
        int y2 = contentEd.getHeight() - contentEd.getPaddingBottom();
        int halfWid = (contentEd.getWidth() - drawable.getIntrinsicWidth()) / 2;
        int x1 = halfWid;
        int x2 = halfWid + drawable.getIntrinsicWidth();
        if (event.getY() < y1 || event.getY() > y2) {
            return false;
        }
        if (event.getX() < x1 || event.getX() > x2) {
            return false;
        }
        ImageUtils.toLocalImage(getActivity());
        // Returning false in every case lets the EditText still handle the touch, for focus and
        // cursor placement.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK shows the image-selection failure toast, whatever the request
        // code.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                int w = ScreenUtils.getInstance(getActivity()).screenW;
                int h = ScreenUtils.getInstance(getActivity()).screenH;
                String path = ImageUtils.getImgPath(getActivity(), data);
                // The image is first decoded sampled to screen size, then resized to the edit
                // text's width for display.
                Bitmap orBitmap = ImageUtils.decodeSampledBitmapFromResource(path, w, h);
                int wid = contentEd.getWidth();
                mBitmap = ImageUtils.reSizeBitmap(orBitmap, wid);
                List<String> arr = ImageUtils.getImage(path, w, h);
                for (String str : arr) {
                    Log.i("base字符串", str);
                }
                // upload the encoded image chunk by chunk
                for (int i = 0; i < arr.size(); i++) {
                    String file = arr.get(i);
                    // The file name and suffix come from the same path, so every chunk of one
                    // image carries identical IDName and ExName values.
                    String fileName = FileUtils.getFileName(path);
                    String exName = FileUtils.getNameSuffix(path);
                    int chunk = i;
                    int chunks = arr.size();
                    uploadFile(file, fileName, exName, chunk, chunks);
                }
                Log.i("文件路径：", path);
                Log.i("文件的后缀名称：", FileUtils.getNameSuffix(path));
                Log.i("ed的文本内容：", contentEd.getText().toString());
            }
        } else {
            ToastTool.Show(getActivity(), "选择图片失败", Toast.LENGTH_SHORT);
        }
    }

    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://server.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("File", file);
        // Chunk is the zero-based index and Chunks is the total, so three pieces are sent as 0/3,
        // 1/3 and 2/3.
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

    public void saveData() {
        RequestParams params = new RequestParams("http://server.example/EndC/SetKindCheck");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", DirectorCheck.id);
        // If neither button is checked, PlanState is sent as an empty string.
        String planState = "";
        if (passRb.isChecked()) {
            planState = "18";
        } else if (notPassRb.isChecked()) {
            planState = "17";
        }
        params.addBodyParameter("PlanState", planState);
        params.addBodyParameter("KindCheck", contentEd.getText().toString());
        Log.i("userCode",RoleJudgeTools.getUserCodeByRole());
        Log.i("PlanState",planState);
        Log.i("id",DirectorCheck.id);
        Log.i("KindCheck",contentEd.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("save Success", result);
                Gson g = new Gson();
                // The save result is parsed here and shown by the handler's message 2 branch on
                // the looper thread.
                checkSaveReturn = g.fromJson(result, CheckSaveReturn.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Save failures are only logged, with no toast to the user.
                Log.i("save Errar", ex.toString());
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
