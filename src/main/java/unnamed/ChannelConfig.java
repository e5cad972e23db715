/*
 * Immutable pair of channel id and display name, both public final fields.
 */
package unnamed;

/**
 * 通知渠道配置：渠道 id 和渠道名
 */
public class ChannelConfig {

    public final String channelId;
    public final String channelName;

    public ChannelConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
