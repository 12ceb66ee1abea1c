/*
 * Shows the comments for one watched item and lets the user post a new one. onCreate binds the
 * views and listeners, then fetches the list. Each network call posts its raw response to the
 * handler with a message code: 1 for the comment list and 2 for a post result. The handler parses
 * the response on the main thread and updates the views. A successful post clears the input and
 * fetches the list again, so the list and count reflect the new comment.
 */
package com.nordavo.administrator.childteach;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.CommentFragmentListViewAdapter;
import com.nordavo.administrator.childteach.entity.CommentListEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentActivity extends AppCompatActivity{
    private View mView;
    private EditText commentEt;
    private TextView makeComment;
    private ListView listView;
    private ImageView backImg;
    private TextView countTv;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views even though the HTTP callbacks hand off their results through it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String result = (String) msg.obj;
                    Gson gson = new Gson();
                    // Gson maps the whole list response onto CommentListEntity. The count and the
                    // adapter both read getPublishedList(), so a response without that list would
                    // fail on the next line.
                    CommentListEntity commentEntity = gson.fromJson(result, CommentListEntity.class);
                    // Concatenating with "" passes a String to setText. Passing the raw int would
                    // make TextView treat it as a resource id. For example, three comments show
                    // "3".
                    countTv.setText("" + commentEntity.getPublishedList().size());
                    //得到数据适配器
                    CommentFragmentListViewAdapter adapter = new CommentFragmentListViewAdapter(CommentActivity.this, commentEntity.getPublishedList());
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    String comment = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(comment);
                        // optString yields an empty string when "Success" is absent, so that case
                        // and any value other than "1" leave the input and the list unchanged.
                        String success = jsonObject.optString("Success");
                        if("1".equals(success)){
                            commentEt.setText("");
                            // Re-fetching here, not before the server confirms, means the list
                            // only changes after the post has succeeded.
                            getComment();
                            Toast.makeText(CommentActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Views must be bound before listeners are attached to them, and both before the first
        // fetch whose result fills countTv and listView.
        initView();
        setViewListener();
        getComment();
    }

    private void setViewListener() {
        //发表评论
        makeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String description = commentEt.getText().toString();
                // Only an exactly empty string is rejected. Text such as a single space passes and
                // is sent.
                if(description == null || "".equals(description)){
                    Toast.makeText(CommentActivity.this, "发表内容不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    setMakeComment();
                }
            }
        });

        //返回
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.this.finish();
            }
        });
    }

    private void initView() {
        mView = findViewById(R.id.activity_comment_layout);
        // All views except the back button are looked up under the root layout view.
        commentEt = (EditText) mView.findViewById(R.id.comment_fragment_layout_comment_content_et);
        makeComment = (TextView) mView.findViewById(R.id.comment_fragment_layout_comment_submit);
        listView = (ListView) mView.findViewById(R.id.comment_fragment_layout_listView);
        backImg = (ImageView) findViewById(R.id.activity_comment_back);
        countTv = (TextView) mView.findViewById(R.id.comment_fragment_layout_comment_count);
    }

    public void setMakeComment() {
        RequestParams params = new RequestParams("http://app-server.example/video/SavePublished3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        // Unlike getComment, which calls setUserCode, this request also has the kind code added by
        // the helper.
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The text is read again when the request is built, not taken from the click handler's
        // check.
        params.addBodyParameter("Description", commentEt.getText().toString());
        // The item id comes from the launching Intent. Without that extra, getStringExtra returns
        // null.
        params.addBodyParameter("WatchMainID", getIntent().getStringExtra("WatchMainID"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 发表评论：" + result);
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                // Code 2 routes the response to the post-result branch of the handler.
                handler.sendMessage(msg);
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

    public void getComment() {
        RequestParams params = new RequestParams("http://app-server.example/video/PublishedList3");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("WatchMainID", getIntent().getStringExtra("WatchMainID"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 当前评论列表：" + result);
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                // Code 1 routes the response to the branch that parses it and rebuilds the list.
                handler.sendMessage(msg);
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
}
