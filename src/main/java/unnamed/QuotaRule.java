package unnamed;

/**
 * VIP礼包的名额规则：设备id末位为 suffix 的设备适用；first 约定购买连续天数的条件，second 约定设备连续天数的条件
 * （0 须大于 1 天，1 须恰为 1 天，2 不限）
 */
public class QuotaRule {

    public String suffix;

    public Integer first;

    public Integer second;
}
