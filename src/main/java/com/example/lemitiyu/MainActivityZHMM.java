/*
 * Password reset screen. The user enters a phone number or email, asks for a verification code and
 * then submits the code with a new password. Both requests go through OkhttpUtils.OkHttpPost with
 * JSON bodies. Their callbacks run off the main thread and only turn the outcome into a Message
 * (what 1 to 4) for the main-thread Handler, which parses the reply and shows toasts. The
 * send-code view swaps its listener after sending and gets sendCode back when sending fails.
 */
package com.example.lemitiyu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lemitiyu.utils.OkhttpUtils;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityZHMM extends AppCompatActivity {
    public static final String REGEX_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * Exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more. For example, 13812345678 matches
     * and 12812345678 does not.
     */
    public static final String REGEX_MOBILE = "[1][3578]\\d{9}";
    private EditText et_phonenummm;
    private EditText et_passwordmm;
    private Button btn_xg;
    private TextView tv_fhmm;
    private EditText et_code1;
    String urizh = "https://api.sample-host.example/api.php?action=findPass";
    String urizh1 = "https://api.sample-host.example/api.php?action=sign";
    private TextView et_yzm11;
    /**
     * Keeps the original send listener so the Handler can reinstate it after a failed send.
     */
    private View.OnClickListener sendCode;

    /**
     * The Handler is built in a field initializer on the main thread, so messages from OkHttp
     * threads are handled there. The what codes are: 1 is the reset reply, 2 the code reply, 3 a
     * code-request network failure and 4 a reset-request network failure.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    // Strips a leading byte-order mark, which org.json would reject because the
                    // text must begin with '{'.
                    if (content != null && content.startsWith("\ufeff")) {
                        content = content.substring(1);
                    }
                    JSONObject sunObject;
                    try {
                        sunObject = new JSONObject(content);
                        // Success only when "msg" equals "success" exactly. A reply without "msg"
                        // throws JSONException, which is only printed, so no toast appears.
                        String msg1 = sunObject.getString("msg");
                        if (msg1.equals("success")) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        MainActivityZHMM. this.finish();
                        } else {
                            Toast.makeText(MainActivityZHMM.this, "修改失败，检查手机号是否正确", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    String content1 = (String) msg.obj;
                    if (content1 != null && content1.startsWith("\ufeff")) {
                        content1 = content1.substring(1);
                    }
                    JSONObject sunObject1;
                    try {
                        sunObject1 = new JSONObject(content1);
                        String msg2 = sunObject1.getString("msg");
                        if (msg2.equals("success")) {
                            Toast.makeText(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivityZHMM.this, "短信发送失败，检查手机号是否正确", Toast.LENGTH_LONG).show();
                            // Restores the label and sendCode so the user can ask for a code
                            // again.
                            et_yzm11.setText("发送");
                            et_yzm11.setOnClickListener(sendCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    // no code was sent: the button sends again, then the toast of case 4 shows
                    et_yzm11.setText("发送");
                    et_yzm11.setOnClickListener(sendCode);
                case 4:
                    Toast.makeText(MainActivityZHMM.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_z_h_m_m);
        Window.touming(this);
        et_phonenummm = (EditText) findViewById(R.id. et_phonenummm);//电话号码
        et_passwordmm=(EditText)findViewById( R.id. et_passwordmm);//密码
        btn_xg=(Button)findViewById( R.id. btn_xg);//修改
        tv_fhmm=(TextView)findViewById( R.id. tv_fhmm);
        et_code1=(EditText)findViewById( R.id. et_code1);//验证码
        et_yzm11=(TextView)findViewById( R.id. et_yzm11);//验证码发送
        tv_fhmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityZHMM.this, MainActivity_login.class);
                startActivity(intent);
            }
        });

        // The assignment inside the argument stores this listener in sendCode at the moment it is
        // registered.
        et_yzm11.setOnClickListener(sendCode = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = et_phonenummm.getText().toString();//电话号码
                if (isEmail(name) || isMobile(name)) {
                    // The label changes before any reply arrives; a later failure (message 2
                    // without success, or message 3) resets it.
                    et_yzm11.setText("已发送");
                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", name);
                        params.put("flag", "千亿体育");
                        Log.i("sss1", params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // urizh receives only phone and flag. The callbacks only read the body and
                    // post a Message, leaving all UI work to the Handler.
                    OkhttpUtils.OkHttpPost( urizh, params.toString(), new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            String content = response.body().string();
                            Message message = new Message();
                            message.what = 2;
                            message.obj = content;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            handler.sendEmptyMessage(3);
                        }
                    });
                    // Installed right after the request is queued, so further taps only toast.
                    // After a successful send it stays for the life of this activity.
                    et_yzm11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), "已发送，请勿重新点击发送", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "手机号或者邮箱账号格式不正确，不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_phonenummm.getText().toString();
                String pass = et_passwordmm.getText().toString();
                String code = et_code1.getText().toString();

                // Only the account format and a non-empty password are checked locally; the code
                // is sent as typed, even when it is empty.
                if ((isEmail(name) || isMobile(name)) && !pass.equals("")) {


                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", name);
                        params.put("code", code);
                        params. put("pass", pass);
                        params.put("flag", "千亿体育");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkhttpUtils.OkHttpPost( urizh1, params.toString(), new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            String content = response.body().string();

                            Message message = new Message();
                            message.what = 1;
                            message.obj = content;
                            handler.sendMessage(message);


                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure on reset only toasts; the send-code view is left
                            // as it is.
                            handler.sendEmptyMessage(4);
                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "手机号或者邮箱账号格式不正确，不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });






    }
    //判断是否为邮箱
    public static boolean isEmail(String string) {
        // Pattern.matches compiles the regex on each call and requires the whole string to match,
        // so leading or trailing spaces fail.
        return Pattern.matches(REGEX_EMAIL, string);
    }

    //判断手机是否正规手机号
    public static boolean isMobile(String mobiles) {
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }
}
