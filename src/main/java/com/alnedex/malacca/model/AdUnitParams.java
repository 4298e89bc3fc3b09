/*
 * Request parameters of one ad unit, written into the query map of an ad request. The constructor
 * fills defaults: 1200 by 627, one ad, display 0x00000008 and all link types. toParams then writes
 * all six under fixed keys.
 */
package com.alnedex.malacca.model;

import android.text.TextUtils;

import com.alnedex.malacca.util.NumberFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class AdUnitParams {
    /**
     *  广告位编号
     */
    public String adUnitId;

    /**
     *  广告尺寸
     */
    public String width;
    public String height;

    /**
     *  请求广告数量
     */
    public String count;

    /**
     *  广告支持的链接类型
     */
    public String linkType;

    /**
     *  广告展示类型
     */
    public String display;

    public AdUnitParams(String adUnitId) {
        this.adUnitId = adUnitId;
        this.width = "1200";
        this.height = "627";
        this.count = "1";
        this.linkType = defaultLinkType();
        this.display = "0x00000008";
    }

    public Map<String, String> toParams(Map<String, String> paramMap) {
        // A passed map is filled in place and returned; null gets a new HashMap.
        if (paramMap == null) {
            paramMap = new HashMap<String, String>();
        }
        // mustParam is true for all six, so a null or empty field is still sent, as "".
        putParam(paramMap, "adspace_id", adUnitId, true);
        putParam(paramMap, "w", width, true);
        putParam(paramMap, "h", height, true);
        putParam(paramMap, "count", count, true);
        putParam(paramMap, "link_type", linkType, true);
        putParam(paramMap, "display", display, true);
        return paramMap;
    }

    private String defaultLinkType(){
        // ORs the bits 1, 2, 4 and 8 into 15, then formats it with formatHex at width 8.
        return NumberFormatUtil.formatHex(1|2|4|8, 8);
    }
    /**
     * A null map or empty key writes nothing; an empty value is dropped only when mustParam is
     * false.
     */
    private void putParam(Map<String, String> paramMap, String key, String value, boolean mustParam) {
        if (paramMap != null && !TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value) && mustParam) {
                value = "";
            } else if (TextUtils.isEmpty(value) && !mustParam) {
                return;
            }
            paramMap.put(key, value);
        }
    }
}
