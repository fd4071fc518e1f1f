package com.brivofen.loreley.act;

import a.d_2;

class PhotoCountObserver implements d_2<Integer> {
    final PhotoDetailActivity activity;

    PhotoCountObserver(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void reload() {
       // Sends the photo id together with the current index.
       this.activity.submitRequest(this.activity.imageDetail.getPhoto().getId(), this.activity.photoIndex);
    }

    @Override
    public void a(Integer count) {
       // The index counts every event, including those that send no request.
       this.activity.photoIndex++;
        // Only send the request when more than two seconds have passed
        boolean elapsed = System.currentTimeMillis() - this.activity.likeTimestamp > 2000L;
        if(elapsed) {
            this.reload();
        }

    }

    @Override
    public void a(Throwable e) {
    }
}
