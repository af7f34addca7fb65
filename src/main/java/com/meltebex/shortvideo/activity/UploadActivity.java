/*
 * Upload screen that tints the status bar, then wires the back image and the img_no view to their
 * listeners; the img_no listener also gets the tv1 text view.
 */
package com.meltebex.shortvideo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltebex.shortvideo.util.StatusBarUtils;
import com.guyonantv.shortvideo.R;

public class UploadActivity extends BaseActivity {

    int tapCount;

    TextView fcmIdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // 沉浸式通知栏
        StatusBarUtils.setColor(this,0xFF07BCC9);

        final TextView textView = (TextView) findViewById(R.id.tv1);
        findViewById(R.id.back_img).setOnClickListener(new UploadBackClickListener(this));
        findViewById(R.id.img_no).setOnClickListener(new UploadVersionClickListener(this, textView));
        fcmIdText = (TextView)findViewById(R.id.fcm_id_tv);
    }
}
