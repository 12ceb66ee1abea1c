/*
 * Edits the sixth course-creation step as rich text with inline images, loads any saved content
 * for the shared course id, and saves it back. Picking a gallery image returns through
 * onActivityResult. There the image is scaled for display into mBitmap and split into base64
 * chunks, and each chunk is sent by uploadFile. Network replies are parsed into fields and handed
 * to one Handler. Its message 0 reports the save result, 1 inserts the uploaded image with its
 * returned URL, and 2 renders loaded content. A successful save also replaces the shared course id
 * with the one the server returns.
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
import android.widget.TextView;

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
 * 创建第六步
 */

public class StepSix extends Fragment {
    private View mView;
    private ImageView sixPhotoImg,sixPrintImg;//拍照和打印图标
    private TextView activityTitleTv;//创建的课程的标题
    private HtmlEditText sixContentEdttext;//内容的富文本编辑框

    /**
     * Kept between the pick and the upload reply, because case 1 of the handler inserts this
     * bitmap once the server gives its URL.
     */
    private Bitmap mBitmap;//通过相册获得的bitmap

    /**
     * Overwritten by every chunk reply; case 1 reads whichever arrived last.
     */
    private UploadSuccessEntity uploadSuccessEntity;//上传图片成功的实体类
    /**
     * Save reply; its ID becomes the shared course id on success.
     */
    private StepOneReturn stepOneReturn;//第一步返回的数据实体类
    /**
     * Load reply; only its item content is read.
     */
    private CreateCourseStepThreeGetEntity createCourseStepThreeGetEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before getData here, so the editor exists before any load reply is
        // rendered.
        mView=inflater.inflate(R.layout.create_course_step_six,container,false);
        initView();
        getData();
        return mView;
    }

    public void initView(){
        sixPhotoImg= (ImageView) mView.findViewById(R.id.create_course_six_photoImg);
        sixPrintImg= (ImageView) mView.findViewById(R.id.create_course_six_printImg);
        sixContentEdttext= (HtmlEditText) mView.findViewById(R.id.create_course_six_edittext);
        activityTitleTv= (TextView) mView.findViewById(R.id.title_name_tv);
        // The course title from step one is appended to the label's layout text.
        activityTitleTv.setText(activityTitleTv.getText().toString()+ StepOne.courseTitle);

        /**
         * 打开相册
         */
        sixPhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back in onActivityResult with
                // ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE.
                ImageUtils.toLocalImage(getActivity());
            }
        });

        /**
         * 打印功能
         */
        sixPrintImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing only shows a toast.
                ToastTool.Show(getActivity(),"打印",0);
            }
        });
    }

    /**
     * 保存第六步数据,更新数据库
     */
    public void saveSixData(){
        StepThreePostParameter mParameter=new StepThreePostParameter();
        StepThreePostParameter.Parameter sParameter=mParameter.new Parameter();
        sParameter.setUserCode(RoleJudgeTools.getUserCodeByRole());
        sParameter.setPassWord(Instance.getUser().getPassWord());
        sParameter.setID(CreateCourse.courseId);
        // Step is sent as "5"; the item content is the editor text passed through
        // ImageUtils.sendImgUtil.
        sParameter.setStep("5");
        // The editor's text is converted before sending, so the server gets what sendImgUtil
        // returns rather than the raw editor text.
        sParameter.setItemContent(ImageUtils.sendImgUtil(sixContentEdttext.getText().toString()));

        RequestParams params=new RequestParams("http://course-api.example/CPlan/Add3");
        params.setConnectTimeout(5000);
        params.addParameter("Parameter",sParameter);
        params.setAsJsonContent(true);
        // A failed or cancelled save does nothing visible; only a successful reply reaches the
        // handler.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("新建课程第六步保存成功",result);
                Gson g=new Gson();
                stepOneReturn=g.fromJson(result,StepOneReturn.class);
                handler.sendEmptyMessage(0);
            }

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

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * fragment; network callbacks post message codes 0, 1 and 2 to it.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if(stepOneReturn!=null) {
                        // The save counts as successful only when the success field equals "1"; a
                        // null reply also shows the failure toast.
                        if(stepOneReturn.getSuccess().equals("1")){
                            ToastTool.Show(getActivity(),"保存成功",0);
                            // The shared course id is replaced with the ID the server returns, so
                            // later loads and saves use it.
                            CreateCourse.courseId=stepOneReturn.getID();
                        }else{
                            ToastTool.Show(getActivity(),"保存失败",0);
                        }
                    }else{
                        ToastTool.Show(getActivity(),"保存失败",0);
                    }
                    break;
                case 1://上传图片成功获取图片路径
                    // Nothing is inserted unless the reply carries a URL.
                    if(uploadSuccessEntity!=null&&uploadSuccessEntity.getURL()!=null){
                        String imgPath=uploadSuccessEntity.getURL();

                        // The display-sized mBitmap and the server URL are combined and inserted
                        // into the editor.
                        ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap,imgPath,getActivity()),sixContentEdttext);
                    }
                    break;
                case 2:
                    if(createCourseStepThreeGetEntity!=null){
                        // Non-empty saved content is rendered into the editor by ImgUtil; empty or
                        // null content shows a placeholder text instead, and a null reply leaves
                        // the editor untouched.
                        if(createCourseStepThreeGetEntity.getItemContent()!=null&&!createCourseStepThreeGetEntity.getItemContent().equals("")){
                            ImgUtil img=new ImgUtil(getActivity(),sixContentEdttext,createCourseStepThreeGetEntity.getItemContent());
                            img.initEditText();
                        }else{
                            sixContentEdttext.setText("暂无数据");
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 上传文件，图片
     */
    public void uploadFile(String file,String fileIdName,String exName,int chunk, int chunks){
        // Sends one base64 chunk per request, with its index and the total count, so one image
        // takes as many requests as it has chunks.
        RequestParams params=new RequestParams("http://course-api.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("File",file);//base64字符串
        params.addBodyParameter("Chunk",chunk+"");//第几个字符串
        params.addBodyParameter("Chunks",chunks+"");//总共有多少个字符串
        params.addBodyParameter("IDName",fileIdName);//文件名
        params.addBodyParameter("ExName",exName);//后缀名
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("第六步上传图片成功",result);
                Gson g=new Gson();
                // Each chunk reply overwrites the shared field and posts message 1.
                uploadSuccessEntity=g.fromJson(result,UploadSuccessEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传图片失败",ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any result other than RESULT_OK, including a cancelled pick, shows the failure toast
        // whatever the request code.
        if(resultCode==getActivity().RESULT_OK){
            if(requestCode==ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE){//通过相册选择图片
                int w= ScreenUtils.getInstance(getActivity()).screenW;
                int h= ScreenUtils.getInstance(getActivity()).screenH;
                String path=ImageUtils.getImgPath(getActivity(),data);//图片路径
                // Decoded with sampling toward the screen size, then scaled in the next steps to
                // the editor's width for display.
                Bitmap orBitmap=ImageUtils.decodeSampledBitmapFromResource(path,w,h);

                int wid=sixContentEdttext.getWidth();
                // The editor must already be laid out, since its width sets the scaled bitmap
                // size.
                mBitmap=ImageUtils.reSizeBitmap(orBitmap,wid);


                //需要上传的base64字符串
                List<String> arr = ImageUtils.getImage(path,w,h);
                // Each chunk is written to the log before any upload starts.
                for(String item:arr){
                    Log.i("base字符串",item);
                }
                //将base64字符串分次上传
                for(int i=0;i<arr.size();i++){
                    String file=arr.get(i);
                    String fileName= FileUtils.getFileName(path);
                    String exName=FileUtils.getNameSuffix(path);
                    // Chunk indexes start at 0, so three chunks are sent as 0, 1 and 2, each with
                    // a total of 3.
                    int chunk=i;
                    int chunks=arr.size();
                    // Requests are issued back to back without waiting for earlier replies.
                    uploadFile(file,fileName,exName,chunk,chunks);
                }
                //文件路径
                Log.i("文件路径：",path);
                Log.i("文件的后缀名称：",FileUtils.getNameSuffix(path));
                Log.i("ed的文本内容：",sixContentEdttext.getText().toString());
            }
        }else{
            ToastTool.Show(getContext(),"选择图片失败",1);
        }

    }
    /**
     * 获取课程数据:step=6，填入第六步
     */
    public void getData(){
        RequestParams params=new RequestParams("http://course-api.example/CPlan/R3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // With an empty course id nothing is queried and the editor stays blank.
        if(!CreateCourse.courseId.equals("")){//课程id不为空时才查询
            params.addBodyParameter("ID",CreateCourse.courseId);
            // The query asks for step "6" with ItemContent "0"; the reply is rendered by case 2.
            params.addBodyParameter("Step","6");//查询第几步
            params.addBodyParameter("ItemContent","0");//查询哪几项
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("获取已经保存到第六步成功",result);
                    Gson g=new Gson();
                    createCourseStepThreeGetEntity=g.fromJson(result,CreateCourseStepThreeGetEntity.class);
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A failed load is only logged; the editor keeps its current text.
                    Log.i("获取第六步数据失败",ex.toString());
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
