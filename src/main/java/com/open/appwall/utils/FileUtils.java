package com.open.appwall.utils;

import android.content.Context;

import com.open.appwall.download.HttpDownloader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Blocking file helpers for the app wall directory; callers run them off the main thread.
 */
public class FileUtils {

    /**
     * Deletes everything inside dir and keeps dir itself. A missing dir is left alone.
     */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file);
            }
            file.delete();
        }
    }

    /**
     * GETs url into dir + name; true once the whole file is written.
     */
    public static boolean downloadFile(String url, String dir, String name) {
        try {
            new File(dir).mkdirs();
            new HttpDownloader(url, new File(dir, name)).download();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts every entry of the zip under destDir; false on any error.
     */
    public static boolean unzip(String zip, String destDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    copy(zipFile.getInputStream(entry), new FileOutputStream(file));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Copies an asset to dest, creating dest's parent directories first.
     */
    public static void copyAssetFile(Context context, String asset, String dest) throws IOException {
        File file = new File(dest);
        file.getParentFile().mkdirs();
        copy(context.getAssets().open(asset), new FileOutputStream(file));
    }

    /**
     * Copies in to out, then closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
