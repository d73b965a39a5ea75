/*
 * Drives the app's browsing screens under Robolectric against the stub server set up in
 * AppTestBase, one test per job, and checks what a user would see: visible texts, started intents,
 * adapter counts and the server's records. Each test launches screens through launch or detail and
 * then uses waitFor to run the main looper until network answers land. Tests depend on the server
 * being reset before each one and on its seed posts, which are opened by uids such as "p1". The
 * pull and more helpers first move the looper two seconds ahead so the previous refresh animation
 * has ended, and more also clears toasts so an end-of-list check sees only the new toast.
 */
package com.weltevik.sdkuilibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weltevik.sdkuilibrary.presenter.NewsDetailPresenterImpl;
import com.weltevik.sdkuilibrary.ui.activity.BaseActivity;
import com.weltevik.sdkuilibrary.ui.activity.LoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyFocusActivity;
import com.weltevik.sdkuilibrary.ui.activity.NewsDetailActivity;
import com.weltevik.sdkuilibrary.ui.activity.PersonalHomePageActivity;
import com.weltevik.sdkuilibrary.ui.activity.PlusImageActivity;
import com.weltevik.sdkuilibrary.ui.activity.SDKMainActivity;
import com.weltevik.sdkuilibrary.ui.fragment.FocusFragment;
import com.weltevik.sdkuilibrary.ui.fragment.HotFragment;
import com.weltevik.sdkuilibrary.ui.fragment.MessageFragment;
import com.weltevik.sdkuilibrary.ui.fragment.MyFragment;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6, 14, 17, 18: the main screen, the hot and focus lists, a post's detail, pictures and video, a user's home page, my focus list, sharing. */
public class BrowseJobsTest extends AppTestBase {

    /** Job 1: logged out the gated tabs open the login screen; logged in the tabs switch and Publish follows the role. */
    @Test
    public void mainScreenTabs() {
        // Launched logged out; the hot list fills from the server's seed posts, and five rows are
        // expected there.
        SDKMainActivity main = launch(SDKMainActivity.class);
        RecyclerView hot = main.findViewById(R.id.recyclerview);
        waitFor(() -> hot.getAdapter().getItemCount() == 5);
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("热门", "五一徒步路线整理", "我的", "关注", "消息")));
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish).getVisibility());
        // getNextStartedActivity removes the intent it returns, so each pass of the loop sees only
        // the start caused by its own tap.
        for (int tab : new int[]{R.id.rl_my, R.id.rl_focus, R.id.rl_message}) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The hot tab is not gated, so tapping it while logged out must start nothing.
        main.findViewById(R.id.rl_hot).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // loginAs writes the token and user info to preferences before the second launch, so the
        // new main screen reads the logged-in state when it is created; the first screen is left
        // as it was.
        loginAs(1);
        SDKMainActivity in = launch(SDKMainActivity.class);
        // waitFor is used instead of a plain assert because the Publish button may be shown only
        // after posted work or a network answer for user 1 has run.
        waitFor(() -> in.findViewById(R.id.rl_publish).getVisibility() == View.VISIBLE);
        in.findViewById(R.id.rl_my).performClick();
        idle();
        // shown needs the fragment to be added and not hidden, so the previous tab's fragment must
        // be hidden or gone once the My tab is chosen.
        assertTrue(shown(in, MyFragment.class) && !shown(in, HotFragment.class));
        assertTrue(texts(in.getWindow().getDecorView()).contains("微信测试用户"));
        in.findViewById(R.id.rl_message).performClick();
        idle();
        assertTrue(shown(in, MessageFragment.class) && !shown(in, MyFragment.class));
        assertNull(shadowOf(in).getNextStartedActivity());
    }

    /** Job 2: an empty first page shows the empty view; pull to refresh, load more up to the end, then a tap opens the post. */
    @Test
    public void hotListPagesAndOpensPost() {
        // With the seed posts cleared, the first page is empty and the empty view must appear;
        // server.reset() then restores the seed before the six new posts are added.
        server.posts.clear();
        SDKMainActivity main = launch(SDKMainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        waitFor(() -> main.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        server.reset();
        // Six posts by user 4 dated 2025-01-01 to 2025-01-06 are added to the five seed posts, for
        // eleven in all: the first page shows 10, one load-more brings 11, and a second load-more
        // finds nothing and shows the end-of-list toast.
        for (int i = 1; i <= 6; i++) {
            addPost(100 + i, 4, "新帖" + i, "2025-01-0" + i + " 10:00:00");
        }
        // A comment on post 106, so the detail opened from the first row has a comment to show.
        StubServer.Comment c = new StubServer.Comment();
        c.id = 100;
        c.postId = 106;
        c.userId = 3;
        c.content = "沙发";
        server.comments.add(c);
        // The list was loaded while the server was empty, so it only shows the new posts after a
        // pull.
        pull(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).contains("新帖6"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_nothing).getVisibility());
        more(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        more(refresh);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        // The first row must be p106, the post with the latest date, and tapping it puts that uid
        // into the "post_id" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("p106", open.getStringExtra("post_id"));
        // detail(open) launches the started intent itself and waits for the comments, so the
        // title, the author name of user 4 and the comment can all be checked.
        assertTrue(texts(detail(open).getWindow().getDecorView()).containsAll(Arrays.asList("新帖6", "摄影师阿杰", "沙发")));
    }

    /** Job 3: the Focus tab lists the posts of the users I follow; an expired login opens the login screen. */
    @Test
    public void focusTimeline() {
        loginAs(3);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_focus).performClick();
        idle();
        // The fragment's own view is searched because each tab has views with the same ids, such
        // as recyclerview and refresh_layout.
        View focus = fragment(main, FocusFragment.class).getView();
        RecyclerView list = focus.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(Arrays.asList("五一徒步路线整理", "城市夜景延时")));
        // This seed post must be absent from user 3's focus list.
        assertFalse(shown.contains("新买的机械键盘"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish).getVisibility());

        // Clearing the server's tokens makes user 3's stored token unknown, so the next request is
        // refused and the app is expected to open the login screen.
        server.tokens.clear();
        pull(focus.findViewById(R.id.refresh_layout));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: text, pictures, labels, author, related posts and paged comments; a related post with HTML content opens in the web view. */
    @Test
    public void postDetail() throws Exception {
        loginAs(3);
        // Twelve comments on post 1 plus its one seed comment make 13: the first page holds 10,
        // one load-more reaches 13, and the next load-more shows the end-of-list toast.
        for (int i = 0; i < 12; i++) {
            StubServer.Comment c = new StubServer.Comment();
            c.id = 100 + i;
            c.postId = 1;
            c.userId = 4;
            c.content = "评论" + i;
            c.createdAt = "2024-04-01 00:00:" + (10 + i);
            server.comments.add(c);
        }
        NewsDetailActivity detail = detail("p1");
        ListView comments = detail.findViewById(R.id.list_comment);
        // "评论11", the added comment with the latest time, is expected on the first page, along
        // with the seed comment and the post's labels.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("周末去海边看日出", "编辑小林", "已关注",
                "凌晨四点出发，终于等到了海上日出。分享几张照片。", "旅行", "摄影", "风景真美，在哪里拍的？", "评论11")));
        // Post 1 has three pictures and no video, so the player view is gone.
        assertEquals(3, ((GridView) detail.findViewById(R.id.gridView_pic)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.video_view).getVisibility());
        ListView related = detail.findViewById(R.id.list_recommend);
        assertEquals(4, related.getAdapter().getCount());
        assertEquals(10, comments.getAdapter().getCount());
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        more(refresh);
        waitFor(() -> comments.getAdapter().getCount() == 13);
        more(refresh);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, comments.getAdapter().getCount());

        // The first related row is p5, whose content is HTML, so its detail shows the web view and
        // hides the native content layout.
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals("p5", open.getStringExtra("post_id"));
        NewsDetailActivity html = detail(open);
        assertTrue(texts(html.getWindow().getDecorView()).contains("五一徒步路线整理"));
        assertEquals(View.VISIBLE, html.findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.layout_app_content).getVisibility());

        // without network the reload after a login closes its dialog and tells the failure
        setOffline(true);
        // loginAs stores the login again and returns the UserInfoBean, which is posted on the
        // default EventBus; the open detail screens react to it by reloading through the offline
        // API installed by setOffline.
        EventBus.getDefault().post(loginAs(3));
        // The reload dialog must already be showing right after the post, before the looper has
        // run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Every dialog shown so far is checked, not only the latest one.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // This is the same message that InfrastructureTest expects for a ConnectException.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    /** Job 5: a tap in the picture grid opens the pictures full screen at that picture, without delete; back returns the list. */
    @Test
    public void picturesFullScreen() {
        // No login here; the picture grid does not need one.
        NewsDetailActivity detail = detail("p1");
        GridView pics = detail.findViewById(R.id.gridView_pic);
        // Tapping position 1 must open the viewer on the second of three pictures, so the counter
        // reads "2/3" and the back label is the only other text.
        pics.performItemClick(pics.getChildAt(1), 1, 1);
        Intent open = shadowOf(detail).getNextStartedActivity();
        PlusImageActivity viewer = launch(PlusImageActivity.class, open);
        assertEquals(Arrays.asList("返回", "2/3"), texts(viewer.getWindow().getDecorView()));
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_delete).getVisibility());
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("3/3"));
        viewer.findViewById(R.id.iv_back).performClick();
        // Back finishes the viewer with result code 1002 and the picture list; the third entry is
        // the post's sea_3.jpg under the server url.
        assertEquals(1002, shadowOf(viewer).getResultCode());
        assertEquals(server.url() + "/img/sea_3.jpg", shadowOf(viewer).getResultIntent().getStringArrayListExtra("img_list").get(2));
        assertTrue(viewer.isFinishing());
    }

    /** Job 6: the player gets the post's video url; it plays by itself only on Wi-Fi with the autoplay setting on; back leaves full screen. */
    @Test
    public void videoPlayer() {
        // p3 is the video post; with no autoplay setting and no Wi-Fi the player gets the url but
        // stays in the normal state.
        StandardGSYVideoPlayer player = detail("p3").findViewById(R.id.video_view);
        assertEquals(server.url() + "/upload/seed_city.mp4", player.getUrl());
        assertEquals("", player.getTitleTextView().getText().toString());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());

        // The setting alone is not enough: without a Wi-Fi network reported, a new detail still
        // does not play.
        SharedPreferenceUtils.putInt(ctx(), "auto_play_video", 1);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, ((StandardGSYVideoPlayer) detail("p3").findViewById(R.id.video_view)).getCurrentState());
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one, so the next detail screen has both
        // conditions and plays.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewsDetailActivity wifi = detail("p3");
        StandardGSYVideoPlayer playing = wifi.findViewById(R.id.video_view);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, playing.getCurrentState());
        // Fullscreen and then back must leave fullscreen without finishing the detail screen.
        playing.getFullscreenButton().performClick();
        assertTrue(GSYVideoManager.isFullState(wifi));
        wifi.onBackPressed();
        assertFalse(GSYVideoManager.isFullState(wifi));
        assertFalse(wifi.isFinishing());

        // With Wi-Fi and the setting still on, the hot list plays its third row, the p3 video, and
        // GSYVideoManager records position 2.
        SDKMainActivity main = launch(SDKMainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        StandardGSYVideoPlayer row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_view);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, row.getCurrentState());
        assertEquals(2, GSYVideoManager.instance().getPlayPosition());
    }

    /** Job 14: from the author's avatar to the home page: profile and posts; a post opens; a user without posts or sign. */
    @Test
    public void userHomePage() {
        loginAs(3);
        // a follow tap before the user has arrived does nothing
        synchronized (server) {
            launch(PersonalHomePageActivity.class, new Intent(ctx(), PersonalHomePageActivity.class).putExtra("user_id", "2"))
                    .findViewById(R.id.tv_focus).performClick();
        }
        NewsDetailActivity detail = detail("p1");
        // The avatar tap carries the author's id as the string "2", not as an int.
        detail.findViewById(R.id.iv_avatar).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("user_id"));
        PersonalHomePageActivity home = launch(PersonalHomePageActivity.class, open);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // Both the three posts and the profile name must have arrived before the texts are
        // checked.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && texts(home.getWindow().getDecorView()).contains("编辑小林"));
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("个人主页", "女", "记录旅行和美食", "已关注",
                "五一徒步路线整理", "旅行", "家常红烧肉的做法")));
        // Row 1 is p2, so a tap there starts a detail for "p2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("p2", shadowOf(home).getNextStartedActivity().getStringExtra("post_id"));

        // User 3 has no posts and no sign: the empty view shows, the intro is gone and the follow
        // button shows its not-followed label.
        PersonalHomePageActivity reader = launch(PersonalHomePageActivity.class,
                new Intent(ctx(), PersonalHomePageActivity.class).putExtra("user_id", "3"));
        waitFor(() -> reader.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE
                && texts(reader.getWindow().getDecorView()).contains("读者老王"));
        assertTrue(texts(reader.getWindow().getDecorView()).containsAll(Arrays.asList("男", "关注")));
        assertEquals(View.GONE, reader.findViewById(R.id.tv_intro).getVisibility());
    }

    /** Job 17: My > focus lists the users I follow; unfollow and follow again from the row; an avatar opens the home page; expired login. */
    @Test
    public void myFocusList() {
        loginAs(3);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        idle();
        main.findViewById(R.id.ll_focus).performClick();
        // The My tab's focus row starts MyFocusActivity, which is then launched from that intent.
        MyFocusActivity focus = launch(MyFocusActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = focus.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        // Two rows, each with name, sex label and the unfollow button; the second row is user 2.
        assertEquals(Arrays.asList("摄影师阿杰", "未知", "取消关注", "编辑小林", "女", "取消关注"), texts(list));

        // tv_cancel switches the follow: the first tap removes the 3→4 record on the server and
        // relabels the button, and the second tap adds the record back.
        list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> texts(list).get(2).equals("关注"));
        assertFalse(follows(3, 4));
        list.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> texts(list).get(2).equals("取消关注"));
        assertTrue(follows(3, 4));
        // The avatar of row 1 opens the home page of user 2.
        list.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        Intent home = shadowOf(focus).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("user_id"));

        // Same expired-login path as in the focus timeline, now from the focus list's own refresh.
        server.tokens.clear();
        pull(focus.findViewById(R.id.refresh_layout));
        waitFor(() -> shadowOf(focus).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(focus).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 18: the share icon of a post's detail shares it and shows the share result. */
    @Test
    public void sharePost() throws Exception {
        NewsDetailActivity detail = detail("p1");
        List<String> links = new ArrayList<>();
        // Reflection swaps BaseActivity's mPresenter for a subclass that records the share url and
        // then calls the real startShare, so the real share still runs and its result toast can be
        // checked.
        Field presenter = BaseActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        presenter.set(detail, new NewsDetailPresenterImpl(detail) {
            @Override
            public void startShare(Context ctx, String url, String id, String title, String description, String thumb) {
                links.add(url);
                super.startShare(ctx, url, id, title, description, thumb);
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pic).getVisibility());
        detail.findViewById(R.id.iv_pic).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Exactly one share, with the post's link made from the server url and the uid p1.
        assertEquals(Arrays.asList(server.url() + "/p1"), links);
    }

    // ---- helpers ----

    private NewsDetailActivity detail(String postUid) {
        return detail(new Intent(ctx(), NewsDetailActivity.class).putExtra("post_id", postUid));
    }

    /** Opens a post's detail and waits until its last request (the first comment page) is answered. */
    private NewsDetailActivity detail(Intent intent) {
        // The wait below reads the activity's private page counter through reflection; any
        // exception inside waitFor becomes an AssertionError.
        NewsDetailActivity detail = launch(NewsDetailActivity.class, intent);
        waitFor(() -> {
            Field page = NewsDetailActivity.class.getDeclaredField("mPage");
            page.setAccessible(true);
            return page.getInt(detail) > 1;
        });
        return detail;
    }

    /**
     * The uid is "p" plus the id, which is the form the post_id extras use, and the content is the
     * same as the title.
     */
    private void addPost(int id, int userId, String title, String createdAt) {
        StubServer.Post p = new StubServer.Post();
        p.id = id;
        p.uid = "p" + id;
        p.userId = userId;
        p.title = title;
        p.content = title;
        p.createdAt = createdAt;
        server.posts.add(p);
    }

    /**
     * True when any follow record on the server goes from userId to targetId.
     */
    private boolean follows(int userId, int targetId) {
        return server.follows.stream().anyMatch(m -> m.userId == userId && m.targetId == targetId);
    }

    /** Lets the previous refresh or load finish its animation (as time passes before a user's next pull), then pulls. */
    private void pull(SmartRefreshLayout refresh) {
        // Two seconds of looper time pass before autoRefresh, as a user would wait before pulling
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
    }

    private void more(SmartRefreshLayout refresh) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clears earlier toasts so an end-of-list toast from a previous load cannot satisfy the
        // next wait.
        ShadowToast.reset();
        refresh.autoLoadMore();
    }

    /**
     * Returns the first fragment of that class, or null if the activity has none.
     */
    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static boolean shown(AppCompatActivity activity, Class<? extends Fragment> cls) {
        Fragment f = fragment(activity, cls);
        return f != null && f.isAdded() && !f.isHidden();
    }
}
