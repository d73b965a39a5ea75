package com.weltevik.sdkuilibrary.compressVideo;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg program with a command line's arguments, off the main thread, and reports back
 * on the main thread.
 */
public class Compressor {
    private final Activity mActivity;

    public Compressor(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reports whether "ffmpeg -version" runs.
     */
    public void loadBinary(final InitListener listener) {
        execCommand("-version", new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                listener.onLoadSuccess();
            }

            @Override
            public void onExecFail(String reason) {
                listener.onLoadFail(reason);
            }

            @Override
            public void onExecProgress(String message) {
            }
        });
    }

    /**
     * Runs ffmpeg with cmd split on whitespace (so paths must not contain spaces). Each output line
     * goes to onExecProgress; the run ends in onExecSuccess with the last line, or onExecFail.
     */
    public void execCommand(String cmd, final CompressListener listener) {
        final List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.addAll(Arrays.asList(cmd.trim().split("\\s+")));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failure;
                final String[] last = {""};
                try {
                    int code = runFfmpeg(args, new LineListener() {
                        @Override
                        public void onLine(final String line) {
                            last[0] = line;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onExecProgress(line);
                                }
                            });
                        }
                    });
                    failure = code == 0 ? null : "ffmpeg exited with " + code + ": " + last[0];
                } catch (Exception e) {
                    failure = String.valueOf(e);
                }
                final String reason = failure;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reason == null) {
                            listener.onExecSuccess(last[0]);
                        } else {
                            listener.onExecFail(reason);
                        }
                    }
                });
            }
        }).start();
    }

    private interface LineListener {
        void onLine(String line);
    }

    /**
     * Runs the program with stdin closed and stderr merged into stdout, and returns its exit code.
     * readLine also splits on '\r', which ffmpeg uses between progress updates.
     */
    private int runFfmpeg(List<String> command, LineListener lines) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            lines.onLine(line);
        }
        reader.close();
        return process.waitFor();
    }
}
