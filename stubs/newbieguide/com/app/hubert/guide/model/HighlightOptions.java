/* Stand-in for NewbieGuide's HighlightOptions (see com.app.hubert.guide.NewbieGuide). */
package com.app.hubert.guide.model;

public class HighlightOptions {
    public RelativeGuide relativeGuide;
    /**
     * In the library this flag makes the highlight measure its view's position again on each draw;
     * nothing in these stubs reads it.
     */
    public boolean fetchLocationEveryTime;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder isFetchLocationEveryTime(boolean b) {
            options.fetchLocationEveryTime = b;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
