/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.storage;

import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** PUT <base>oss/<bucket>/<objectKey> of the file's bytes, signed with the token generator. */
public class OSSFile {
    private final String mBaseUrl, mBucket, mKey;
    private final TokenGenerator mTokenGenerator;
    private final ClientConfiguration mConfig;
    private final long mClockOffsetMs;
    private File mFile;
    private String mContentType;
    private boolean mCheckMd5;

    public OSSFile(String baseUrl, TokenGenerator tokenGenerator, ClientConfiguration config, long clockOffsetMs,
                   String bucket, String objectKey) {
        mBaseUrl = baseUrl;
        mTokenGenerator = tokenGenerator;
        mConfig = config;
        mClockOffsetMs = clockOffsetMs;
        mBucket = bucket;
        mKey = objectKey;
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        mFile = file;
        mContentType = contentType;
    }

    public void enableUploadCheckMd5sum() {
        mCheckMd5 = true;
    }

    /** Uploads on a background thread; the callback is called there. */
    public void ResumableUploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(callback);
                } catch (IOException e) {
                    OSSLog.d("upload " + mKey + " failed: " + e);
                    callback.onFailure(mKey, new OSSException("upload " + mKey + " failed: " + e, e));
                }
            }
        }, "OSSFile").start();
    }

    private void upload(SaveCallback callback) throws IOException {
        // Unlike the SDK's resumable upload, which sends a file in parts and can resume, this stub
        // reads the whole file into memory and sends it in one PUT, keeping nothing to resume
        // from.
        byte[] data = read(new FileInputStream(mFile));
        String md5 = "";
        if (mCheckMd5) {
            try {
                md5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(data), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date(System.currentTimeMillis() + mClockOffsetMs));

        HttpURLConnection c = (HttpURLConnection) new URL(mBaseUrl + "oss/" + mBucket + "/" + mKey).openConnection();
        try {
            c.setConnectTimeout(mConfig.getConnectTimeout());
            c.setReadTimeout(mConfig.getSocketTimeout());
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(data.length);
            c.setRequestProperty("Content-Type", mContentType);
            c.setRequestProperty("Date", date);
            if (mCheckMd5) {
                c.setRequestProperty("Content-MD5", md5);
            }
            if (mTokenGenerator != null) {
                c.setRequestProperty("Authorization",
                        mTokenGenerator.generateToken("PUT", md5, mContentType, date, "", "/" + mBucket + "/" + mKey));
            }
            OutputStream out = c.getOutputStream();
            for (int off = 0; off < data.length; off += 8192) {
                int n = Math.min(8192, data.length - off);
                out.write(data, off, n);
                callback.onProgress(mKey, off + n, data.length);
            }
            out.close();
            int code = c.getResponseCode();
            if (code == 200) {
                OSSLog.d("upload " + mKey + " done");
                callback.onSuccess(mKey);
            } else {
                InputStream err = c.getErrorStream();
                String body = err == null ? "" : new String(read(err), "UTF-8");
                OSSLog.d("upload " + mKey + " refused: " + code + " " + body);
                callback.onFailure(mKey, new OSSException("upload " + mKey + " refused: HTTP " + code + " " + body, null));
            }
        } finally {
            c.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
