/*
 * Holds a server-side bidding response read from JSON: status code, description, ad markup, price,
 * and the win and loss notice URL lists. parseFrom is the only way to build a Resp, and every
 * field is read once in its constructor and never changes afterward.
 */
package com.telmeno.core.csjcore.bidding.pb;

import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.ProtocolStringList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲服务端竞价的应答：状态、竞得的广告（adm）与价格、竞胜与竞败通知地址
 */
public final class CSJS2SBiddingBean {

    private CSJS2SBiddingBean() {
    }

    public static final class Resp {

        private final int statusCode;
        private final String desc;
        private final String adm;
        private final double price;
        private final ProtocolStringList winNoticeUrlList;
        private final ProtocolStringList lossNoticeUrlList;

        private Resp(JSONObject json) {
            // Missing keys fall back to 0 for the status code and the empty string for desc and
            // adm.
            statusCode = json.optInt("statusCode");
            desc = json.optString("desc");
            adm = json.optString("adm");
            // A missing or non-numeric price becomes 0.
            price = json.optDouble("price", 0);
            winNoticeUrlList = toList(json.optJSONArray("winNoticeUrl"));
            lossNoticeUrlList = toList(json.optJSONArray("lossNoticeUrl"));
        }

        /**
         * 由竞价接口的应答生成
         */
        public static Resp parseFrom(JSONObject json) {
            return new Resp(json);
        }

        /**
         * Copies each array element as a string into a protobuf list; when the key is absent or
         * not an array, array is null and the result is an empty list.
         */
        private static ProtocolStringList toList(JSONArray array) {
            LazyStringArrayList list = new LazyStringArrayList();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            }
            // After makeImmutable, adding to the returned list throws, so callers can't alter a
            // Resp's URL lists.
            list.makeImmutable();
            return list;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdm() {
            return adm;
        }

        public double getPrice() {
            return price;
        }

        public ProtocolStringList getWinNoticeUrlList_2() {
            return winNoticeUrlList;
        }

        public ProtocolStringList getLossNoticeUrlList_2() {
            return lossNoticeUrlList;
        }
    }
}
