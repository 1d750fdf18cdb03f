/*
 * Shows one agree button. Tapping it opens MainActivity2 and finishes this screen.
 */
package com.example.lemitiyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity_ys1 extends AppCompatActivity {
    private Button btn_ty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ys1);
        Window.touming(this);
        btn_ty=(Button)findViewById( R.id. btn_ty);//同意
        btn_ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_ys1.this, MainActivity2.class);
                startActivity(intent);
                // Because this activity is finished, pressing back in MainActivity2 does not
                // return here.
                MainActivity_ys1.this. finish();
            }
        });
    }
}
