/*
 * Robolectric tests that drive the account screens end to end: each test launches activities,
 * clicks their views and checks both what the user sees (texts, toasts, dialogs, started intents)
 * and what landed in SharedPreferenceUtils and in the stub server's records. launch, idle,
 * waitFor, setOffline, loginAs, ctx, texts and server are inherited from AppTestBase. Screens are
 * chained by hand: follow consumes the intent one screen started and launches it, and results are
 * passed back with receiveResult, because each activity is launched on its own.
 */
package com.weltevik.sdkuilibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltevik.sdkuilibrary.model.bean.PublishDraftBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.ui.activity.BindPhoneActivity;
import com.weltevik.sdkuilibrary.ui.activity.EditorUserInfoActivity;
import com.weltevik.sdkuilibrary.ui.activity.ForgetPasswordActivity;
import com.weltevik.sdkuilibrary.ui.activity.LoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyCollectionActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyContentActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyFocusActivity;
import com.weltevik.sdkuilibrary.ui.activity.NewsDetailActivity;
import com.weltevik.sdkuilibrary.ui.activity.PhoneLoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.PublishActivity;
import com.weltevik.sdkuilibrary.ui.activity.RegisterActivity;
import com.weltevik.sdkuilibrary.ui.activity.SDKMainActivity;
import com.weltevik.sdkuilibrary.ui.activity.SettingActivity;
import com.weltevik.sdkuilibrary.ui.activity.UserInfoActivity;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-27: WeChat login, the phone login screens, the My tab, editing my profile, my collections and content. */
public class AccountJobsTest extends AppTestBase {

    /** Job 19 and 24: logged out, My opens the login screen; WeChat logs in and the My tab shows the account and its entries. */
    @Test
    public void weChatLoginFromMyTab() throws Exception {
        // The main screen starts with no login, so tapping rl_my must start LoginActivity; follow
        // consumes that intent and launches the login screen.
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        // without network the dialog goes with the failure, and the user may try again
        setOffline(true);
        login.findViewById(R.id.ll_weixin_login).performClick();
        // Read right after the click, the latest dialog is the one that click opened; the same
        // object is shown again on the retry below, so the screen reuses one dialog.
        Dialog logining = ShadowDialog.getLatestDialog();
        waitFor(() -> !logining.isShowing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        setOffline(false);
        login.findViewById(R.id.ll_weixin_login).performClick();
        assertTrue(logining.isShowing());
        assertTrue(texts(logining.getWindow().getDecorView()).contains("登录中…"));
        // The login screen finishes itself on success; every check after this reads what that
        // login left behind.
        waitFor(login::isFinishing);

        assertFalse(logining.isShowing());
        // server.tokens maps each token the server issued to an Integer; the token saved under
        // user_utoken must map to 1, so a missing or unknown token gives null and fails.
        assertEquals(Integer.valueOf(1), server.tokens.get(SharedPreferenceUtils.getString(ctx(), "user_utoken", "")));
        assertTrue(SharedPreferenceUtils.getBoolean(ctx(), "login_success", false));
        assertEquals("微信测试用户", ((UserInfoBean) SharedPreferenceUtils.getBean(ctx(), "user_info")).getData().getNickname());
        // Logging in also registers exactly one device; the default "-" makes a missing local
        // device_token fail the match instead of comparing null.
        assertEquals(1, server.devices.size());
        StubServer.Device device = server.devices.get(0);
        assertEquals(SharedPreferenceUtils.getString(ctx(), "device_token", "-"), device.deviceToken);
        // User id, device type and platform are joined into one string so a single assertion
        // checks all three.
        assertEquals("1 android umeng", device.userId + " " + device.deviceType + " " + device.platform);
        // the main screen heard the login: user 1 may publish
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_publish).getVisibility());

        // After login the same tab shows the account view instead of starting the login screen;
        // idle runs before texts are read.
        main.findViewById(R.id.rl_my).performClick();
        idle();
        assertTrue(texts(main.findViewById(R.id.fragment_container)).containsAll(Arrays.asList("微信测试用户", "男", "我的内容")));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        // getNextStartedActivity removes each intent, so every pass checks only the intent its own
        // click produced.
        int[] rows = {R.id.iv_avatar, R.id.ll_content, R.id.ll_focus, R.id.ll_collection, R.id.ll_setting};
        Class<?>[] screens = {UserInfoActivity.class, MyContentActivity.class, MyFocusActivity.class,
                MyCollectionActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 25: name, sex and avatar are edited, uploaded and saved; the My tab shows them. */
    @Test
    public void editUserInfo() throws Exception {
        // User 1 is logged in before any screen opens, so the My tab shows the account view at
        // once.
        loginAs(1);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        idle();
        main.findViewById(R.id.iv_avatar).performClick();
        // infoIntent is kept because UserInfoActivity's result is later delivered back to main
        // against this same intent.
        Intent infoIntent = shadowOf(main).getNextStartedActivity();
        UserInfoActivity info = launch(UserInfoActivity.class, infoIntent);
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("微信测试用户", "男", "用微信登录的测试账号")));

        info.findViewById(R.id.ll_editor_name).performClick();
        Intent nameIntent = shadowOf(info).getNextStartedActivity();
        // The editor is launched from the exact intent UserInfoActivity started, so it receives
        // the extras that screen passes for a name edit.
        EditorUserInfoActivity editor = launch(EditorUserInfoActivity.class, nameIntent);
        ((EditText) editor.findViewById(R.id.et_content)).setText("新名字");
        // tv_left saves in the editor; its result code and intent are then handed to info with
        // receiveResult.
        editor.findViewById(R.id.tv_left).performClick();
        shadowOf(info).receiveResult(nameIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        info.findViewById(R.id.ll_editor_gender).performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        ListView list = genders.findViewById(R.id.lv_choose);
        // Position 1 picks the second entry in the chooser, which the server checks below expect
        // to be saved as sex 2.
        list.performItemClick(null, 1, 1);
        genders.findViewById(R.id.tv_sure).performClick();

        // A real 8x8 JPEG is written to the cache dir so the upload has bytes to send; the same
        // bytes are compared with what the server stored.
        File jpg = new File(ctx().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        info.findViewById(R.id.ll_editor_avatar).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // mPicPath is private in UserInfoActivity, so reflection reads it; the wait lasts until
        // the screen has set that field from the picked image.
        Field picPath = UserInfoActivity.class.getDeclaredField("mPicPath");
        picPath.setAccessible(true);
        waitFor(() -> !"".equals(picPath.get(info)));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("新名字", "女")));

        // a failed upload closes the dialog and keeps the screen and its edits
        setOffline(true);
        info.findViewById(R.id.tv_left).performClick();
        // The latest dialog is fetched on every poll, so the wait follows the progress dialog this
        // save opened.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
        setOffline(false);
        // With the network back, finishing the screen is the sign that the save went through.
        info.findViewById(R.id.tv_left).performClick();
        waitFor(info::isFinishing);
        StubServer.User me = server.user(1);
        // Name, sex and avatar are checked in one string; the avatar URL is server.url() plus
        // /upload/ plus a file name made from the user id and the picked name, u1 + _ + face.jpg.
        assertEquals("新名字 2 " + server.url() + "/upload/u1_face.jpg", me.nickname + " " + me.sex + " " + me.avatar);
        // The uploaded bytes must equal the file byte for byte.
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), server.files.get("u1_face.jpg"));
        // The locally saved user_info bean must carry the same avatar URL the server saved.
        UserInfoBean saved = (UserInfoBean) SharedPreferenceUtils.getBean(ctx(), "user_info");
        assertEquals(server.url() + "/upload/u1_face.jpg", saved.getData().getAvatar());

        // Delivering info's result to main through infoIntent is what refreshes the My tab; the
        // next check proves it shows the new name and sex.
        shadowOf(main).receiveResult(infoIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(texts(main.findViewById(R.id.fragment_container)).containsAll(Arrays.asList("新名字", "女")));
    }

    /** Job 25 rules: name over 10 and sign over 200 are refused; giving up closes; a lost login opens the login screen. */
    @Test
    public void editorRulesAndSaveRefused() {
        // modify_type 0 opens the editor for the nickname, with the old name in the name extra;
        // modify_type 1 is used below for the sign.
        EditorUserInfoActivity name = launch(EditorUserInfoActivity.class,
                new Intent(ctx(), EditorUserInfoActivity.class).putExtra("modify_type", 0).putExtra("name", "旧"));
        ((EditText) name.findViewById(R.id.et_content)).setText("一二三四五六七八九十十");
        // The text set just before has 11 characters, one over the limit, so save is refused with
        // a toast and the screen stays; the next try has exactly 10.
        name.findViewById(R.id.tv_left).performClick();
        assertEquals("昵称最多10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.et_content)).setText("一二三四五六七八九十");
        name.findViewById(R.id.tv_left).performClick();
        // A saved name comes back with result code 1006 and the text in the name extra.
        assertEquals(1006, shadowOf(name).getResultCode());
        assertEquals("一二三四五六七八九十", shadowOf(name).getResultIntent().getStringExtra("name"));

        EditorUserInfoActivity sign = launch(EditorUserInfoActivity.class,
                new Intent(ctx(), EditorUserInfoActivity.class).putExtra("modify_type", 1).putExtra("sign", ""));
        ((EditText) sign.findViewById(R.id.et_content)).setText(new String(new char[201]).replace('\0', 'a'));
        // The text set just before is 201 'a's: new char[201] is all '\0' and each is replaced,
        // one over the 200 limit.
        sign.findViewById(R.id.tv_left).performClick();
        assertEquals("签名最多200个字", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());
        // ll_back opens a confirmation dialog; its tv_ok gives up the edit, so the screen finishes
        // and sets no result intent.
        sign.findViewById(R.id.ll_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(sign.isFinishing());
        assertNull(shadowOf(sign).getResultIntent());

        loginAs(1);
        // Clearing server.tokens after loginAs makes the stored token unknown to the server, so
        // the save is rejected as a lost login.
        server.tokens.clear();
        UserInfoActivity info = launch(UserInfoActivity.class);
        info.findViewById(R.id.tv_left).performClick();
        // peekNextStartedActivity waits without removing the intent, so getNextStartedActivity on
        // the next line still finds it.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The profile screen stays open behind the login screen, and the server's sign for user 1
        // is unchanged, showing nothing was saved.
        assertFalse(info.isFinishing());
        assertEquals("用微信登录的测试账号", server.user(1).sign);
    }

    /** Job 24: an unknown sex stays unknown after saving the profile; a reader (role 0) has no "my content". */
    @Test
    public void myTabBySexAndRole() {
        // User 4's sex shows as unknown; saving the profile with no edits must still show it as
        // unknown afterwards.
        loginAs(4);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        idle();
        assertTrue(texts(main.findViewById(R.id.fragment_container)).containsAll(Arrays.asList("摄影师阿杰", "未知", "我的内容")));
        main.findViewById(R.id.iv_avatar).performClick();
        Intent infoIntent = shadowOf(main).getNextStartedActivity();
        UserInfoActivity info = launch(UserInfoActivity.class, infoIntent);
        info.findViewById(R.id.tv_left).performClick();
        waitFor(info::isFinishing);
        shadowOf(main).receiveResult(infoIntent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(texts(main.findViewById(R.id.fragment_container)).contains("未知"));

        // For user 3, ll_content is GONE while name and sex still show.
        loginAs(3);
        SDKMainActivity reader = launch(SDKMainActivity.class);
        reader.findViewById(R.id.rl_my).performClick();
        idle();
        assertEquals(View.GONE, reader.findViewById(R.id.ll_content).getVisibility());
        assertTrue(texts(reader.findViewById(R.id.fragment_container)).containsAll(Arrays.asList("读者老王", "男")));
    }

    /** Jobs 26 and 27: a collected post opens its detail; my post opens in the editor with its draft. */
    @Test
    public void myListsOpenTheirPosts() {
        loginAs(1);
        MyCollectionActivity collections = launch(MyCollectionActivity.class);
        RecyclerView list = collections.findViewById(R.id.recyclerview);
        // The list fills after the screen opens, so the test waits for exactly one collected post
        // before reading its texts.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).containsAll(Arrays.asList("周末去海边看日出", "旅行", "摄影")));
        // Clicking the row must start NewsDetailActivity with post_id p1, which is the post's uid
        // string rather than its numeric id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(collections).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("post_id"));

        MyContentActivity content = launch(MyContentActivity.class);
        RecyclerView mine = content.findViewById(R.id.recyclerview);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertTrue(texts(mine).containsAll(Arrays.asList("新买的机械键盘", "数码")));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(content).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        // draft_content carries a serialized PublishDraftBean; server.posts.get(3) is the fourth
        // post, p4, whose uid, title, content, image and tag the draft must repeat.
        PublishDraftBean draft = (PublishDraftBean) edit.getSerializableExtra("draft_content");
        StubServer.Post p4 = server.posts.get(3);
        assertEquals("p4 新买的机械键盘 " + p4.content, draft.getUid() + " " + draft.getTitle() + " " + draft.getContent());
        // The server keeps image paths without a host; the draft holds each one joined to
        // server.url().
        assertEquals(Arrays.asList(server.url() + p4.images.get(0)), draft.getImages());
        assertEquals(Arrays.asList("数码"), draft.getTags());
        // Launching PublishActivity from that intent shows the draft's title and tag, so the
        // editor fills itself from draft_content.
        PublishActivity publish = launch(PublishActivity.class, edit);
        assertTrue(texts(publish.getWindow().getDecorView()).containsAll(Arrays.asList("新买的机械键盘", "数码")));
    }

    /** Jobs 26, 27 and 19: without a login both lists open the login screen; logging in there reloads both. */
    @Test
    public void listsAskForLoginAndReloadAfterIt() {
        // Both lists open with no login, so each one starts a login screen.
        MyCollectionActivity collections = launch(MyCollectionActivity.class);
        MyContentActivity content = launch(MyContentActivity.class);
        // started activities are kept per application: one login screen from each list
        waitFor(() -> shadowOf(content).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> shadowOf(collections).peekNextStartedActivity() != null);
        // The content list's login intent was already removed above, so follow takes the one from
        // collections and drives a single login screen.
        LoginActivity login = follow(collections, LoginActivity.class);
        login.findViewById(R.id.ll_weixin_login).performClick();
        RecyclerView a = collections.findViewById(R.id.recyclerview);
        RecyclerView b = content.findViewById(R.id.recyclerview);
        // One login must reload both lists, so the wait covers the login finishing and each
        // adapter reaching one row; idle then runs before the row texts are read.
        waitFor(() -> login.isFinishing() && a.getAdapter().getItemCount() == 1 && b.getAdapter().getItemCount() == 1);
        idle();
        assertTrue(texts(a).contains("周末去海边看日出"));
        assertTrue(texts(b).contains("新买的机械键盘"));
    }

    /** Job 26: paging to the end of 11 collected posts, then "no more"; no collections shows the empty view. */
    @Test
    public void collectionsPageToTheEndAndEmpty() {
        // Posts 10 to 19, each favorited by user 1, join the one collection user 1 already has: 11
        // in all, a first page of 10 and a second page of 1.
        for (int i = 10; i < 20; i++) {
            StubServer.Post p = new StubServer.Post();
            p.id = i;
            p.uid = "p" + i;
            p.userId = 2;
            p.title = "收藏" + i;
            p.createdAt = "2024-01-01 00:00:00";
            server.posts.add(p);
            StubServer.Mark m = new StubServer.Mark();
            m.userId = 1;
            m.targetId = i;
            server.favorites.add(m);
        }
        loginAs(1);
        MyCollectionActivity collections = launch(MyCollectionActivity.class);
        RecyclerView list = collections.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = collections.findViewById(R.id.refresh_layout);
        // load-more starts only once the layout is idle again
        waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        // This load-more asks for page 2, which holds the single remaining post.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);
        // A further load-more finds nothing: the no-more-data toast appears and the count stays at
        // 11.
        refresh.autoLoadMore();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        loginAs(3);
        // User 3 has no collections, so the empty view ll_nothing shows and the adapter holds no
        // rows.
        MyCollectionActivity empty = launch(MyCollectionActivity.class);
        waitFor(() -> empty.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** Jobs 20-23: the phone screens open from the login screen and do only what they wire; the login bar follows the input rules. */
    @Test
    public void phoneLoginScreens() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        // This intent is removed here so the following follow sees the phone login intent.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.ll_phone_login).performClick();
        PhoneLoginActivity phone = follow(login, PhoneLoginActivity.class);
        EditText number = phone.findViewById(R.id.et_phone);
        EditText password = phone.findViewById(R.id.et_password);
        View bar = phone.findViewById(R.id.ll_login);
        // The login bar's background colour shows whether the input passes the rules: color_1d54e0
        // when it does, color_d5d5d5 otherwise.
        int active = ctx().getResources().getColor(R.color.color_1d54e0);
        int grey = ctx().getResources().getColor(R.color.color_d5d5d5);
        // Each row holds number, password and expected colour: a valid pair, then a number
        // starting with 12, a five-character password and a password with an underscore, each
        // breaking one rule.
        String[][] inputs = {{"13800138000", "abc123", "" + active}, {"12800138000", "abc123", "" + grey},
                {"13800138000", "abc12", "" + grey}, {"13800138000", "abc12_", "" + grey}};
        for (String[] in : inputs) {
            number.setText(in[0]);
            password.setText(in[1]);
            idle();
            // Arrays.toString(in) is the failure message, naming the row that failed.
            assertEquals(Arrays.toString(in), Integer.parseInt(in[2]), ((ColorDrawable) bar.getBackground()).getColor());
        }
        phone.findViewById(R.id.iv_clear_input).performClick();
        idle();
        assertEquals("", number.getText().toString());
        // Each click on iv_check_password switches between masked and plain text.
        phone.findViewById(R.id.iv_check_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        phone.findViewById(R.id.iv_check_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The number is now empty and the password invalid; tapping the bar must start no screen
        // and leave server.tokens empty.
        bar.performClick();
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertEquals(0, server.tokens.size());

        phone.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = follow(phone, ForgetPasswordActivity.class);
        // On the forgot-password screen iv_back does not finish it, while the register screen's
        // iv_back below does.
        forget.findViewById(R.id.iv_back).performClick();
        assertFalse(forget.isFinishing());
        phone.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = follow(phone, RegisterActivity.class);
        // Had ll_register started an activity, its intent would come first and the tv_login check
        // below would fail, so that check also proves ll_register starts none.
        register.findViewById(R.id.ll_register).performClick();
        register.findViewById(R.id.tv_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        register.findViewById(R.id.iv_back).performClick();
        assertTrue(register.isFinishing());
        // BindPhoneActivity opens without finishing itself.
        assertFalse(launch(BindPhoneActivity.class).isFinishing());
    }

    /** Launches the activity the app just started from {@code from}, checking it is {@code cls}. */
    private <A extends Activity> A follow(Activity from, Class<A> cls) {
        // getNextStartedActivity removes the intent, so each follow handles one start and a later
        // call sees the next.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }
}
