/*
 * Runs the app's launcher activity under Robolectric with native graphics, waits for its recycler
 * view to fill, then prints the activity name and the screen texts and saves a PNG of the decor
 * view. The activity class comes from the package manager's launch intent, so the test follows
 * whatever the manifest declares.
 */
package com.weltevik.sdkuilibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the replacement server runs, the launcher activity of the manifest starts as
 * Android starts it, and what its first screen shows is printed and drawn to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + server.url());
        // A manifest with no launcher activity gives a null intent here, which fails the test on
        // the next line.
        Intent launcher = ctx().getPackageManager().getLaunchIntentForPackage(ctx().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = launch(cls, launcher);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Without this wait the picture could show the list before its adapter is set and filled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        System.out.println("launcher activity: " + cls.getName());
        System.out.println("screen texts: " + texts(root));
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }
}
