/*
 * Drives the post detail screen and the followed-labels screen under Robolectric against the
 * StubServer inherited from AppTestBase, checking both what the screens show and what the server's
 * collections record. Each test logs in, or stays logged out, and opens a post through open. open
 * waits for the related list to fill and then lets the looper run a further second. The test then
 * acts through send, row, bar and the comment list, and checks the server's comments, likes,
 * favorites, follows and userTags. The synchronized (server) blocks are where a test makes its
 * taps before the stub gives any answer, as the tests' own comments state.
 */
package com.weltevik.sdkuilibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailListBean;
import com.weltevik.sdkuilibrary.model.bean.ReplyDetailListBean;
import com.weltevik.sdkuilibrary.ui.activity.LoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyFocusActivity;
import com.weltevik.sdkuilibrary.ui.activity.NewsDetailActivity;
import com.weltevik.sdkuilibrary.ui.activity.SDKMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-13, 15, 16: what a user does on a post's detail screen, and the labels they keep. */
public class PostActionsJobsTest extends AppTestBase {

    /** Opens a post's detail as the hot list does and waits until its comments have loaded. */
    private NewsDetailActivity open(String uid) {
        // The post is named by its string uid such as "p2" in the "post_id" extra, while the
        // server records and assertions use numeric post ids.
        NewsDetailActivity a = launch(NewsDetailActivity.class,
                new Intent(ctx(), NewsDetailActivity.class).putExtra("post_id", uid));
        // Readiness is judged by the related-posts list (list_recommend) having at least one row,
        // not by the comment list; the settle call afterwards gives the comment answer time to
        // land.
        ListView related = a.findViewById(R.id.list_recommend);
        waitFor(() -> related.getAdapter().getCount() > 0);
        settle();
        return a;
    }

    /** Runs the looper for a while, for answers that change nothing one could wait for. */
    private void settle() {
        // The deadline is wall-clock time, so every settle call adds about one second to a test
        // whatever the screen is doing.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static ListView comments(Activity a) {
        return a.findViewById(R.id.list_comment);
    }

    private View row(Activity a, int i) {
        // getChildAt counts laid-out child views rather than adapter items, so this waits for at
        // least i + 1 children and i must be a row that fits on screen.
        waitFor(() -> comments(a).getChildCount() > i);
        return comments(a).getChildAt(i);
    }

    /** The bottom bar's own view (comment rows reuse ids such as iv_support). */
    private static <V extends View> V bar(Activity a, int id) {
        // The search starts from the parent of the et_content input, so iv_support and iv_collect
        // resolve to the bar's icons and not to a comment row's view with the same id.
        return ((View) a.findViewById(R.id.et_content).getParent()).findViewById(id);
    }

    private static int icon(ImageView v) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // shadow; this is how the tests tell a selected icon from an unselected one.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        // The text is sent as typed, with any surrounding spaces; the first test shows that the
        // stored comment has them trimmed.
        a.findViewById(R.id.tv_send).performClick();
    }

    /**
     * The comment goes straight into the server's list before any screen asks for it, with content
     * "c" plus the id, so id 105 gives "c105".
     */
    private StubServer.Comment comment(int id, int postId, int userId, String time) {
        StubServer.Comment c = new StubServer.Comment();
        c.id = id;
        c.postId = postId;
        c.userId = userId;
        c.content = "c" + id;
        c.createdAt = time;
        server.comments.add(c);
        return c;
    }

    @Test
    public void commentShowsUnderPostAndPagingGoesOn() {
        // Twelve comments by user 3 on post 2 with distinct times, from i = 0 at "10:10:00" to i =
        // 11 at "10:21:00", so their order by time is fixed.
        for (int i = 0; i < 12; i++) {
            comment(100 + i, 2, 3, "2024-06-01 10:" + (10 + i) + ":00");
        }
        loginAs(1);
        NewsDetailActivity a = open("p2");
        ListView lv = comments(a);
        // The first page holds 10 of the 12 seeded comments.
        waitFor(() -> lv.getAdapter().getCount() == 10);
        send(a, " 看起来很好吃 ");
        waitFor(() -> texts(row(a, 0)).contains("看起来很好吃"));
        assertEquals(Arrays.asList("微信测试用户", "看起来很好吃"), texts(row(a, 0)).subList(0, 2));
        assertTrue(texts(row(a, 0)).contains("删除"));
        assertEquals("", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        // The comment just sent is the last one the server appended; the checks show it was stored
        // for user 1 on post 2 with its spaces trimmed.
        StubServer.Comment c = server.comments.get(server.comments.size() - 1);
        assertEquals(1, c.userId);
        assertEquals(2, c.postId);
        assertEquals("看起来很好吃", c.content);
        // page 1 was asked for again, so the next page is 2: all 13 comments show
        assertEquals(10, lv.getAdapter().getCount());
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        // The second page brings the remaining 3: 12 seeded plus the one just sent makes 13.
        waitFor(() -> lv.getAdapter().getCount() == 13);
        // Lets the load-more finish before the next request, so the following autoLoadMore asks
        // for the third page.
        settle();
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        // The third page is empty, and only the toast shows that paging has ended.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, lv.getAdapter().getCount());
    }

    @Test
    public void commentRefusedWhenCommentsOff() {
        // posts.get(0) is the post opened as "p1".
        server.posts.get(0).allowComment = 0;
        loginAs(1);
        NewsDetailActivity a = open("p1");
        send(a, "关了吗");
        settle();
        // the refusal (error 1) is not shown: the input is cleared and the list reloaded as it was
        assertEquals("", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        // One row on screen and the unchanged server total of 4 seeded comments show nothing was
        // stored.
        assertEquals(1, comments(a).getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.comments.size());
    }

    @Test
    public void postAuthorRepliesToComment() {
        loginAs(2);
        NewsDetailActivity a = open("p1");
        EditText et = a.findViewById(R.id.et_content);
        // User 2 wrote post p1, so tapping comment row 0 enters reply mode, and the hint names
        // that comment's author.
        comments(a).performItemClick(row(a, 0), 0, 0);
        assertEquals("回复 读者老王", et.getHint().toString());
        send(a, "谢谢关注");
        waitFor(() -> texts(row(a, 0)).contains("作者回复 读者老王：谢谢关注"));
        assertEquals("", et.getHint().toString());
        StubServer.Comment r = server.comments.get(server.comments.size() - 1);
        assertEquals(2, r.userId);
        // parentId 1 is the id of the comment in row 0.
        assertEquals(1, r.parentId);
        assertEquals("谢谢关注", r.content);
        // the comment's earlier reply stays behind the new one
        assertEquals(Arrays.asList("谢谢关注", "在东海岸，早上五点左右。"), ((CommentDetailListBean) comments(a).getAdapter().getItem(0))
                .getComments().stream().map(ReplyDetailListBean::getContent).collect(Collectors.toList()));

        // someone who is not the post's author gets no reply mode
        loginAs(3);
        // The hint is set to "x" first, so an empty hint afterwards proves the tap cleared it
        // rather than leaving it as it was.
        et.setHint("x");
        comments(a).performItemClick(row(a, 0), 0, 0);
        assertEquals("", et.getHint().toString());
    }

    @Test
    public void deleteMyComment() {
        // Post 3 then has this comment by user 3 (id 9) and user 1's seeded comment (id 4).
        comment(9, 3, 3, "2024-06-01 10:00:00");
        loginAs(1);
        NewsDetailActivity a = open("p3");
        // newest first: the other user's comment (no delete), then mine
        assertFalse(texts(row(a, 0)).contains("删除"));
        assertEquals("拍得真好", texts(row(a, 1)).get(1));
        // Row 1 is user 1's own comment, the only row with a delete button.
        row(a, 1).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> comments(a).getAdapter().getCount() == 1);
        assertTrue(server.comments.stream().noneMatch(c -> c.id == 4));
        // 4 seeded + 1 added (id 9) − 1 deleted (id 4) = 4.
        assertEquals(4, server.comments.size());
    }

    @Test
    public void likeAndUnlikeComment() {
        loginAs(1);
        NewsDetailActivity a = open("p1");
        // Row 0 of p1 is comment id 1, the targetId checked below.
        row(a, 0).findViewById(R.id.iv_support).performClick();
        waitFor(() -> icon(row(a, 0).findViewById(R.id.iv_support)) == R.mipmap.icon_support_selected);
        assertTrue(server.commentLikes.stream().anyMatch(m -> m.userId == 1 && m.targetId == 1));
        row(a, 0).findViewById(R.id.iv_support).performClick();
        waitFor(() -> icon(row(a, 0).findViewById(R.id.iv_support)) == R.mipmap.icon_support);
        // The check matches any comment like by user 1, so unliking must leave none at all.
        assertFalse(server.commentLikes.stream().anyMatch(m -> m.userId == 1));
    }

    @Test
    public void likeAndUnlikePost() {
        loginAs(1);
        // taps on share, follow, collect and like before the post has arrived do nothing
        synchronized (server) {
            // Launched while the server lock is held, so the four taps happen before the post's
            // data has arrived.
            NewsDetailActivity early = launch(NewsDetailActivity.class, new Intent(ctx(), NewsDetailActivity.class).putExtra("post_id", "p3"));
            for (int id : new int[]{R.id.iv_pic, R.id.tv_focus, R.id.iv_collect, R.id.iv_support}) {
                early.findViewById(id).performClick();
            }
        }
        NewsDetailActivity a = open("p3");
        ImageView like = bar(a, R.id.iv_support);
        like.performClick();
        waitFor(() -> icon(like) == R.mipmap.icon_support_selected);
        // targetId 3 is the numeric id of post p3.
        assertTrue(server.postLikes.stream().anyMatch(m -> m.userId == 1 && m.targetId == 3));
        like.performClick();
        waitFor(() -> icon(like) == R.mipmap.icon_support);
        assertFalse(server.postLikes.stream().anyMatch(m -> m.userId == 1));
    }

    @Test
    public void collectAndUncollectPost() {
        loginAs(1);
        NewsDetailActivity a = open("p1");
        ImageView collect = bar(a, R.id.iv_collect);
        // User 1 starts with p1 collected; after uncollecting, favorites is empty, so that was the
        // only seeded favorite.
        assertEquals(R.mipmap.icon_collect_selected, icon(collect));
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.icon_collect);
        assertTrue(server.favorites.isEmpty());
        collect.performClick();
        waitFor(() -> icon(collect) == R.mipmap.icon_collect_selected);
        assertTrue(server.favorites.stream().anyMatch(m -> m.userId == 1 && m.targetId == 1));
    }

    @Test
    public void followAndUnfollowAuthor() {
        loginAs(1);
        NewsDetailActivity a = open("p3");
        TextView focus = a.findViewById(R.id.tv_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> focus.getText().toString().equals("已关注"));
        // Post p3's author is user 4.
        assertTrue(server.follows.stream().anyMatch(m -> m.userId == 1 && m.targetId == 4));
        focus.performClick();
        waitFor(() -> focus.getText().toString().equals("关注"));
        assertFalse(server.follows.stream().anyMatch(m -> m.userId == 1 && m.targetId == 4));

        // following oneself is refused by the server, but the screen shows "followed" (no check in the code)
        NewsDetailActivity own = open("p4");
        TextView ownFocus = own.findViewById(R.id.tv_focus);
        ownFocus.performClick();
        waitFor(() -> ownFocus.getText().toString().equals("已关注"));
        assertFalse(server.follows.stream().anyMatch(m -> m.userId == 1 && m.targetId == 1));
    }

    @Test
    public void subscribeLabelFromPost() {
        loginAs(1);
        NewsDetailActivity a = open("p4");
        GridView labels = a.findViewById(R.id.gridView_label);
        // p4 carries a single label, shown as the grid's only cell.
        assertEquals(Collections.singletonList("数码"), texts(labels));
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        // userTags is keyed by user id; the tap adds the label to user 1's list.
        waitFor(() -> server.userTags.get(1).contains("数码"));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutPostActions() {
        // No loginAs call, so every action here runs logged out.
        NewsDetailActivity a = open("p1");
        // a post like goes to the login screen
        bar(a, R.id.iv_support).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server still has its 2 seeded post likes.
        assertEquals(2, server.postLikes.size());
        // so does a comment; the text stays
        send(a, "没登录");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("没登录", ((EditText) a.findViewById(R.id.et_content)).getText().toString());
        // The server still has its 4 seeded comments.
        assertEquals(4, server.comments.size());
        // a label tap does nothing visible
        GridView labels = a.findViewById(R.id.gridView_label);
        labels.performItemClick(labels.getChildAt(0), 0, 0);
        settle();
        // Both earlier login intents were consumed by getNextStartedActivity, so null here means
        // the label tap started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        // no delete on any row, and a row tap gives no reply mode
        assertFalse(texts(comments(a)).contains("删除"));
        comments(a).performItemClick(row(a, 0), 0, 0);
        assertEquals("", ((EditText) a.findViewById(R.id.et_content)).getHint().toString());
    }

    @Test
    public void myLabelsListAndUnsubscribe() {
        loginAs(1);
        // User 1's seeded labels "旅行" and "摄影" plus this one make the three cells awaited below.
        server.userTags.get(1).add("美食");
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        idle();
        main.findViewById(R.id.ll_focus).performClick();
        // MyFocusActivity is launched with the intent the main screen started.
        MyFocusActivity focus = launch(MyFocusActivity.class, shadowOf(main).getNextStartedActivity());
        ((TabLayout) focus.findViewById(R.id.tablayout)).getTabAt(1).select();
        GridView grid = focus.findViewById(R.id.gridView_label);
        waitFor(() -> texts(grid).equals(Arrays.asList("旅行", "摄影", "美食")));
        // two taps before either answer: each answer removes its own label
        synchronized (server) {
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            grid.performItemClick(grid.getChildAt(2), 2, 0);
        }
        // Removing positions 0 and 2 from the three cells leaves only the middle label.
        waitFor(() -> texts(grid).equals(Collections.singletonList("摄影")));
        assertEquals(Collections.singletonList("摄影"), server.userTags.get(1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // ll_nothing is a sibling of the grid, shown once no labels remain.
        waitFor(() -> ((View) grid.getParent()).findViewById(R.id.ll_nothing).isShown());
        assertTrue(server.userTags.get(1).isEmpty());
    }

    @Test
    public void myLabelsWithStaleTokenThenLogin() {
        loginAs(1);
        // Clearing the server's tokens makes the token stored on the device fail on the next
        // request.
        server.tokens.clear();
        MyFocusActivity focus = launch(MyFocusActivity.class);
        // the teacher tab opens the login screen; the label tab stays empty instead of crashing
        waitFor(() -> shadowOf(focus).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(focus).getNextStartedActivity().getComponent().getClassName());
        ((TabLayout) focus.findViewById(R.id.tablayout)).getTabAt(1).select();
        GridView grid = focus.findViewById(R.id.gridView_label);
        settle();
        // The label grid stays empty after the failed request.
        assertEquals(0, grid.getAdapter().getCount());
        // LoginActivity posts the user after signing in; the labels load once, not twice
        EventBus.getDefault().post(loginAs(1));
        waitFor(() -> texts(grid).equals(Arrays.asList("旅行", "摄影")));
        // A second identical login event must not add the labels again; the grid still has 2
        // cells, not 4.
        EventBus.getDefault().post(loginAs(1));
        settle();
        assertEquals(Arrays.asList("旅行", "摄影"), texts(grid));
    }
}
