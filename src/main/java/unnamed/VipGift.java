/*
 * Plain data bean for a VIP gift, with public mutable fields.
 */
package unnamed;

/**
 * VIP礼包
 */
public class VipGift {
    public String id;
    public String name;
    public String type;
    public String description;
    public String extra;
    public int level;
    public String label;
}
