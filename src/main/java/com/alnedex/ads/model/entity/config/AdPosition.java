/*
 * Describes one ad slot from the config's position list: its name, buffer size, freq and offset
 * values, optional extra parameters and an ordered list of ad providers. PositionParser builds it
 * from a JSON object. It hands "extra" to AdExtra.ExtraParser and each provider entry to
 * AdProvider.ProviderParser. While parsing, it also records each provider's source name in the
 * static adSourceSet, which all positions share and which grows with every parse.
 */
package com.alnedex.ads.model.entity.config;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位的基本信息<br>
 * adPositionList里面的每一个实体
 */
public class AdPosition {

    /**
     * 广告位
     */
    public String position;

    /**
     * 广告缓存数量
     */
    public int adBufferSize;

    /**
     * 广告供应商列表
     */
    public ArrayList<AdProvider> adProviderList;

    public int freq;

    public int offset;

    /**
     * 广告位上面自带的额外参数 "extra":{ "adAge", "loadingTime" }
     */
    public AdExtra extra;


    /**
     * 所有的广告在配置中的广告平台集合
     */
    static HashSet<String> adSourceSet = new HashSet<>();

    public AdPosition() {
    }

    public int getFreq() {
        return freq;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 广告位上面自带的额外参数
     */
    public AdExtra getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "AdPosition{" +
                "position='" + position + '\'' +
                ", adBufferSize=" + adBufferSize +
                ", adProviderList=" + adProviderList +
                '}';
    }

    /**
     * 解析器<br>
     */
    public static final class PositionParser {

        public static AdPosition fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            try {
                AdPosition position = new AdPosition();
                position.position = json.optString("position", "");
                // A missing "adBufferSize" gives -1, which keeps an absent value apart from a
                // configured 0.
                position.adBufferSize = json.optInt("adBufferSize", -1);
                position.freq = json.optInt("freq");
                position.offset = json.optInt("offset");

                // 解析extra
                if (json.has("extra")) {
                    // If "extra" is present but not an object, getJSONObject throws and the catch
                    // drops the whole position, not just the extra.
                    position.extra = AdExtra.ExtraParser.fromJson(json.getJSONObject("extra"));
                }

                // 解析AdProviderList
                if (json.has("adProviderList")) {
                    JSONArray adProviderList = json.getJSONArray("adProviderList");
                    // The list is presized to the JSON array length and keeps the config's order.
                    // Providers that fail to parse are skipped, so the list can end up shorter
                    // than the array.
                    position.adProviderList = new ArrayList<>(adProviderList.length());
                    for (int i = 0; i < adProviderList.length(); i++) {
                        AdProvider provider = AdProvider.ProviderParser.fromJson(adProviderList.getJSONObject(i));
                        if (provider != null) {
                            position.adProviderList.add(provider);
                            // 收集配置所有的广告平台
                            String adSource = provider.getSourceName();
                            if (adSource != null) {
                                // Nothing here clears the set, so it collects source names from
                                // every position parsed in the process; the HashSet drops
                                // duplicates and has no synchronization.
                                adSourceSet.add(adSource);
                            }
                        }
                    }
                }

                return position;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
