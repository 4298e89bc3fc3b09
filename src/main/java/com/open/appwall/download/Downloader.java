package com.open.appwall.download;

import com.open.appwall.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches one source into a destination file.
 */
public abstract class Downloader {
    protected URL url;
    protected File destFile;

    public Downloader(File destFile) {
        this.destFile = destFile;
    }

    public abstract void download() throws IOException, InterruptedException;

    public abstract InputStream openStream() throws IOException;

    public abstract int getContentLength();

    /**
     * Copies openStream() into a temporary file beside destFile, then renames it, so destFile only
     * ever exists complete (WebCache serves any cache file that exists).
     */
    protected void writeToFile() throws IOException {
        File tmp = File.createTempFile(destFile.getName(), ".tmp", destFile.getParentFile());
        try {
            FileUtils.copy(openStream(), new FileOutputStream(tmp));
            if (!tmp.renameTo(destFile)) {
                throw new IOException("cannot rename " + tmp + " to " + destFile);
            }
        } finally {
            tmp.delete();
        }
    }
}
