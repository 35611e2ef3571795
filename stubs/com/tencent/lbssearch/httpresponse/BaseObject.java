// Stand-in for Tencent lbssearch's BaseObject (Tencent place search needs Tencent's servers): a reply.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
