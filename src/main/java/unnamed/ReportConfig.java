package unnamed;

/**
 * How ErrorReporter writes an entry: whether the thread is shown, the lowest priority written,
 * how many caller frames are added, and the tag used when the caller gives none.
 */
public class ReportConfig {
    public final boolean enabled;
    public final int level;
    public final int maxCount;
    public final String tag;

    private ReportConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.level = builder.level;
        this.maxCount = builder.maxCount;
        this.tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean enabled;
        private int level;
        private int maxCount;
        private String tag;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
