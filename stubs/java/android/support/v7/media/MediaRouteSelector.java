// Stand-in for the support mediarouter's MediaRouteSelector (not served here).
package android.support.v7.media;

public final class MediaRouteSelector {

    private MediaRouteSelector() {
    }

    public static final class Builder {
        public Builder addControlCategory(String category) {
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector();
        }
    }
}
