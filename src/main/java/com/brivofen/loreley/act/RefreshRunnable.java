/*
 * Shows the refresh spinner and starts the first collect list load after CollectServiceConnection
 * has set apiService. It reaches the activity through the connection.
 */
package com.brivofen.loreley.act;

class RefreshRunnable implements Runnable {
    final CollectServiceConnection connection;

    RefreshRunnable(CollectServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.activity.swipyRefreshLayout.setRefreshing(true);
        connection.activity.loadList(false);
    }
}
