/*
 * Loads, shows and saves a course's activity record: a rich-text editor that can hold images, plus
 * one complete/incomplete choice per class hour. When the view is created, getDataFromServer posts
 * credentials and the course ID and parses the reply with Gson into recommendCompanyBe. It then
 * posts message 2 to the handler, which binds the class-hour list and fills the editor. Picking a
 * local image leads to onActivityResult, which scales the bitmap and uploads its Base64 strings
 * through uploadFile; each successful response posts message 1, which inserts the image with its
 * returned URL into the editor. The save dialog's confirm button calls postToServ, which reads the
 * editor and every visible row's radio state and posts them back.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.Labelchildren;
import com.nordavo.administrator.childteach.Opencourse;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Opencour_Frag_Acientity;
import com.nordavo.administrator.childteach.entity.Opencoure_frag_Activ_entity;
import com.nordavo.administrator.childteach.entity.UploadSuccessEntity;
import com.nordavo.administrator.childteach.tools.Base64Utils;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ScreenUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Opencourse_Fragment_Activityrecord extends Fragment implements View.OnClickListener {
    /**
     * Copied from the hosting Opencourse activity in onCreateView and sent with the load, save and
     * label-children requests.
     */
    private String CurriculumID;
    private View mView;
    HtmlEditText activityPrepare;//Edittext插入图片
    private LinearLayout text_fr_activit;
    private TextView textV_labelchildren;
    private MyListView mylistview;//listview
    /**
     * Overwritten by every upload response, so message 1 always reads the most recently stored
     * response.
     */
    private UploadSuccessEntity uploadSuccessEntity;//上传图片获取Url
    private MyAdapter myAdapter;
    /**
     * Kept as a field so the confirm button's click handler, created inside the dialog, can
     * dismiss it.
     */
    private AlertDialog dialog;
    private ImageView insertImg;
    /**
     * Null until the first load succeeds; message 2 reads its ActivityRecord, and listttt is taken
     * from its ClassHourList.
     */
    Opencoure_frag_Activ_entity recommendCompanyBe;
    /**
     * Scaled copy of the picked image, set before any upload starts so that message 1 can place it
     * once a URL arrives.
     */
    private Bitmap mBitmap;

    /**
     * A Handler built without a looper argument binds to the looper of the thread that constructs
     * the fragment, so network callbacks post here before touching views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Both null checks make a response without a URL skip the insertion silently.
                    if (uploadSuccessEntity != null) {
                        if (uploadSuccessEntity.getURL() != null) {
                            String url = uploadSuccessEntity.getURL();
                            ImageUtils.insertSpannableStringToEditText(ImageUtils.getBitmapMime(mBitmap, url, getActivity()), activityPrepare);

                        }
                    }
                    break;
                case 2:
                    // A new adapter is built on every load, so its rows always reflect the current
                    // listttt.
                    myAdapter = new MyAdapter();
                    mylistview.setAdapter(myAdapter);
                    // An empty record clears the editor; any other text is handed, with the
                    // editor, to ImgUtil, which initialises the editor content from it.
                    if (recommendCompanyBe.ActivityRecord.equals("")) {
                        activityPrepare.setText("");
                    } else {
                        ImgUtil imgUtil = new ImgUtil(getActivity(), activityPrepare, recommendCompanyBe.ActivityRecord);
                        imgUtil.initEditText();
                    }

                    break;
            }

            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });
    /**
     * Class hours from the last loaded record; adapter rows and postToServ both index into it by
     * position.
     */
    private ArrayList<Opencoure_frag_Activ_entity.ClassHour> listttt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.opencourse_fragment_activityrexord, container, false);
        mylistview = (MyListView) mView.findViewById(R.id.mylistview);
        textV_labelchildren = (TextView) mView.findViewById(R.id.textV_labelchildren);
        text_fr_activit = (LinearLayout) mView.findViewById(R.id.text_fr_activit);
        activityPrepare = (HtmlEditText) mView.findViewById(R.id.activity_prepare_tv);
        // The label text and the save area share the field listener, while the insert icon uses
        // this fragment's own onClick.
        textV_labelchildren.setOnClickListener(listener);
        text_fr_activit.setOnClickListener(listener);
        insertImg = (ImageView) mView.findViewById(R.id.imageView4);
        insertImg.setOnClickListener(this);
        // This cast requires the fragment to be hosted by Opencourse; any other host throws
        // ClassCastException.
        Opencourse opencourse = (Opencourse) getActivity();
        CurriculumID = opencourse.CurriculumID;
        // The load runs each time the view is recreated, so a fragment returning from the back
        // stack fetches the record again.
        getDataFromServer();
        return mView;
    }

    private void getDataFromServer() {
        // The credentials and the course ID are sent as a JSON body, with a 5-second connect
        // timeout.
        RequestParams params = new RequestParams("http://service.example/NEndC/GetARecord");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("CurriculumID", CurriculumID);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "###############");
                // The order matters: parse first, then copy the class-hour list, then post message
                // 2, because the adapter built for message 2 reads listttt.
                parseData(result);
                listttt = recommendCompanyBe.ClassHourList;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the error is only logged, so the list stays empty and the editor
                // keeps whatever it held.
                Log.i("<{--------}>", ex.toString() + "{000000000000000}");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void parseData(String result) {
        Gson gson = new Gson();
        recommendCompanyBe = gson.fromJson(result, Opencoure_frag_Activ_entity.class);
    }

    private void postToServ() {

        // Assembles the save request as one entity that Gson serialises, unlike the load and
        // upload requests, which add separate body parameters.
        Opencour_Frag_Acientity checkattendance_entity = new Opencour_Frag_Acientity();
        checkattendance_entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        checkattendance_entity.setPassWord(Instance.getUser().getPassWord());
        checkattendance_entity.setCurriculumID(CurriculumID);
        // The editor text is passed through ImageUtils.sendImgUtil before it is stored as the
        // record.
        checkattendance_entity.setActivityRecord(ImageUtils.sendImgUtil(activityPrepare.getText().toString()));
        ArrayList<Opencour_Frag_Acientity.ClassHourListBean> ClassHourList = new ArrayList<>();
        // Child view i is paired with listttt entry i, so the children must be laid out from
        // adapter position 0. For example, with three hours, children 0 to 2 take the HourOrder of
        // entries 0 to 2.
        int itemCount = mylistview.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = mylistview.getChildAt(i);
            String HourOrder = listttt.get(i).HourOrder;
            RadioButton radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
            RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
            Opencour_Frag_Acientity.ClassHourListBean dailyList = new Opencour_Frag_Acientity.ClassHourListBean();
            dailyList.setHourOrder(HourOrder);
            // radioButton1 marks the class hour as complete
            dailyList.setIsComplete(radioButton1.isChecked() + "");
            ClassHourList.add(dailyList);
        }
        checkattendance_entity.setClassHourList(ClassHourList);

        Gson g = new Gson();
        RequestParams params = new RequestParams("http://service.example/NEndC/SetARecord");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.setBodyContent(g.toJson(checkattendance_entity));
        Log.i("用户名", checkattendance_entity.getUserCode());
        Log.i("id", checkattendance_entity.getCurriculumID());
        Log.i("for内容", checkattendance_entity.getActivityRecord());
        // Logs each row's hour order and completion flag exactly as they will be serialised.
        for (int i = 0; i < checkattendance_entity.getClassHourList().size(); i++) {
            Log.i("index", checkattendance_entity.getClassHourList().get(i).getHourOrder());
            Log.i("选中状态", checkattendance_entity.getClassHourList().get(i).getIsComplete());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success is only logged, so the user gets a toast only on failure.
                System.out.println(result + "保存成功=====================Diligent1");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // The callback can fire after the fragment has detached, when getActivity returns
                // null and a toast cannot be shown.
                if (getActivity() != null) {
                    ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                System.out.println("==finish==================");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only insertImg registers the fragment itself as its listener, so any click routed here
        // opens the image picker.
        ImageUtils.toLocalImage(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Any result other than RESULT_OK shows the failure toast, whatever the request code.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == ImageUtils.GET_LOCAl_IMAGE_REQUEST_CODE) {
                int w = ScreenUtils.getInstance(getActivity()).screenW;
                int h = ScreenUtils.getInstance(getActivity()).screenH;
                String path = ImageUtils.getImgPath(getActivity(), data);
                // The image is first decoded sampled to the screen size, then resized to the
                // editor's current width for display.
                Bitmap orBitmap = ImageUtils.decodeSampledBitmapFromResource(path, w, h);
                int wid = activityPrepare.getWidth();
                mBitmap = ImageUtils.reSizeBitmap(orBitmap, wid);
                ArrayList<String> arr = Base64Utils.file2Base64(path);
                for (String str : arr) {
                    Log.i("base字符串", str);
                }
                // Every Base64 string is uploaded at once, without waiting for earlier ones. For
                // example, three strings go out as Chunk 0, 1 and 2, each with Chunks 3 and the
                // same IDName and ExName taken from the path.
                for (int i = 0; i < arr.size(); i++) {
                    String file = arr.get(i);
                    String fileName = FileUtils.getFileName(path);
                    String exName = FileUtils.getNameSuffix(path);
                    int chunk = i;
                    int chunks = arr.size();
                    uploadFile(file, fileName, exName, chunk, chunks);
                }
            }
        } else {
            ToastTool.Show(getActivity(), "选择图片失败", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Posts one Base64 piece with its index and total count, along with the file's name and
     * extension and the user's credentials.
     */
    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://service.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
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
                // Each successful piece replaces uploadSuccessEntity and posts message 1, so every
                // response that carries a URL inserts the image once more.
                uploadSuccessEntity = g.fromJson(result, UploadSuccessEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上传图片失败", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds one row per class hour in listttt, each showing the hour's number and a pair of radio
     * buttons.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, before the first load or when the reply has no hours, shows zero rows.
            return listttt != null ?
                    listttt.size() : 0;
        }

        /**
         * Returns the field itself, so callers see and can change the adapter's live list.
         */
        public ArrayList<Opencoure_frag_Activ_entity.ClassHour> getDatasFromAsapter() {
            return listttt;
        }

        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // New rows start with both buttons unchecked; recycled rows keep their holder and are
            // reset below.
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.opencourse_fragment_liv_imt, null);
                holder = new ViewHolder();
                holder.tex_classhour = (TextView) view.findViewById(R.id.tex_classhour);
                holder.rggg = (RadioGroup) view.findViewById(R.id.rggg);
                holder.radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
                holder.radioButton2 = (RadioButton) view.findViewById(R.id.radioButton2);
                holder.radioButton1.setChecked(false);
                holder.radioButton2.setChecked(false);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tex_classhour.setText("课时" + listttt.get(position).HourOrder);
            // Only the exact text "true" checks radioButton1; any other value checks radioButton2.
            if (listttt.get(position).IsComplete.equals("true")) {
                holder.radioButton1.setChecked(true);
            } else {
                holder.radioButton2.setChecked(true);
            }

            return view;
        }


        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            TextView tex_classhour;
            RadioGroup rggg;
            RadioButton radioButton1;
            RadioButton radioButton2;
        }
    }

    /**
     * Handles the label text, which opens the label-children screen, and the save area, which
     * opens the confirm dialog. Its imageView4 case opens the picker too, but insertImg is
     * registered with the fragment's own onClick.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textV_labelchildren:
                    Intent intent = new Intent(getActivity(), Labelchildren.class);
                    // The course ID travels as an intent extra so the label screen works on the
                    // same course.
                    intent.putExtra("CurriculumID", CurriculumID);
                    startActivity(intent);
                    break;
                case R.id.text_fr_activit: // 点击保存
                    /*
                     *自定义对话框
                     */
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = View.inflate(getActivity(),
                            R.layout.shiujijiamm_duihuakuang1, null);

                    Button butt_shezhianniu2 = (Button) view
                            .findViewById(R.id.butt_shezhianniu2);

                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            postToServ();
                            // The save request is asynchronous, so the dialog closes right away
                            // rather than after the server replies.
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // Back presses and outside touches cannot close the dialog; the confirm button
                    // shown here saves and then dismisses it.
                    builder.setCancelable(false);
                    dialog = builder.show();

                    break;
                case R.id.imageView4:
                    ImageUtils.toLocalImage(getActivity());
                    break;
            }
        }
    };
}
