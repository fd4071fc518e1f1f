package com.brivofen.loreley.act;

import a.f_2;

class PhotoCountSubscribe implements a.a_2.a_3<Integer> {
    final PhotoDetailActivity activity;

    PhotoCountSubscribe(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2<? super Integer> subscriber) {
       // Emits photoIndex as read at subscribe time.
       subscriber.a(Integer.valueOf(this.activity.photoIndex));
    }
}
