package com.brivofen.loreley.act;

class RefreshRunnable implements Runnable {
    final CollectServiceConnection connection;

    RefreshRunnable(CollectServiceConnection collectserviceconnection) {
        connection = collectserviceconnection;
    }

    @Override
    public void run() {
        connection.activity.swipyRefreshLayout.setRefreshing(true);
        connection.activity.loadList(false);
    }
}
