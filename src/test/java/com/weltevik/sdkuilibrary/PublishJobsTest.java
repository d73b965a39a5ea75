/*
 * Runs the publish flow end to end under Robolectric: the main screen's publish dialog, album and
 * camera pickers answered with real files written to disk, PublishActivity, the picture and video
 * viewers, and MyContentActivity for editing. The StubServer inherited from AppTestBase is then
 * checked for the posts and uploaded bytes. Pictures are noise JPEGs whose size decides whether
 * Luban compresses them. Videos are made by running ffmpeg as an external process, so the test
 * host needs ffmpeg on its path. Every intent the app starts passes through
 * ParcelingInstrumentation. Results from pickers and viewers are fed back with receiveResult,
 * using the intent the activity started.
 */
package com.weltevik.sdkuilibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.weltevik.sdkuilibrary.contract.IPublishUploadContract;
import com.weltevik.sdkuilibrary.ui.activity.BaseActivity;
import com.weltevik.sdkuilibrary.ui.activity.MyContentActivity;
import com.weltevik.sdkuilibrary.ui.activity.PlusImageActivity;
import com.weltevik.sdkuilibrary.ui.activity.PlusVideoActivity;
import com.weltevik.sdkuilibrary.ui.activity.PublishActivity;
import com.weltevik.sdkuilibrary.ui.activity.SDKMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 28-32: publish pictures or a video, keep a draft, edit an own post, preview and remove media.
 * LEGACY graphics: the native BitmapFactory cannot read files on Java 17 without extra --add-opens.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = PublishJobsTest.ParcelingInstrumentation.class)
public class PublishJobsTest extends AppTestBase {

    /**
     * Parcels each started Intent as Android does when it leaves the process, so a list the app clears
     * right after startActivity (SDKMainActivity's mPicList) still arrives.
     */
    @Implements(Instrumentation.class)
    public static class ParcelingInstrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // Writing the intent out and reading it back gives a copy built from parcelled bytes,
            // so clearing a list after startActivity cannot change what the next screen receives.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // The read must start from the beginning of the data just written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // The shadow records the copy, so getNextStartedActivity returns the parcelled intent.
            return super.execStartActivity(who, contextThread, token, target, copy, requestCode, options);
        }
    }

    /** The main screen as user 1 (may publish) with the Publish tab's dialog open. */
    private SDKMainActivity openPublishDialog() {
        loginAs(1);
        // Granted up front so the app's runtime permission checks pass without a prompt.
        shadowOf((Application) ctx()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SDKMainActivity main = launch(SDKMainActivity.class);
        main.findViewById(R.id.rl_publish).performClick();
        // Runs pending work so the dialog opened by the click is showing when the caller looks it
        // up.
        idle();
        return main;
    }

    /** The dialog's text button: an empty publish screen (or the saved draft). */
    private PublishActivity openText(SDKMainActivity main) {
        // Each click shows a fresh dialog, and getLatestDialog takes the newest, so
        // openText(openPublishDialog()) works even though it clicks rl_publish twice.
        main.findViewById(R.id.rl_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_text).performClick();
        return follow(main, PublishActivity.class);
    }

    private <A extends Activity> A follow(Activity from, Class<A> cls) {
        // Consumes the next started intent, so each call expects exactly one new start since the
        // last one was taken.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Answers the last picker (request 1011) the activity started with these files. */
    private void pick(Activity activity, File... files) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // The first file makes the clip and the rest are appended, so the clip keeps the files'
        // argument order, which the publish test relies on.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the answer as the result of the very intent the activity started.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** A JPEG of noise; 400 px gives ~300 KB, which Luban compresses, 40 px stays under its 100 KB. */
    private File jpeg(String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Seeding with the size gives the same pixels on every run, and noise keeps a quality-100
        // JPEG large.
        Random random = new Random(size);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File file = new File(ctx().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** A one-second 160x120 video made by ffmpeg, with the metadata the retriever shadow should give. */
    private File video() throws Exception {
        File file = new File(ctx().getExternalFilesDir(null), "clip.mp4");
        // lavfi's testsrc generates a 1-second, 10 fps, 160x120 clip, and -y overwrites clip.mp4
        // if an earlier call wrote it.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        // A non-zero exit code fails the test here, before any app code runs.
        assertEquals(0, p.waitFor());
        DataSource source = DataSource.toDataSource(file.getPath());
        // Robolectric's retriever shadow reads no file data, so the metadata is registered for
        // this path: 1000 ms, 160x120, rotation 0.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        return file;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void addLabel(Activity a, String label) {
        type(a, R.id.et_label, label);
        a.findViewById(R.id.iv_add_label).performClick();
    }

    private static int count(Activity a, int gridId) {
        return ((GridView) a.findViewById(gridId)).getAdapter().getCount();
    }

    private void clickCell(Activity a, int position) {
        GridView grid = a.findViewById(R.id.gridView_pic);
        // Lets the grid lay out its children so getChildAt(position) is not null.
        idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Clicks a SimpleDialog's button (tv_ok or tv_cancel) after checking its question. */
    private void answer(String question, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the dialog's question before pressing, so the wrong dialog fails the test rather
        // than being answered.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(button).performClick();
        idle();
    }

    /** Tag ids in id order (the app sends them in the order their uploads finish). */
    private static List<Integer> sorted(List<Integer> ids) {
        return ids.stream().sorted().collect(Collectors.toList());
    }

    private StubServer.Post lastPost() {
        return server.posts.get(server.posts.size() - 1);
    }

    private RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Waits both for an adapter to be set and for it to hold a row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void publishPicturesFromAlbumShowsInHotListAndMyContent() throws Exception {
        SDKMainActivity main = openPublishDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_picture).performClick();
        File big = jpeg("big.jpg", 400);
        pick(main, big, jpeg("small.jpg", 40), jpeg("tiny.jpg", 41));
        // The pictures are compressed before PublishActivity is started, so the start has to be
        // awaited.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PublishActivity publish = follow(main, PublishActivity.class);
        List<String> pics = publish.getIntent().getStringArrayListExtra("album_picture_list");
        // The 400 px file was replaced by Luban's cached output, while the 40 px file is passed on
        // as picked.
        assertTrue(pics.get(0).contains("luban_disk_cache"));
        assertTrue(pics.get(1).endsWith("small.jpg"));
        // Three pictures plus one trailing cell; the editing test uses that cell, after the
        // pictures, to open the picker.
        assertEquals(4, count(publish, R.id.gridView_pic));

        type(publish, R.id.et_title, "城市夜景");
        type(publish, R.id.et_content, "今晚的城市");
        addLabel(publish, "夜景");
        addLabel(publish, "旅行");
        publish.findViewById(R.id.ll_publish).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发布中…"));
        waitFor(publish::isFinishing);

        StubServer.Post p = lastPost();
        // The seeded posts take p1 to p5, so this is p6; type 1 marks a picture post.
        assertEquals(Arrays.asList("p6", "城市夜景", "今晚的城市", 1, 1), Arrays.asList(p.uid, p.title, p.content, p.userId, p.type));
        // The existing "旅行" keeps tag 1 and the new "夜景" gets the next free id, 5.
        assertEquals(Arrays.asList(1, 5), sorted(p.tags));
        // published in the order chosen
        assertEquals(3, p.images.size());
        assertTrue(p.images.get(1).endsWith("_small.jpg") && p.images.get(2).endsWith("_tiny.jpg"));
        // Stripping the "/upload/" prefix gives the key of the stored bytes in server.files.
        byte[] uploaded = server.files.get(p.images.get(0).substring("/upload/".length()));
        // The uploaded first picture is smaller than the file picked, so the compressed copy was
        // uploaded.
        assertTrue(uploaded.length > 0 && uploaded.length < big.length());

        // A fresh main screen's list shows the new post's title first, followed by its labels.
        List<String> hot = texts(list(launch(SDKMainActivity.class)));
        assertEquals("城市夜景", hot.get(0));
        assertTrue(hot.subList(1, 3).containsAll(Arrays.asList("夜景", "旅行")));
        assertEquals("城市夜景", texts(list(launch(MyContentActivity.class))).get(0));
    }

    @Test
    public void labelRulesAndTextOnlyPost() throws Exception {
        PublishActivity publish = openText(openPublishDialog());
        addLabel(publish, "七个字的长标签");
        // Seven characters is one over the limit, so the label is refused and the label grid stays
        // empty.
        assertEquals("标签最多6个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(publish, R.id.gridView_label));
        // an empty label is let through, and the server gives it a tag id too
        for (String label : new String[]{"旅行", "美食", "摄影", "", "夜景", "六个字的标签"}) {
            addLabel(publish, label);
        }
        addLabel(publish, "徒步");
        assertEquals("最多只能添加6个标签", ShadowToast.getTextOfLatestToast());
        // The six labels above, the empty one included, fill the grid, and a seventh is refused.
        assertEquals(6, count(publish, R.id.gridView_label));

        type(publish, R.id.et_title, "只有文字");
        publish.findViewById(R.id.ll_publish).performClick();
        waitFor(publish::isFinishing);
        StubServer.Post p = lastPost();
        assertEquals("只有文字", p.title);
        // Three labels reuse existing tags 1, 2 and 3, and the three new ones, the empty label
        // among them, get 5, 6 and 7.
        assertEquals(Arrays.asList(1, 2, 3, 5, 6, 7), sorted(p.tags));
        assertTrue(p.images.isEmpty() && p.video.isEmpty());
        // the same presenter uploading labels again, to publish again, publishes again
        Field field = BaseActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        IPublishUploadContract.IPublishPresenter presenter = (IPublishUploadContract.IPublishPresenter) field.get(publish);
        int posts = server.posts.size();
        presenter.setLabelLength(1);
        presenter.uploadLabel("徒步");
        waitFor(() -> server.posts.size() == posts + 1);
        // The extra post carries just the one label just uploaded.
        assertEquals(1, lastPost().tags.size());
    }

    @Test
    public void publishShotVideoCompressedByFfmpeg() throws Exception {
        SDKMainActivity main = openPublishDialog();
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Record";
        // A fake camera app is registered for ACTION_VIDEO_CAPTURE so the intent resolves and the
        // shooting button can start it.
        shadowOf(ctx().getPackageManager()).addResolveInfoForIntent(capture, camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_shooting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(900, started.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // The capture result points at the clip made by ffmpeg.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video())));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("视频压缩成功", ShadowToast.getTextOfLatestToast());
        PublishActivity publish = follow(main, PublishActivity.class);
        String compressed = publish.getIntent().getStringArrayListExtra("album_picture_list").get(0);
        // The path PublishActivity receives is the compressed copy, not the ffmpeg file, and it is
        // not empty.
        assertTrue(compressed.contains("/microFinance/compressVideo/android_") && new File(compressed).length() > 0);

        type(publish, R.id.et_title, "一秒视频");
        publish.findViewById(R.id.ll_publish).performClick();
        waitFor(publish::isFinishing);
        StubServer.Post p = lastPost();
        // Type 2 marks a video post.
        assertEquals(2, p.type);
        assertTrue(p.video.startsWith("/upload/") && p.video.endsWith(".mp4"));
        // The uploaded bytes have the same length as the compressed file.
        assertEquals(new File(compressed).length(), server.files.get(p.video.substring("/upload/".length())).length);
    }

    @Test
    public void unreadableVideoIsRefusedAndKeepsTheMainScreen() throws Exception {
        SDKMainActivity main = openPublishDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_picture).performClick();
        File broken = new File(ctx().getExternalFilesDir(null), "broken.mp4");
        // A text file given an .mp4 name, which cannot be read as a video.
        Files.write(broken.toPath(), "not a video".getBytes());
        pick(main, broken);
        assertTrue(ShadowToast.showedToast("异常错误"));
        // The error toast comes first, then the compression failure toast.
        waitFor(() -> "视频压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        // Nothing was started, so the main screen stays and no PublishActivity opens.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void draftIsSavedOnLeavingAndClearedByCancelOrPublish() {
        SDKMainActivity main = openPublishDialog();
        PublishActivity publish = openText(main);
        type(publish, R.id.et_title, "没写完的");
        type(publish, R.id.et_content, "草稿内容");
        addLabel(publish, "旅行");
        publish.findViewById(R.id.ll_back).performClick();
        // Confirming saves the draft and closes the screen.
        answer("是否保存草稿？", R.id.tv_ok);
        assertTrue(publish.isFinishing());

        publish = openText(main);
        assertEquals("没写完的", ((EditText) publish.findViewById(R.id.et_title)).getText().toString());
        assertEquals("草稿内容", ((EditText) publish.findViewById(R.id.et_content)).getText().toString());
        // The draft's one label comes back too.
        assertEquals(1, count(publish, R.id.gridView_label));
        publish.findViewById(R.id.ll_back).performClick();
        // Declining discards the saved draft, so the next empty publish screen has no title.
        answer("是否保存草稿？", R.id.tv_cancel);
        assertTrue(publish.isFinishing());
        assertEquals("", ((EditText) openText(main).findViewById(R.id.et_title)).getText().toString());

        // A published draft does not come back.
        publish = openText(main);
        type(publish, R.id.et_title, "草稿发布");
        publish.findViewById(R.id.ll_back).performClick();
        answer("是否保存草稿？", R.id.tv_ok);
        publish = openText(main);
        // The reopened draft is published without retyping the title.
        publish.findViewById(R.id.ll_publish).performClick();
        waitFor(publish::isFinishing);
        assertEquals("草稿发布", lastPost().title);
        // After publishing, the draft is gone.
        assertEquals("", ((EditText) openText(main).findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void editMyPostFromMyContent() throws Exception {
        loginAs(1);
        MyContentActivity mine = launch(MyContentActivity.class);
        // User 1's first row is post p4, which opens PublishActivity in edit mode.
        list(mine).findViewHolderForAdapterPosition(0).itemView.performClick();
        PublishActivity edit = follow(mine, PublishActivity.class);
        assertEquals("新买的机械键盘", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        assertEquals(1, count(edit, R.id.gridView_label));
        edit.findViewById(R.id.ll_back).performClick();
        // Declining to give up the changes keeps the edit screen open.
        answer("确定放弃修改吗？", R.id.tv_cancel);
        assertFalse(edit.isFinishing());

        // a picture added while editing is compressed and uploaded
        clickCell(edit, 1);
        File big = jpeg("big.jpg", 400);
        pick(edit, big);
        // Three cells means two pictures plus the trailing cell, after compression has finished.
        waitFor(() -> count(edit, R.id.gridView_pic) == 3);
        type(edit, R.id.et_title, "机械键盘一周体验");
        edit.findViewById(R.id.ll_publish).performClick();
        waitFor(edit::isFinishing);
        // posts.get(3) is p4; it is updated in place with version 2, and the total stays at 5
        // posts.
        StubServer.Post p = server.posts.get(3);
        assertEquals(Arrays.asList("p4", "机械键盘一周体验", 2), Arrays.asList(p.uid, p.title, p.version));
        assertEquals(2, p.images.size());
        assertTrue(p.images.contains("/img/keyboard.jpg"));
        // The list has two entries, so 1 minus the old picture's index (0 or 1) is the index of
        // the new one.
        String added = p.images.get(1 - p.images.indexOf("/img/keyboard.jpg"));
        assertTrue(added.startsWith("/upload/") && server.files.get(added.substring("/upload/".length())).length < big.length());
        // The post keeps its existing tag 4.
        assertEquals(Arrays.asList(4), p.tags);
        assertEquals(5, server.posts.size());
    }

    @Test
    public void editVideoPostWithLabelKeepsTheVideo() {
        // User 4 owns post p3, a video post.
        loginAs(4);
        MyContentActivity mine = launch(MyContentActivity.class);
        list(mine).findViewHolderForAdapterPosition(0).itemView.performClick();
        PublishActivity edit = follow(mine, PublishActivity.class);
        edit.findViewById(R.id.ll_publish).performClick();
        waitFor(edit::isFinishing);
        StubServer.Post p = server.posts.get(2);
        // Republishing unchanged keeps the video path and type and raises the version to 2.
        assertEquals(Arrays.asList("p3", 2, "/upload/seed_city.mp4", 2), Arrays.asList(p.uid, p.type, p.video, p.version));
        assertTrue(p.images.isEmpty());
    }

    @Test
    public void previewAndRemovePicturesBeforePublishing() throws Exception {
        // Small pictures handed over directly in the intent extra, so the album and compression
        // path is not involved.
        ArrayList<String> pics = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            pics.add(jpeg(name, 40).getPath());
        }
        loginAs(1);
        PublishActivity publish = launch(PublishActivity.class,
                new Intent(ctx(), PublishActivity.class).putStringArrayListExtra("album_picture_list", pics));
        // Cell 1 is the second of the three pictures, so the viewer opens at "2/3".
        clickCell(publish, 1);
        Intent open = shadowOf(publish).getNextStartedActivity();
        PlusImageActivity viewer = launch(PlusImageActivity.class, open);
        TextView position = viewer.findViewById(R.id.tv_position);
        assertEquals("2/3", position.getText().toString());
        viewer.findViewById(R.id.iv_delete).performClick();
        answer("确定删除这张图片吗？", R.id.tv_ok);
        // After the middle of three is deleted, the viewer shows the one that followed it, now 2
        // of 2.
        assertEquals("2/2", position.getText().toString());
        viewer.findViewById(R.id.iv_back).performClick();
        assertEquals(1002, shadowOf(viewer).getResultCode());
        // The viewer's result is fed back by hand with the code it set.
        shadowOf(publish).receiveResult(open, 1002, shadowOf(viewer).getResultIntent());
        // Two pictures plus the trailing cell.
        assertEquals(3, count(publish, R.id.gridView_pic));

        // Deleting on the last page shows the one before; deleting with none left does nothing.
        clickCell(publish, 1);
        open = shadowOf(publish).getNextStartedActivity();
        viewer = launch(PlusImageActivity.class, open);
        position = viewer.findViewById(R.id.tv_position);
        viewer.findViewById(R.id.iv_delete).performClick();
        answer("确定删除这张图片吗？", R.id.tv_ok);
        assertEquals("1/1", position.getText().toString());
        viewer.findViewById(R.id.iv_delete).performClick();
        answer("确定删除这张图片吗？", R.id.tv_ok);
        assertEquals("0/0", position.getText().toString());
        Dialog last = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.iv_delete).performClick();
        // With no pictures left, no new dialog appears.
        assertEquals(last, ShadowDialog.getLatestDialog());
        viewer.findViewById(R.id.iv_back).performClick();
        shadowOf(publish).receiveResult(open, 1002, shadowOf(viewer).getResultIntent());
        // Only the trailing cell remains.
        assertEquals(1, count(publish, R.id.gridView_pic));
    }

    @Test
    public void pickVideoInPublishScreenPreviewAndRemove() throws Exception {
        PublishActivity publish = openText(openPublishDialog());
        // On an empty grid, cell 0 is the trailing cell that opens the picker.
        clickCell(publish, 0);
        pick(publish, video());
        // The compressed video plus the trailing cell.
        waitFor(() -> count(publish, R.id.gridView_pic) == 2);
        // The grid holds the compressed copy's path, not the original clip.
        String compressed = (String) ((GridView) publish.findViewById(R.id.gridView_pic)).getAdapter().getItem(0);
        assertTrue(compressed.endsWith(".mp4") && compressed.contains("compressVideo"));

        clickCell(publish, 0);
        Intent open = shadowOf(publish).getNextStartedActivity();
        PlusVideoActivity viewer = launch(PlusVideoActivity.class, open);
        viewer.findViewById(R.id.iv_delete).performClick();
        answer("确定删除这个视频吗？", R.id.tv_ok);
        // with the video gone, delete does nothing
        Dialog last = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.iv_delete).performClick();
        // With the video gone, pressing delete shows no new dialog.
        assertEquals(last, ShadowDialog.getLatestDialog());
        viewer.findViewById(R.id.iv_back).performClick();
        assertEquals(1004, shadowOf(viewer).getResultCode());
        shadowOf(publish).receiveResult(open, 1004, shadowOf(viewer).getResultIntent());
        // Only the trailing cell remains after the video is removed.
        assertEquals(1, count(publish, R.id.gridView_pic));
    }
}
