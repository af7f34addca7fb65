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
            // A missing "result", "en" or "id" counts as an empty array; null data returns null.
            JSONArray en = result == null ? null : result.optJSONArray("en");
            labels = new ArrayList<NamedUrl>();
            NamedUrl channelItem = null;
            int count = en == null ? 0 : en.length();
            for (int i = 0; i < count; i++) {
                String name = en.optString(i);
                channelItem = new NamedUrl();
                channelItem.setName(name);
                labels.add(channelItem);
            }
            // "id" is matched to "en" by index. Ids past the names are ignored, and fewer leaves the
            // remaining locations unset.
            JSONArray id = result == null ? null : result.optJSONArray("id");
            count = id == null ? 0 : Math.min(id.length(), labels.size());
            for (int i = 0; i < count; i++) {
                String location = id.optString(i);
                channelItem = labels.get(i);
                channelItem.setLocation(location);
            }
        }
        return labels;
    }
}
