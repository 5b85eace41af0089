// Stand-in for com.lzy.okgo.adapter.CallAdapter: turns a request into R (e.g. an Observable of its converted body).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.PostRequest;

public interface CallAdapter<T, R> {
    R adapt(PostRequest<T> request);
}
