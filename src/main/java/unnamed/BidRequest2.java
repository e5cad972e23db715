/*
 * Holds the bid request that AdRequestClient serializes with fastjson: the top level carries app,
 * device and impression objects plus a token and flags. Each @JSONField fixes the key used in the
 * JSON, independent of the Java field name. Unset object fields are null and omitted, while unset
 * int fields are sent as 0.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest2 {
    @JSONField(name = "app")
    public App app;
    /**
     * requestAds sets none of at, id and test, so at and test go out as 0 and id is left out.
     */
    @JSONField(name = "at")
    public int at;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "imp")
    public List<Imp> imp;
    @JSONField(name = "sdktoken")
    public String sdkToken;
    @JSONField(name = "test")
    public int test;

    public static class App {
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "orientation")
        public int orientation;
        @JSONField(name = "ver")
        public String version;

    }

    public static class Device {
        @JSONField(name = "brand")
        public String brand;
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "devicetype")
        public int deviceType;
        @JSONField(name = "dpid")
        public String dpid;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;
        /**
         * geo, ifa, ip, ipv6 and timezone are never filled by requestAds, so they are absent from
         * its JSON.
         */
        @JSONField(name = "geo")
        public Geo geo;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "imei")
        public String imei;
        @JSONField(name = "imeimd5")
        public String imeiMd5;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "language")
        public String language;
        @JSONField(name = "make")
        public String make;
        @JSONField(name = "mccmnc")
        public String mccmnc;
        @JSONField(name = "model")
        public String model;
        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "oaidmd5")
        public String oaidMd5;
        /**
         * Only a start value; requestAds overwrites os before serializing.
         */
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});
        @JSONField(name = "osv")
        public String osv;
        /**
         * The annotation value, not the field name, is the key sent, so "scrennwidth" goes out as
         * spelled; renaming the field changes nothing, while editing the name changes the JSON
         * key.
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;
        @JSONField(name = "screenheight")
        public int screenHeight;

        @JSONField(name = "timezone")
        public String timezone;

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "w")
        public int width;

        /**
         * Nested under Device; holds latitude, longitude and accuracy as strings.
         */
        public static class Geo {
            @JSONField(name = "accuracy")
            public String accuracy;
            @JSONField(name = "lat")
            public String lat;
            @JSONField(name = "lon")
            public String lon;

        }
    }

    public static class Imp {
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVer;
        /**
         * requestAds does not set id, so its single impression is sent without one.
         */
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "placementid")
        public String placementId;

    }
}
