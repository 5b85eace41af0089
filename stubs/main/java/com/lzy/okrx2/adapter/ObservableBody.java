// Stand-in for com.lzy.okrx2.adapter.ObservableBody: an Observable that, on subscribe, sends the request and emits its body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final PostRequest<T> request) {
        return Observable.create(emitter -> {
            T body;
            try {
                body = request.execute();
            } catch (Throwable t) {
                emitter.tryOnError(t);
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(body);
                emitter.onComplete();
            }
        });
    }
}
