/*
 * Covers the message centre lists, the settings choices and logout, push-click handling,
 * connectivity logging and the hidden debug switch against the stub server. follow checks and
 * launches the screen the last tap started, and mainOnTab logs in user 1 and opens a bottom tab.
 * rows waits until a list holds a given count and joins each shown row's texts with "|" so a row
 * compares as one string. comment adds comments to the server with increasing ids, wifi sets or
 * clears the active network, and choose drives a setting's choice dialog.
 */
package com.weltevik.sdkuilibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.ui.activity.CommentActivity;
import com.weltevik.sdkuilibrary.ui.activity.LoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.NewsDetailActivity;
import com.weltevik.sdkuilibrary.ui.activity.PushActivity;
import com.weltevik.sdkuilibrary.ui.activity.SDKMainActivity;
import com.weltevik.sdkuilibrary.ui.activity.SettingActivity;
import com.weltevik.sdkuilibrary.ui.activity.SupportActivity;
import com.weltevik.sdkuilibrary.ui.fragment.MessageFragment;
import com.weltevik.sdkuilibrary.ui.fragment.MyFragment;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33-41: the message centre, the settings, a push click, the network receiver and the debug switch. */
public class MessageSettingsJobsTest extends AppTestBase {

    private <A extends Activity> A follow(Activity from, Class<A> cls) {
        // getNextStartedActivity removes the intent, so each call handles exactly one started
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    private static <F extends Fragment> F fragment(SDKMainActivity main, Class<F> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Throws instead of returning null, so a missing fragment fails with its class name.
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The main screen logged in as user 1, on the tab of the given bottom button. */
    private SDKMainActivity mainOnTab(int tabId) {
        loginAs(1);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(tabId).performClick();
        idle();
        return main;
    }

    /** The shown rows' texts of a screen's list, once it holds count rows. */
    private List<String> rows(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.listview);
        // Both the adapter count and laid-out children are needed; only shown rows are read, so a
        // list whose rows don't all fit gives fewer strings than count.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", texts(list.getChildAt(i))));
        }
        return out;
    }

    private void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(ConnectivityManager.class);
        // A null active network means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static StubServer.Comment comment(int postId, int userId, int parentId, String content) {
        StubServer.Comment c = new StubServer.Comment();
        // The id is 100 plus the number of comments already on the server, so with 5 comments the
        // new one gets 105 and each later call gets the next number.
        c.id = server.comments.size() + 100;
        c.postId = postId;
        c.userId = userId;
        // parentId names the comment being replied to; the reply to comment 4 in the first test
        // shows that comment's text as the user's own comment.
        c.parentId = parentId;
        c.content = content;
        c.createdAt = "2024-06-01 08:00:00";
        server.comments.add(c);
        return c;
    }

    /** Picks the row with the given text in the setting's choice dialog, then OK. */
    private static void choose(SettingActivity setting, int rowId, String option) {
        setting.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_choose);
        // getView with a null convertView builds a fresh row for each position, so options not
        // laid out on screen can still be matched; every row containing the option is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(option)) {
                list.performItemClick(row, i, i);
            }
        }
        dialog.findViewById(R.id.tv_sure).performClick();
        // OK must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentsReceivedFromMessageTab() {
        // User 3 replies to comment 4 on post 3, and user 1's comment notices are expected to list
        // this reply first, above the seed comment.
        comment(3, 3, 4, "谢谢夸奖");
        SDKMainActivity main = mainOnTab(R.id.rl_message);
        fragment(main, MessageFragment.class).getView().findViewById(R.id.ll_comment).performClick();
        CommentActivity comments = follow(main, CommentActivity.class);
        assertEquals(Arrays.asList("读者老王|回复了你|2024-06-01|谢谢夸奖|我的评论：拍得真好",
                "编辑小林|评论了你|2024-05-06|这个轴体手感怎么样？"), rows(comments, 2));
    }

    /** Pages of ten, the end of the list, an empty list, and a missing login. */
    @Test
    public void noticeListsPageAndNeedLogin() {
        // Ten comments on post 4 plus one seed notice give 11: the first page holds 10, load-more
        // reaches 11, and the next load-more shows the end-of-list toast.
        for (int i = 0; i < 10; i++) {
            comment(4, 3, 0, "评论" + i);
        }
        loginAs(1);
        CommentActivity comments = launch(CommentActivity.class);
        SmartRefreshLayout refresh = comments.findViewById(R.id.refresh_layout);
        // load-more starts only once the layout is idle again
        rows(comments, 10);
        // RefreshState.None means the previous refresh or load has fully ended.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        rows(comments, 11);
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor(() -> ctx().getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, ((ListView) comments.findViewById(R.id.listview)).getAdapter().getCount());

        // User 3 has received no likes, so the empty view shows.
        loginAs(3);
        SupportActivity none = launch(SupportActivity.class);
        waitFor(() -> none.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);

        // Clearing the stored token leaves the screen without a login, and it is expected to start
        // LoginActivity.
        SharedPreferenceUtils.putString(ctx(), "user_utoken", "");
        SupportActivity out = launch(SupportActivity.class);
        waitFor(() -> shadowOf(out).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likesReceivedAndPushScreen() {
        SDKMainActivity main = mainOnTab(R.id.rl_message);
        View tab = fragment(main, MessageFragment.class).getView();
        tab.findViewById(R.id.ll_support).performClick();
        SupportActivity likes = follow(main, SupportActivity.class);
        assertEquals(Arrays.asList("读者老王|赞了你的文章|2024-05-06|新买的机械键盘", "摄影师阿杰|赞了你的评论|2024-05-06|拍得真好"),
                rows(likes, 2));

        // The tab view found earlier is still live because the main screen stays open behind the
        // likes screen.
        tab.findViewById(R.id.ll_push).performClick();
        PushActivity push = follow(main, PushActivity.class);
        // The push screen shows only the back label and its title.
        assertEquals(Arrays.asList("返回", "推送"), texts(push.getWindow().getDecorView()));
        push.findViewById(R.id.ll_back).performClick();
        assertTrue(push.isFinishing());
    }

    @Test
    public void autoplayAndFontSettings() {
        SDKMainActivity main = mainOnTab(R.id.rl_my);
        fragment(main, MyFragment.class).getView().findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        // Choosing "是" for autoplay and "大" for the font size must store 1 under auto_play_video
        // and 2 under font_size.
        choose(setting, R.id.ll_wifi, "是");
        choose(setting, R.id.ll_font_size, "大");
        assertEquals(Arrays.asList("返回", "设置", "WiFi下自动播放视频", "是", "字体大小", "大", "退出登录"),
                texts(setting.getWindow().getDecorView()));
        assertEquals(1, SharedPreferenceUtils.getInt(ctx(), "auto_play_video", -1));
        assertEquals(2, SharedPreferenceUtils.getInt(ctx(), "font_size", -1));

        // On Wi-Fi the hot list plays its video row (p3, third) and the detail plays the post's video.
        wifi(true);
        // Clearing the listener lets the wait detect when the hot list's player registers.
        GSYVideoManager.instance().setListener(null);
        launch(SDKMainActivity.class);
        waitFor(() -> GSYVideoManager.instance().listener() != null);
        // Position 2 is the third row, p3, whose video url is checked next.
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());
        assertTrue(GSYVideoManager.instance().listener().getUrl().endsWith("/upload/seed_city.mp4"));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, detailPlayer("p3").getCurrentState());

        NewsDetailActivity html = launch(NewsDetailActivity.class, new Intent(ctx(), NewsDetailActivity.class).putExtra("post_id", "p5"));
        // Font size 2 is expected to set the HTML detail's web view to a text zoom of 150.
        assertEquals(150, ((WebView) html.findViewById(R.id.webView)).getSettings().getTextZoom());
    }

    private StandardGSYVideoPlayer detailPlayer(String postId) {
        NewsDetailActivity detail = launch(NewsDetailActivity.class, new Intent(ctx(), NewsDetailActivity.class).putExtra("post_id", postId));
        StandardGSYVideoPlayer player = detail.findViewById(R.id.video_view);
        // A url on the player means the post has loaded.
        waitFor(() -> player.getUrl() != null);
        return player;
    }

    @Test
    public void autoplayNeedsWifiAndTheSetting() {
        // With only the setting on, or only Wi-Fi on, the detail's player stays in the normal
        // state.
        SharedPreferenceUtils.putInt(ctx(), "auto_play_video", 1);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, detailPlayer("p3").getCurrentState());
        wifi(true);
        SharedPreferenceUtils.putInt(ctx(), "auto_play_video", 0);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, detailPlayer("p3").getCurrentState());
    }

    @Test
    public void logoutFromSettings() {
        SDKMainActivity main = mainOnTab(R.id.rl_my);
        // the device registration the WeChat login leaves on the server
        StubServer.Device device = new StubServer.Device();
        device.userId = 1;
        // Uses the device token the app keeps in preferences, so the server record matches what
        // logout removes.
        device.deviceToken = SharedPreferenceUtils.getString(ctx(), "device_token", "");
        server.devices.add(device);
        fragment(main, MyFragment.class).getView().findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        setting.findViewById(R.id.ll_logout).performClick();
        // Logout finishes the setting screen only after its requests are answered.
        waitFor(setting::isFinishing);

        // Logout must remove the device record and the server token, clear the stored login and
        // user info, and send the main screen back to the hot tab with My hidden and Publish gone.
        assertTrue(server.devices.isEmpty());
        assertTrue(server.tokens.isEmpty());
        // A default of true makes the check prove that false was written.
        assertFalse(SharedPreferenceUtils.getBoolean(ctx(), "login_success", true));
        assertNull(SharedPreferenceUtils.getBean(ctx(), "user_info"));
        assertTrue(main.findViewById(R.id.rl_hot).isSelected());
        assertTrue(fragment(main, MyFragment.class).isHidden());
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish).getVisibility());
        main.findViewById(R.id.rl_my).performClick();
        // After logout the My tab is gated again.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationClickOpensLinkOrPost() {
        SDKMainActivity main = launch(SDKMainActivity.class);
        UMessage msg = new UMessage();
        // A "web" message with a url must start an ACTION_VIEW intent for that url.
        msg.extra.put("type", "web");
        msg.extra.put("data", "{\"url\":\"https://example.org/a\"}");
        PushAgent.getInstance(ctx()).getNotificationClickHandler().launchApp(ctx(), msg);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.org/a"), web.getData());

        // A "feed" message with a feed_id opens that post's detail, here p3.
        msg.extra.put("type", "feed");
        msg.extra.put("data", "{\"feed_id\":\"p3\"}");
        PushAgent.getInstance(ctx()).getNotificationClickHandler().launchApp(ctx(), msg);
        NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("城市夜景延时"));
        // a message without type and data only opens the app
        PushAgent.getInstance(ctx()).getNotificationClickHandler().launchApp(ctx(), new UMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A custom action shows the message's custom text as a toast.
        msg.custom = "新消息";
        PushAgent.getInstance(ctx()).getNotificationClickHandler().dealWithCustomAction(ctx(), msg);
        assertEquals("新消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkChangesAreLogged() {
        launch(SDKMainActivity.class);
        wifi(true);
        // Each broadcast is handled once the looper runs, so the log must read the Wi-Fi state and
        // then no network, under the NetworkReceiver tag.
        ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        wifi(false);
        ctx().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkReceiver")) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("WIFI", "NONE"), logged);
    }

    @Test
    public void hiddenDebugSwitchLogsNetworkCalls() {
        SDKMainActivity main = mainOnTab(R.id.rl_my);
        View title = fragment(main, MyFragment.class).getView().findViewById(R.id.tv_title);
        // Four taps on the title leave debug off, and the fifth turns it on; five more turn it off
        // again.
        for (int n = 0; n < 4; n++) {
            title.performClick();
        }
        assertFalse(SharedPreferenceUtils.getBoolean(ctx(), Constants.DEBUG, false));
        title.performClick();
        assertTrue(SharedPreferenceUtils.getBoolean(ctx(), Constants.DEBUG, false));
        assertEquals("调试模式已开启", ShadowToast.getTextOfLatestToast());
        // User 1 has one comment notice, and its page-1 call must be logged as exactly one request
        // line and one response line.
        rows(launch(CommentActivity.class), 1);
        String url = server.url() + "/api/notice/comments?page=1";
        assertEquals(Arrays.asList("--> GET " + url, "<-- 200 " + url), networkLog());

        for (int n = 0; n < 5; n++) {
            title.performClick();
        }
        // A default of true makes the check prove that false was written.
        assertFalse(SharedPreferenceUtils.getBoolean(ctx(), Constants.DEBUG, true));
        assertEquals("调试模式已关闭", ShadowToast.getTextOfLatestToast());
        // With debug off, the likes list's calls add nothing, so the log still holds the two
        // earlier lines.
        rows(launch(SupportActivity.class), 2);
        assertEquals(2, networkLog().size());
    }

    /** The logged calls of the notice lists. */
    private static List<String> networkLog() {
        // Keeps only the notice API lines from the NetworkManager tag.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkManager")) {
            // the hot list's own call may still be on its way when the switch is turned on
            if (item.msg.contains("/api/notice/")) {
                out.add(item.msg);
            }
        }
        return out;
    }
}
