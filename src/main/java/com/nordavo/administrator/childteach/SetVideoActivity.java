/*
 * Handles a video-setup screen with three choices: the title-bar back image closes it, the
 * upload-existing-video image only shows a toast, and the camera image opens
 * RecordVideoSetActivity.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class SetVideoActivity extends AppCompatActivity {

    private View topTitle;
    private ImageView back, uploadHaveViedo, camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_video);
        initView();
        // Listeners are attached after initView because they use the image fields it assigns.
        setViewOnClickListener();
    }

    private void initView() {
        topTitle = findViewById(R.id.unclosed_course_topTitle_layout);
        // The back image is searched inside the included title layout rather than the whole
        // screen.
        back = (ImageView) topTitle.findViewById(R.id.unclosed_course_topTitle_img_back);
        uploadHaveViedo = (ImageView) findViewById(R.id.set_video_havevideo);
        camera = (ImageView) findViewById(R.id.set_video_use_camera);
    }

    private void setViewOnClickListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetVideoActivity.this.finish();
            }
        });
        uploadHaveViedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upload happens; the tap only shows a short notice.
                Toast.makeText(SetVideoActivity.this,"该功能需申请后使用",Toast.LENGTH_SHORT).show();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed to the recording screen, and this screen stays open beneath
                // it.
                Intent intent = new Intent(SetVideoActivity.this,RecordVideoSetActivity.class);
                startActivity(intent);
            }
        });

    }
}
