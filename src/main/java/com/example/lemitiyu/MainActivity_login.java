/*
 * Signs the user in. The click handler checks that the input is an email or mobile number (using
 * MainActivityZHMM's static checks) and that the password is not empty. It then posts both as JSON
 * through OkhttpUtils. The reply body arrives on OkHttp's worker thread and is passed as message
 * what=1 to a main-thread Handler. The handler reads "msg", then either shows a success toast and
 * closes the screen, or shows a failure toast. A network failure sends no message, so no toast
 * appears.
 */
package com.example.lemitiyu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lemitiyu.utils.OkhttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity_login extends AppCompatActivity {
    private EditText et_phonenum;
    private EditText et_password;
    private Button btn_login;
    private TextView tv_wjmm;
    String urilogin = "https://api.sample-host.example/api.php?action=login";

    /**
     * This field is built while the activity is constructed on the main thread, so the callback
     * runs there and may show toasts.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    // A leading U+FEFF byte order mark would make JSONObject reject the text, so
                    // it is cut off before parsing.
                    if (content != null && content.startsWith("\ufeff")) {
                        content = content.substring(1);
                    }
                    // If parsing fails or "msg" is missing, msg1 stays empty and the failure toast
                    // is shown.
                    String msg1 = "";
                    try {
                        msg1 = new JSONObject(content).getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (msg1.equals("success")) {
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        MainActivity_login.this.finish();
                    } else {
                        Toast.makeText(MainActivity_login.this, "登录失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        Window.touming(this);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);//电话号码
        et_password = (EditText) findViewById(R.id.et_password);//密码
        btn_login = (Button) findViewById(R.id.btn_login);//登录
        tv_wjmm = (TextView) findViewById(R.id.tv_wjmm);//忘记密码
        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity_login.this, MainActivityZHMM.class);
                startActivity(intent);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_phonenum.getText().toString();
                String pass = et_password.getText().toString();
                // "abc" with any password fails both checks and only shows the format toast. An
                // empty password also blocks the request.
                if ((MainActivityZHMM.isEmail(name) || MainActivityZHMM.isMobile(name)) && !pass.equals("")) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", name);
                        params.put("pass", pass);
                        // The same fixed flag string is sent by WebViewUtils.getJsonInfo.
                        params.put("flag", "千亿体育");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkhttpUtils.OkHttpPost(urilogin, params.toString(), new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The HTTP status is not checked, so any body, including an error
                            // page, goes to the handler.
                            String content = response.body().string();
                            Message message = new Message();
                            message.what = 1;
                            message.obj = content;
                            handler.sendMessage(message);
                        }

                        // Failures are ignored here: no message is sent and the user sees nothing.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "手机号或者邮箱账号格式不正确，不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
