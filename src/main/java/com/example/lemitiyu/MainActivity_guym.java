/*
 * About screen that shows BuildConfig.VERSION_NAME after a fixed prefix, e.g. 3.0.3, and a back
 * image whose tap finishes the activity and returns to the previous screen.
 */
package com.example.lemitiyu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity_guym extends AppCompatActivity {
    private ImageView img_fh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guym);
        Window.touming(this);
        img_fh=(ImageView)findViewById( R.id. img_fh);
        ((TextView)findViewById( R.id. tv_version)).setText("版本 " + BuildConfig.VERSION_NAME);
        img_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity_guym.this. finish();
            }
        });
    }
}
