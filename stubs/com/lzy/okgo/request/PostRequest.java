// Stand-in for OkGo 3.x's PostRequest (com.lzy.net:okgo, not served): a form or multipart POST.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }
}
