/*
 * Holds one image's height, width and URL as strings, which parseList fills from a JSON array;
 * toString gives a short debug form.
 */
package com.alnedex.malacca.model;

import com.alnedex.malacca.util.AdLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 6515211178196771624L;
    /**
     * 图片高度
     */
    public String height;
    /**
     * 图片宽度
     */
    public String width;
    /**
     * 图片URL
     */
    public String url;

    public static List<ImageInfo> parseList(JSONArray array) {
        // Null for a null or empty array; otherwise one entry per element, in array order.
        List<ImageInfo> images = null;
        if (array != null && array.length() > 0) {
            images = new ArrayList<ImageInfo>();
            for (int i = 0; i < array.length(); i ++) {
                ImageInfo image = new ImageInfo();
                // If an element is not a JSON object, the exception is logged when logging is on.
                // The partly filled entry is still added, so the list keeps one item per array
                // position.
                try {
                    image.height = array.getJSONObject(i).optString("height");
                    image.width = array.getJSONObject(i).optString("width");
                    image.url = array.getJSONObject(i).optString("url");
                } catch (JSONException e) {
                    if (AdLog.enabled) {
                        AdLog.logException(e);
                    }
                }
                images.add(image);
            }
        }
        return images;
    }

    @Override
    public String toString() {
        return "Imgs{" +
                "height='" + height + '\'' +
                ", width='" + width + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
