/*
 * Runs a network fetch on an AsyncTask and reports the outcome to one ResultCallback. The
 * callback's onStart fires in onPreExecute, and onFinish fires in onPostExecute through
 * deliverResult; between them the background thread calls the subclass's fetchInBackground.
 * handleResponse turns a raw JSON reply into onSuccess or onError by reading a status code, a data
 * payload and optional message fields. Static helpers supply error text for the current app
 * language and a ready-made data-error ErrorInfo.
 */
package com.brivofen.app.loreley.base;

import android.os.AsyncTask;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.loreley.data.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAsyncTask extends AsyncTask<String, Void, String> {
    private final int successCode = 1;
    private final String statusKey = "status";
    private final String infoKey = "info";
    private final String alertMsgKey = "alert_msg";
    private final String hudMsgKey = "hud_msg";
    private final String dataKey = "data";

    /**
     * Set this before execute() so that onStart is delivered; while it is null, every notification
     * is skipped.
     */
    private ResultCallback callback;

    @Override
    protected String doInBackground(String... strings) {
        return runTask(strings);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void notifyError(int code, String info, String alertMsg, String hudMsg, String data) {
        if (callback != null) {
            callback.onError(this, new ErrorInfo(code, info, alertMsg, hudMsg, data));
        }
    }

    public void notifySuccess(String result) {
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart(this);
        }
    }

    /**
     * Runs only from onPostExecute, so a cancelled task never reaches onFinish.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onFinish(this);
        }
    }

    // The fetched value is not passed on; subclasses report through handleResponse
    protected String runTask(String... strings) {
        fetchInBackground(strings);
        return null;
    }

    protected abstract String fetchInBackground(String... strings);

    /**
     * A null reply counts as a network failure. Otherwise both status and data must be present, or
     * the JSONException branch reports a data error that carries the raw text. Status 1 passes the
     * data string to onSuccess; other codes take their message from alert_msg, then hud_msg, then
     * info, and otherwise from the localized unknown-error text. Example:
     * {"status":3,"hud_msg":"busy","data":"{}"} gives notifyError(3, "busy", null, null, "{}").
     */
    protected void handleResponse(String data) {
        if (data == null) {
            notifyError(-528647499, networkErrorMessage(), null, null, null);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.getInt(statusKey);
                String tempJsonData = jsonObject.getString(dataKey);
                if (code == successCode) {
                    notifySuccess(tempJsonData);
                } else {
                    if (jsonObject.has(alertMsgKey)) {
                        notifyError(code, null, jsonObject.getString(alertMsgKey), null, tempJsonData);
                    } else if (jsonObject.has(hudMsgKey)) {
                        notifyError(code, jsonObject.getString(hudMsgKey), null, null, tempJsonData);
                    } else if (jsonObject.has(infoKey)) {
                        notifyError(code, jsonObject.getString(infoKey), null, null, tempJsonData);
                    } else {
                        notifyError(code, null, null, unknownErrorMessage(), tempJsonData);

                    }
                }
            } catch (JSONException e) {
                notifyError(-528647499, null, null, dataErrorMessage(), data);
            }
        }
    }


    /**
     * Language codes 0, 1 and 2 select the three message variants, and any other code returns the
     * initial empty string; unknownErrorMessage and networkErrorMessage follow the same scheme.
     */
    public static final String dataErrorMessage() {
        String str = "";
        switch (LoreleyApp.getLanguage()) {
            case 0:
                str = "数据异常";
                break;
            case 1:
                str = "數據異常";
                break;
            case 2:
                str = "data error";
                break;
            default:
                break;
        }
        return str;
    }
    public static final String unknownErrorMessage() {
        String str = "";
        switch (LoreleyApp.getLanguage()) {
            case 0:
                str = "未知错误";
                break;
            case 1:
                str = "未知錯誤";
                break;
            case 2:
                str = "unknow error";
                break;
            default:
                break;
        }
        return str;
    }
    public static final String networkErrorMessage() {
        String str = "";
        switch (LoreleyApp.getLanguage()) {
            case 0:
                str = "网络无法连接";
                break;
            case 1:
                str = "網絡無法連接";
                break;
            case 2:
                str = "net error";
                break;
            default:
                break;
        }
        return str;

    }

    /**
     * Builds the same ErrorInfo as the JSON-parse failure in handleResponse, without notifying any
     * callback.
     */
    public static ErrorInfo dataErrorResult(String data) {
        return new ErrorInfo(-528647499, null, null, dataErrorMessage(), data);
    }


    /**
     * Result is the onSuccess payload type; handleResponse only ever delivers the data field as a
     * String.
     */
    public interface ResultCallback<Result> {
        void onStart(BaseAsyncTask inTask);

        void onError(BaseAsyncTask inTask, ErrorInfo error);

        void onSuccess(BaseAsyncTask inTask, Result result);

        void onFinish(BaseAsyncTask inTask);
    }
}
