// Stand-in for Tencent lbssearch's SearchResultObject (Tencent place search needs Tencent's servers).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class SearchResultObject extends BaseObject {
    public List<Poi> data;
}
