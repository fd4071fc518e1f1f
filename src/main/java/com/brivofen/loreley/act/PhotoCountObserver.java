package com.brivofen.loreley.act;

import rx.Observer;

class PhotoCountObserver implements Observer<Integer> {
    final PhotoDetailActivity activity;

    PhotoCountObserver(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void reload() {
       // Sends the photo id together with the current index.
       this.activity.submitRequest(this.activity.imageDetail.getPhoto().getPid(), this.activity.photoIndex);
    }

    @Override
    public void onNext(Integer count) {
       // The index counts every event, including those that send no request.
       this.activity.photoIndex++;
        // Only send the request when more than two seconds have passed
        boolean elapsed = System.currentTimeMillis() - this.activity.likeTimestamp > 2000L;
        if(elapsed) {
            this.reload();
        }

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
