/*
 * Emits PhotoDetailActivity's pending like count once for each subscription and never calls
 * onCompleted.
 */
package com.brivofen.loreley.act;

import rx.Observable;
import rx.Subscriber;

class PhotoCountSubscribe implements Observable.OnSubscribe<Integer> {
    final PhotoDetailActivity activity;

    PhotoCountSubscribe(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
       // Emits pendingLikes as read at subscribe time.
       subscriber.onNext(Integer.valueOf(this.activity.pendingLikes));
    }
}
