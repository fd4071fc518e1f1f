package com.brivofen.loreley.act;

import rx.Observer;

class PhotoCountObserver implements Observer<Integer> {
    final PhotoDetailActivity activity;

    PhotoCountObserver(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void sendLike() {
       // Sends the photo id together with the taps not yet sent.
       this.activity.sendLike(this.activity.imageDetail.getPhoto().getPid(), this.activity.pendingLikes);
    }

    @Override
    public void onNext(Integer count) {
       // pendingLikes counts every event, including those that send no request.
       this.activity.pendingLikes++;
        // Only send the request when more than two seconds have passed
        boolean elapsed = System.currentTimeMillis() - this.activity.likeTimestamp > 2000L;
        if(elapsed) {
            this.sendLike();
        }

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
