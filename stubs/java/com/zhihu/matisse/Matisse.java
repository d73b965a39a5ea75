// Stands in for Matisse's com.zhihu.matisse.Matisse (not served): reads the picker's result.
// Besides Matisse's own path list it takes a system picker's answer (data and clip data, content
// or file URIs); content is copied once into the external cache dir (the cache dir without one),
// keeping the name and its extension.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data.getStringArrayListExtra("extra_result_selection_path");
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                paths.add(path(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(path(data.getData()));
        }
        return paths;
    }

    private static String path(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = application();
        ContentResolver resolver = context.getContentResolver();
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), "picked");
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode()) + "_" + name(resolver, uri));
        if (!file.exists()) {
            dir.mkdirs();
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                file.delete();
                return uri.toString();
            }
        }
        return file.getPath();
    }

    private static String name(ContentResolver resolver, Uri uri) {
        String name = uri.getLastPathSegment();
        String type = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
            // no provider answers: keep the uri's last segment
        }
        if (name.indexOf('.') < 0) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            name += "." + (ext != null ? ext : "jpg");
        }
        return name.replace('/', '_');
    }

    /** The running application; the real method gets no Context either. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
