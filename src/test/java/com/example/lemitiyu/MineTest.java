/*
 * Robolectric tests of the fifth tab's account screens: login, asking for an SMS code, resetting
 * the password with it, input checks and the about page. tab5 opens the tab, and login opens the
 * login screen from it. logIn types a phone number and password, taps login and waits for an exact
 * toast. Outcomes are checked through ShadowToast, because the screens report results as toasts
 * after replies come back on OkHttp threads.
 */
package com.example.lemitiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTestBase {

    /**
     * Idles after the tab tap so the fragment transaction has run before its views are used.
     */
    private static MainActivity2 tab5() {
        MainActivity2 tabs = mainTabs();
        tabs.findViewById(R.id.btn_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /**
     * The login screen is built from the intent the tabs activity started. started fails if that
     * intent is for another class.
     */
    private static MainActivity_login login() {
        MainActivity2 tabs = tab5();
        tabs.findViewById(R.id.lin_login).performClick();
        return started(tabs, MainActivity_login.class);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Matches only the latest toast text, so callers reset ShadowToast first or an older identical
     * toast would end the wait.
     */
    private static void waitForToast(String toast) throws Exception {
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void logIn(MainActivity_login login, String phone, String pass, String toast) throws Exception {
        // Clears earlier toasts so the wait below sees only this attempt's reply.
        ShadowToast.reset();
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_password, pass);
        login.findViewById(R.id.btn_login).performClick();
        waitForToast(toast);
    }

    @Test
    public void loginSucceedsWithTheAccountAndFailsWithAWrongPassword() throws Exception {
        MainActivity_login login = login();
        // A wrong password keeps the login screen open.
        logIn(login, "13800138000", "654321", "登录失败");
        assertFalse(login.isFinishing());
        // the password travels over https alone: no plain http call is needed
        through("http", null, () -> logIn(login, "13800138000", "123456", "登录成功"));
        // Success finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aCodeThatCouldNotBeSentCanBeAskedForAgain() throws Exception {
        MainActivity_login login = login();
        login.findViewById(R.id.tv_wjmm).performClick();
        MainActivityZHMM reset = started(login, MainActivityZHMM.class);
        type(reset, R.id.et_phonenummm, "13800138000");
        // The send is pointed at a closed port, so it fails with the network toast. The normal
        // proxy port is restored when the steps return.
        through("https", null, () -> {
            reset.findViewById(R.id.et_yzm11).performClick();
            waitForToast("网络连接失败，请重试");
        });
        // After a failed send the button text goes back, so the code can be asked for again.
        assertEquals("发送", text(reset, R.id.et_yzm11));
        // A second number that the server answers with a failure, not a network error.
        type(reset, R.id.et_phonenummm, "13900139000");
        reset.findViewById(R.id.et_yzm11).performClick();
        waitForToast("短信发送失败，检查手机号是否正确");
        assertEquals("发送", text(reset, R.id.et_yzm11));
        type(reset, R.id.et_phonenummm, "13800138000");
        reset.findViewById(R.id.et_yzm11).performClick();
        waitForToast("短信发送成功");
        // Only a successful send changes the button text.
        assertEquals("已发送", text(reset, R.id.et_yzm11));
    }

    @Test
    public void resetThePasswordWithTheSentCodeThenLogInWithIt() throws Exception {
        MainActivity_login login = login();
        login.findViewById(R.id.tv_wjmm).performClick();
        MainActivityZHMM reset = started(login, MainActivityZHMM.class);
        type(reset, R.id.et_phonenummm, "13800138000");
        // The sent code is read from what is printed during sending, so System.out is swapped for
        // a buffer and restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        try {
            reset.findViewById(R.id.et_yzm11).performClick();
            waitForToast("短信发送成功");
        } finally {
            System.setOut(out);
        }
        // Looks for the phone number followed by a six-digit code.
        Matcher code = Pattern.compile("13800138000: code (\\d{6})").matcher(sms.toString("UTF-8"));
        assertTrue(sms.toString("UTF-8"), code.find());
        reset.findViewById(R.id.et_yzm11).performClick();
        // Checked without waiting, so the refusal toast must appear at once on the second tap.
        assertEquals("已发送，请勿重新点击发送", ShadowToast.getTextOfLatestToast());

        // A wrong code that surely differs from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(reset, R.id.et_code1, "000000".equals(code.group(1)) ? "111111" : "000000");
        type(reset, R.id.et_passwordmm, "abc123");
        reset.findViewById(R.id.btn_xg).performClick();
        waitForToast("修改失败，检查手机号是否正确");
        type(reset, R.id.et_code1, code.group(1));
        reset.findViewById(R.id.btn_xg).performClick();
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());

        // The login screen stayed open under the reset screen and now accepts the new password.
        logIn(login, "13800138000", "abc123", "登录成功");
    }

    @Test
    public void badPhoneOrEmptyPasswordSendsNothing() throws Exception {
        MainActivity_login login = login();
        // A ten-digit number is rejected before any request, and so is an empty password with a
        // valid number.
        logIn(login, "1380013800", "123456", "手机号或者邮箱账号格式不正确，不能为空");
        logIn(login, "13800138000", "", "手机号或者邮箱账号格式不正确，不能为空");
        login.findViewById(R.id.tv_wjmm).performClick();
        MainActivityZHMM reset = started(login, MainActivityZHMM.class);
        // An incomplete address is rejected, so the button keeps its send text.
        type(reset, R.id.et_phonenummm, "user@");
        reset.findViewById(R.id.et_yzm11).performClick();
        assertEquals("发送", text(reset, R.id.et_yzm11));
        type(reset, R.id.et_phonenummm, "user@example.com");
        reset.findViewById(R.id.btn_xg).performClick();
        // Waits and idles so any reply that arrives late would show up in the count.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Counted from the second logIn's reset: its toast, one for the rejected address and one
        // for the reset tap, with no toast from any request.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("手机号或者邮箱账号格式不正确，不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        reset.findViewById(R.id.tv_fhmm).performClick();
        // The back link starts the login screen.
        assertEquals(MainActivity_login.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsNameAndVersionAndCloses() throws Exception {
        MainActivity2 tabs = tab5();
        tabs.findViewById(R.id.lin_guym).performClick();
        MainActivity_guym about = started(tabs, MainActivity_guym.class);
        assertEquals("lemitiyu", text(about, R.id.tv_name));
        assertEquals("版本 3.0.3", text(about, R.id.tv_version));
        about.findViewById(R.id.img_fh).performClick();
        assertTrue(about.isFinishing());
        // Closing starts no other screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
