/*
 * Public mutable fields filled by whatever parses the reply. The nested lists run from seats to
 * their bids, and none of them is checked for null here.
 */
package unnamed;

import java.util.List;

/**
 * 服务端竞价的应答：请求 id、错误码与各席位的出价
 */
public class AdResponse {

    public String requestId;
    public String errorCode;
    public List<BidSeat> seats;

    public static class BidSeat {

        public List<BidItem> bids;

        public static class BidItem {

            /** 出价（分） */
            public String price;
            /**
             * Both notice URLs are plain strings, and nothing in this class calls them.
             */
            public String winNoticeUrl;
            public String lossNoticeUrl;
        }
    }
}
