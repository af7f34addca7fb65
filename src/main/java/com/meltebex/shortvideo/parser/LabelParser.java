package com.meltebex.shortvideo.parser;

import com.meltebex.shortvideo.model.NamedUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelParser extends BaseParser {

    /**
     * Reads the names from "result"."en" and sets the matching locations from "result"."id".
     */
    public List<NamedUrl> parseLabels(JSONObject data) {
        List<NamedUrl> labels = null;
        if (data != null) {
            JSONObject result = data.optJSONObject("result");
            // "result" and its "en" array must both be present, or a NullPointerException is
            // thrown here. Null data returns null instead.
            JSONArray en = result.optJSONArray("en");
            labels = new ArrayList<NamedUrl>();
            NamedUrl channelItem = null;
            int count = en.length();
            for (int i = 0; i < count; i++) {
                String name = en.optString(i);
                channelItem = new NamedUrl();
                channelItem.setName(name);
                labels.add(channelItem);
            }
            // "id" is matched to "en" by index. More ids than names throws
            // IndexOutOfBoundsException, and fewer leaves the remaining locations unset.
            JSONArray id = result.optJSONArray("id");
            count = id.length();
            for (int i = 0; i < count; i++) {
                String location = id.optString(i);
                channelItem = labels.get(i);
                channelItem.setLocation(location);
            }
        }
        return labels;
    }
}
