/*
 * Plain data holders that fastjson maps to and from a bid-request JSON document. The top-level
 * object nests impressions, app, device and extension objects. Each @JSONField name gives the JSON
 * key that a Java field reads from or writes to, so renaming a Java field leaves the wire format
 * unchanged. No field carries logic, and a missing key leaves a reference field null and a
 * primitive int field at zero.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String id;

    /**
     * A list because one request may offer several impressions; it is null when the key is absent.
     */
    @JSONField(name = "imp")
    public List<Impression> imp;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    /**
     * Currency codes accepted for bids, kept as plain strings.
     */
    @JSONField(name = "cur")
    public List<String> cur;

    @JSONField(name = "ext")
    public RequestExt ext;

    /**
     * The flags are boxed Booleans, so an absent key stays null and can be told apart from an
     * explicit false.
     */
    public static class RequestExt {
        @JSONField(name = "buyer_id")
        public String buyerId;

        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;

        @JSONField(name = "opensdk_ver")
        public String opensdkVer;

        @JSONField(name = "support_h265")
        public Boolean supportH265;

        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;
    }

    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * Primitive ints, so an absent "w", "h" or "connectiontype" key reads as 0, not null.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "model")
        public String model;

        @JSONField(name = "osv")
        public String osVersion;

        /**
         * Unlike the other fields, this one starts with a decoded default, so a new Device already
         * has "os" set and parsing replaces it only when the key is present.
         */
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "devicetype")
        public String deviceType;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "time_zone")
            public String timeZone;

            @JSONField(name = "android_id")
            public String androidId;
        }

        /**
         * Coordinates are kept as strings, so no numeric parsing or rounding happens here.
         */
        public static class Geo {
            @JSONField(name = "country")
            public String country;

            @JSONField(name = "lat")
            public String lat;

            /**
             * Named lon because long is a Java keyword; the annotation keeps the JSON key as
             * "long".
             */
            @JSONField(name = "long")
            public String lon;
        }
    }

    public static class App {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        public String appName;
    }

    public static class Impression {
        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "video")
        public Video video;

        @JSONField(name = "tagid")
        public String tagId;

        public static class Video {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Boxed, so an unspecified duration stays null instead of reading as 0 like the int
             * width and height above.
             */
            @JSONField(name = "minduration")
            public Integer minDuration;

            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }
}
