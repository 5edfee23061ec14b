// Stand-in for versionchecklib's v2 DownloadBuilder (not served by any registry): only the members
// this app calls. It downloads the APK with OkHttp and reports progress; it shows no dialog or
// notification and does not start the installer.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.pridatra.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final OkHttpClient client = new OkHttpClient();

    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean forceRedownload;
    private APKDownloadListener apkDownloadListener;
    private String downloadAPKPath;
    private String apkName;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** The stand-in shows no download UI either way. */
    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        return this;
    }

    /** The stand-in never asks before downloading. */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
        return this;
    }

    /** Without it, an APK already at the target path counts as downloaded. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** The directory the APK goes to, ending in "/": the public Download directory. */
    public String getDownloadAPKPath() {
        if (downloadAPKPath == null) {
            downloadAPKPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath() + "/";
        }
        return downloadAPKPath;
    }

    /** Null unless set; the file is then named after the package. */
    public String getApkName() {
        return apkName;
    }

    /** Downloads to getDownloadAPKPath() + versionchecklib_download_apkname on a background thread. */
    public void executeMission(Context context) {
        final File file = new File(getDownloadAPKPath() + context.getString(R.string.versionchecklib_download_apkname,
                apkName != null ? apkName : context.getPackageName()));
        if (!forceRedownload && file.exists()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onDownloadSuccess(file);
                    }
                }
            });
            return;
        }
        // The real library runs the download from its own Android service; this stub uses a plain
        // daemon thread, so the download ends when the app process does.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }, "DownloadBuilder");
        thread.setDaemon(true);
        thread.start();
    }

    private void download(final File file) {
        try (Response response = client.newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = body.contentLength();
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        progress(progress);
                    }
                }
            }
            if (reported != 100) {
                progress(100);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onDownloadSuccess(file);
                    }
                }
            });
        } catch (Exception e) {
            file.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (apkDownloadListener != null) {
                        apkDownloadListener.onDownloadFail();
                    }
                }
            });
        }
    }

    private void progress(final int progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (apkDownloadListener != null) {
                    apkDownloadListener.onDownloading(progress);
                }
            }
        });
    }
}
