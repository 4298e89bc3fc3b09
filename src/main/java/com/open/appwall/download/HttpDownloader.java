package com.open.appwall.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownloader extends Downloader {
	protected HttpURLConnection connection;
    private int contentLength;

   
	public HttpDownloader(String source, File destFile)
			throws FileNotFoundException, MalformedURLException {
		super(destFile);
        this.url = new URL(source);
	}
	
	@Override
	public void download() throws IOException, InterruptedException {
		connect();
        writeToFile();
		
	}

    /**
     * Opens the connection only once, and later calls reuse it. getContentLength already makes the
     * request. A URL that is not HTTP, such as a local file, fails as an IOException.
     */
    protected void connect() throws IOException {
        if (connection == null) {
        	URLConnection urlConnection = url.openConnection();
        	if (!(urlConnection instanceof HttpURLConnection)) {
        		throw new IOException("not an HTTP url: " + url);
        	}
        	connection = (HttpURLConnection)urlConnection;
			contentLength = connection.getContentLength();
        }
    }

	/**
	 * Connects if needed, so it works without download() having run.
	 */
	@Override
	public InputStream openStream() throws IOException {
		connect();
		return connection.getInputStream();
	}
	
	@Override
	public int getContentLength() {
		return connection.getContentLength();
	}
}
