// Stand-in for Tencent lbssearch's SearchParam (Tencent place search needs Tencent's servers): a keyword
// search in a city region.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public static class Region {
        public final String city;
        public boolean autoExtend = true;

        public Region(String city) {
            this.city = city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }

    public final String keyword;
    public final Region region;
    public int pageSize = 10;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
