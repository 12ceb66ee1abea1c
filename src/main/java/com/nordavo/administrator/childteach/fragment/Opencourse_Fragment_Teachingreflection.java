/*
 * Loads a course's teaching-reflection text from the server into a rich-text editor, lets the user
 * insert local images, and saves the edited text back. onCreateView reads CurriculumID from the
 * hosting Opencourse activity and starts the GetTReflect request; its result is parsed by
 * parseData into reflectionteaching_entity and then shown. Picking an image leads to
 * onActivityResult, which stores a resized copy in mBitmap and sends the file as base64 chunks
 * through uploadFile. Each successful chunk response is stored in uploadSuccessEntity and posts
 * message 1 to handler, which inserts mBitmap with the returned URL into the editor. The save
 * dialog's button calls postToServ.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Opencourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Opencou_entity_teachin;
import com.nordavo.administrator.childteach.entity.Reflectionteaching_entity;
import com.nordavo.administrator.childteach.entity.UploadSuccessEntity;
import com.nordavo.administrator.childteach.tools.Base64Utils;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ScreenUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Opencourse_Fragment_Teachingreflection extends Fragment{
    /**
     * Copied from the hosting Opencourse activity in onCreateView and sent with both the load and
     * the save request.
     */
    private String CurriculumID;
    private View mView;
    private TextView textV_biao;
    /**
     * Last parsed GetTReflect response, replaced on each parseData call and read by the load
     * callback.
     */
    Reflectionteaching_entity reflectionteaching_entity;
    /**
     * Kept as a field so the button listener inside the dialog can dismiss the dialog that
     * builder.show() returned.
     */
    private AlertDialog dialog;
    HtmlEditText activityPrepare;
    private ImageView insertImg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        mView = inflater.inflate(R.layout.opencourse_fragment_teachingreflection, container, false);
        activityPrepare= (HtmlEditText) mView.findViewById(R.id.activityPrepare);
        textV_biao = (TextView) mView.findViewById(R.id.textV_biao);
        text_teac_activit = (LinearLayout) mView.findViewById(R.id.text_teac_activit);
        insertImg = (ImageView) mView.findViewById(R.id.imageView1);
        insertImg.setOnClickListener(listener);


        text_teac_activit.setOnClickListener(listener);

        // The cast throws ClassCastException unless the host is an Opencourse, and CurriculumID
        // must be read before getDataFromServer, which sends it.
        Opencourse opencourse = (Opencourse)getActivity();
        CurriculumID = opencourse.CurriculumID;
        getDataFromServer();


        return mView;
    }
    private void getDataFromServer() {
        // Credentials come from RoleJudgeTools and Instance, the body is sent as JSON, and the
        // connect timeout is 5000 ms.
        RequestParams requestParams = new RequestParams("http://server.example/NEndC/GetTReflect");
        requestParams.addBodyParameter("UserCode",RoleJudgeTools.getUserCodeByRole());
        requestParams.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        requestParams.addBodyParameter("CurriculumID",CurriculumID);
        requestParams.setAsJsonContent(true);
        requestParams.setConnectTimeout(5000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result+"###############");
                // parseData must run first because the next lines read the entity it fills.
                parseData(result);
                textV_biao.setText(reflectionteaching_entity.TReflect.ActivityTitle);
                // An empty stored reflection clears the editor, and any other text is handed to
                // ImgUtil, whose initEditText fills the editor from it.
                if (reflectionteaching_entity.TReflect.TReflect.equals("")){
                    activityPrepare.setText("");
                }else{
                    ImgUtil imgUtil = new ImgUtil(getActivity(), activityPrepare, reflectionteaching_entity.TReflect.TReflect);
                    imgUtil.initEditText();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Load errors are only printed, so the title and editor keep their layout
                // defaults.
                System.out.println(ex.toString());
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
     * Gson maps the whole response onto Reflectionteaching_entity and replaces any earlier result.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        reflectionteaching_entity = gson.fromJson(result, Reflectionteaching_entity.class);

    }
    private void postToServ() {
        // The save payload reuses the load credentials and CurriculumID, and the editor text goes
        // through ImageUtils.sendImgUtil before it is set as TReflect.
        Opencou_entity_teachin checkattendance_entity =  new Opencou_entity_teachin();
        checkattendance_entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        checkattendance_entity.setPassWord(Instance.getUser().getPassWord());
        checkattendance_entity.setCurriculumID(CurriculumID);
        checkattendance_entity.setTReflect(ImageUtils.sendImgUtil(activityPrepare.getText().toString()));

        Gson g = new Gson();
        RequestParams requestParams = new RequestParams("http://server.example/NEndC/SetTReflect");
        requestParams.setConnectTimeout(5000);
        requestParams.setAsJsonContent(true);

        // The whole entity is serialized as the JSON body instead of being added as separate body
        // parameters.
        requestParams.setBodyContent(g.toJson(checkattendance_entity));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Success is only logged, and the user gets a toast only on failure.
                System.out.println(result+"保存成功=====================Diligent1");
                Log.i("<------> 4.14", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("<------> 4.14", ex.toString());
                // getActivity() is null once the fragment is detached, which can happen before
                // this callback arrives.
                if (getActivity() != null) {
                    ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                System.out.println("==finish==================");
            }
        });
    }
    /**
     * Resized copy of the most recently picked image, read by handler when an upload succeeds and
     * overwritten by the next pick.
     */
    private Bitmap mBitmap;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity ac = getActivity();
        // Any result other than OK, including a cancelled picker, shows the failure toast, while
        // an OK result with another request code does nothing.
        if (resultCode == ac.RESULT_OK) {
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                //从本地获取图片，转成base64分块上传，上传成功后再插入到编辑框
                int w = ScreenUtils.getInstance(getActivity()).screenW;
                // The screen size bounds the sampled decode so a large photo is not loaded at full
                // resolution.
                int h = ScreenUtils.getInstance(getActivity()).screenH;
                String path = ImageUtils.getImgPath(getActivity(),data);
                Bitmap orBitmap = ImageUtils.decodeSampledBitmapFromResource(path, w,h);
                int wid =  activityPrepare.getWidth();
                // The decoded bitmap is scaled again to the editor's current width so the inserted
                // image fits the text area.
                mBitmap = ImageUtils.reSizeBitmap(orBitmap,wid);//压缩
                // The image file, not the resized bitmap, is encoded into a list of base64 chunks,
                // and each chunk is logged.
                ArrayList<String> arr = Base64Utils.file2Base64(path);
                for (String str : arr) {
                    Log.i("base字符串",str);
                }

                // Chunks are sent with a zero-based index and the total count, so three chunks go
                // out as Chunk 0, 1 and 2 with Chunks 3. The requests are asynchronous and start
                // one after another without waiting.
                for(int  i = 0 ;i <arr.size(); i++){
                    String file = arr.get(i);
                    String fileName = FileUtils.getFileName(path);
                    String exName = FileUtils.getNameSuffix(path);
                    int chunk= i;
                    int chunks= arr.size();
                    uploadFile(file,fileName,exName,chunk,chunks);
                }
            }

        } else {
            ToastTool.Show(getActivity(), "选择图片失败", 0);
        }
    }
    /**
     * Posts one chunk with the user's credentials plus file name and suffix, and both chunk values
     * are sent as strings.
     */
    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://server.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("File", file);
        params.addBodyParameter("Chunk", "" + chunk);
        params.addBodyParameter("Chunks", "" + chunks);
        params.addBodyParameter("IDName", fileIdName);
        params.addBodyParameter("ExName", exName);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("上传图片成功", result);
                Gson g = new Gson();
                // The response goes into a shared field that handler reads when it processes
                // message 1.
                uploadSuccessEntity = g.fromJson(result, UploadSuccessEntity.class);
                handler.sendEmptyMessage(1);//上传成功后，获取uri数据，进行插入到编辑框的操作
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed chunk is only logged, so nothing is inserted for it.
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
    private UploadSuccessEntity uploadSuccessEntity;
    private LinearLayout text_teac_activit;
    /**
     * Message 1 inserts mBitmap, tied to the uploaded URL, into the editor, and returning false
     * lets the Handler's own handleMessage run too.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Insertion is skipped when no response has been parsed or the response has no
                    // URL.
                    if (uploadSuccessEntity != null) {
                        if (uploadSuccessEntity.getURL() != null) {
                            String url = uploadSuccessEntity.getURL();
                            ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap,url,getActivity()), activityPrepare);
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * One listener serves both the image button and the save row, and it tells them apart by view
     * id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageView1:
                    // ImageUtils opens image selection, and onActivityResult handles results that
                    // carry GET_LOCAl_IMAGE_REQUEST_CODE.
                    ImageUtils.toLocalImage(getActivity());
                    break;
                case R.id.text_teac_activit:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = View.inflate(getActivity(), R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);

                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postToServ();
                            // postToServ only starts the request, so the dialog closes before the
                            // save result is known.
                            dialog.dismiss();

                        }
                    });
                    builder.setView(view);
                    // The dialog cannot be cancelled, so only its button closes it, and that
                    // button always saves.
                    builder.setCancelable(false);
                    dialog = builder.show();
                    break;
            }

        }
    };
}
