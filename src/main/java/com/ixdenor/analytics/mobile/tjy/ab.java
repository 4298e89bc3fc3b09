/*
 * Fetches a URL with one GET request and fixed timeouts, returning the start of the UTF-8 body
 * wrapped in Optional. It returns an empty Optional for status 400 and above and for any
 * IOException. The enum has a single constant, so fetch is always called on that one instance.
 */
package com.ixdenor.analytics.mobile.tjy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

enum ab implements aa {
    instance;

    /**
     * Reads 256-char chunks until end of stream or until at least 1024 chars are collected. The
     * limit counts chars, not bytes, and can be passed within one chunk: reads of 1000 and then
     * 200 chars return 1200.
     */
    private String readBody(final InputStream inputStream) throws IOException {
        final int bufferSize = 256;
        final char[] buffer = new char[bufferSize];
        final StringBuilder out = new StringBuilder();
        final Reader in = new InputStreamReader(inputStream, "UTF-8");

        int total = 0;
        while (true) {
            final int rsz = in.read(buffer, 0, buffer.length);
            if (rsz > 0) {
                total += rsz;
                out.append(buffer, 0, rsz);
            } else {
                break;
            }

            if (total >= 1024) {
                break;
            }
        }
        return out.toString();
    }

    @Override
    public final com.ixdenor.analytics.mobile.tjy.base.functional.Optional fetch(String uri) {
        // Bodies of 1xx to 3xx responses are read; 400 and above give an empty Optional without
        // reading.
        final int responseCodeNotError = 400;
        // Timeouts are in milliseconds: 10 s to read and 15 s to connect.
        final int readTimeout = 10000;
        final int connectTimeout = 15000;
        InputStream inputStream = null;
        com.ixdenor.analytics.mobile.tjy.base.functional.Optional retVal;
        // A malformed uri throws MalformedURLException, an IOException, so it also yields an empty
        // Optional.
        try {
            final URL url = new URL(uri);
            final HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setUseCaches(false);
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            final int responseCode = conn.getResponseCode();
            if (responseCode >= responseCodeNotError) {
                return com.ixdenor.analytics.mobile.tjy.base.functional.Optional.empty();
            }

            inputStream = conn.getInputStream();
            retVal = com.ixdenor.analytics.mobile.tjy.base.functional.Optional.of(readBody(inputStream));

        } catch (IOException e) {
            retVal = com.ixdenor.analytics.mobile.tjy.base.functional.Optional.empty();
        } finally {
            // Runs after the early return as well; inputStream is still null there, so nothing is
            // closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return retVal;
    }
}
