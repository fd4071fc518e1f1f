package com.brivofen.loreley.act;

import org.json.JSONArray;
import org.json.JSONException;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.PhotoRecord;

/**
 * For each record, appends it to photoRecords and a false flag to selectedStates, keeping both lists the
 * same length.
 */
class ServiceImageListCallback implements BaseAsyncTask.ResultCallback<String> {
    final ServiceImageSelectAct activity;

    ServiceImageListCallback(ServiceImageSelectAct act) {
        activity = act;
    }

    @Override
    public void onStart(BaseAsyncTask task) {}

    @Override
    public void onError(BaseAsyncTask task, ErrorInfo error) {
        activity.handler.obtainMessage(101, error).sendToTarget();
    }

    @Override
    public void onSuccess(BaseAsyncTask task, String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                PhotoRecord photoRecord = new PhotoRecord();
                photoRecord.parseJson(jsonArray.getString(i));
                activity.photoRecords.add(photoRecord);
                activity.selectedStates.add(false);
            }

            // A page that brought records moves pageNo on to the next page.
            if (size > 0) activity.pageNo++;
            activity.handler.sendEmptyMessage(102);
        } catch (JSONException e) {
            // Records parsed before the failure stay in both lists, and the raw result travels in
            // the ErrorInfo.
            activity.handler.obtainMessage(101,
                            new ErrorInfo(-528647499,
                                    null, null, BaseAsyncTask.dataErrorMessage(), result))
                    .sendToTarget();
        }
    }

    /**
     * Posts 103 after either outcome, so the same handler stops the refresh and the dialog.
     */
    @Override
    public void onFinish(BaseAsyncTask task) {
        activity.handler.sendEmptyMessage(103);
    }
}
