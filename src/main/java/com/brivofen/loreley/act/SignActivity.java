/*
 * Daily sign-in screen showing today's date, the sign button's state, a calendar marked with
 * signed days and a count of sign records. The constructor installs the service connection and
 * handler before any lifecycle method runs; initData then inflates the layout and binds the views
 * and the API service. Tapping the sign button calls requestSign, which sends the request with a
 * SignCallback, and loadSignHistory asks for the current month's records with a
 * SignRecordsCallback. updateSignButton and showSignedDays redraw the screen from the user profile
 * and from the signRecords list.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.SignDate;
import com.brivofen.loreley.data.SigninRecord;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.view.calendar.CalendarCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sign Action Page.
 */
public class SignActivity extends NoTitleFragAct {

    private final int requestCodeA = 100;
    private final int requestCodeB = 101;
    private final int requestCodeC = 102;
    private final int requestCodeD = 103;

    private final int requestCodeE = 110;
    private final int requestCodeF = 111;
    private final int requestCodeG = 112;
    private final int requestCodeH = 113;

    @Bind(R.id.tv_date)
    TextView mTvDate;//格式化日期
    @Bind(R.id.tv_sign_days)
    TextView mTvSignDays;//显示签到天数
    @Bind(R.id.btn_sign)
    Button mBtnSign;//签到按钮
    @Bind(R.id.calendarcard)
    CalendarCard mCalendarcard;//带标记面calendarcard

    List<SigninRecord> signRecords;

    /**
     * Both objects are created per activity instance with this activity as their owner, so they
     * are already set when initData calls bindApiService.
     */
    public SignActivity() {
        this.apiConnection = new SignServiceConnection(this);
        this.handler = new SignHandler(this);
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the views it looks up come from
        // the inflated layout; signRecords is created here, so showSignedDays finds a list rather
        // than null once initData has run.
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_sign, null);
        setContentView(anchorView);
        ButterKnife.bind(this);
        signRecords = new ArrayList<>();
        bindApiService();
        setupTitleBarDefault(R.id.titleView, true, null,
                R.mipmap.ic_back, true, getResources().getString(R.string.signTitle), null, false, null, -1);
        // currentTimeMillis is divided by 1000 because formatDate is given seconds, not
        // milliseconds.
        mTvDate.setText(AppUtils.formatDate(System.currentTimeMillis() / 1000, '-', false));
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {

        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    /**
     * If the profile's getIsSignedIn value is exactly "yes", the button is locked with the signed
     * text and a grey style; any other value enables it with the sign text and the selector
     * background.
     */
    public void updateSignButton() {
        if (((LoreleyApp) getApplication()).getUserProfile(true).getIsSignedIn().equals("yes")) {
            mBtnSign.setEnabled(false);
            mBtnSign.setText(getResources().getString(R.string.signed));
            mBtnSign.setBackgroundResource(R.drawable.shape_arc_5_c_dee0e4_solid);
            mBtnSign.setTextColor(getResources().getColor(R.color.c7d7a89));
        } else {
            mBtnSign.setEnabled(true);
            mBtnSign.setText(getResources().getString(R.string.sign));
            mBtnSign.setBackgroundResource(R.drawable.selector_arc_5_c_eebd44_solid);
            mBtnSign.setTextColor(getResources().getColor(R.color.cWhite));
        }
    }

    @Override
    @OnClick({R.id.llTitleLeft, R.id.btn_sign})
    public
    void onClick(View view) {
        // Clicks that AppUtils.isClickAllowed rejects are dropped entirely, on top of the binder's
        // own debouncing.
        if (AppUtils.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.btn_sign:
                    AppUtils.trackEvent(SignActivity.this, "SignAct_tvSign", null, null);
                    requestSign();
                    break;
                case R.id.llTitleLeft:
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                    break;
            }
        }
    }

    /**
     * Rebuilds the calendar marks from signRecords and shows the record count; with an empty list
     * the calendar is not touched and the count shows 0.
     */
    public void showSignedDays() {
        List<SignDate> dateList = new ArrayList<>();
        for (int i = 0; i < signRecords.size(); i++) {
            // date parts are separated by spaces; take the second and the last part
            String s = AppUtils.formatDateParts(signRecords.get(i).getSigninTime(), ' ');
            // For a formatted string "p 7 9", the text between the first and last space gives day
            // 7 and the text after the last space gives year 9. With more than three parts the day
            // slice contains a space and parseInt throws NumberFormatException; with only one
            // space the substring bounds cross and substring throws
            // StringIndexOutOfBoundsException.
            int signDay = Integer.parseInt(s.substring(s.indexOf(' ') + 1, s.lastIndexOf(' ')));
            int signYear = Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1, s.length()));
            dateList.add(new SignDate(signDay, signYear));
            // The list has just been added to, so the calendar receives the growing list on every
            // pass, and the last pass gives it every record.
            if(dateList.size() > 0){
                mCalendarcard.updateState(dateList);
            }

        }
        // The count is the number of records, not the number of distinct days.
        mTvSignDays.setText(String.valueOf(this.signRecords.size()));
    }

    /**
     * Shows the loading indicator, then sends the sign request; the result arrives in a
     * SignCallback built around this activity.
     */
    public void requestSign() {
        showLoading(false);
        this.apiService.signIn("SignActivity", new SignCallback(this));
    }

    /**
     * Requests the history for the current year and month; update only decides whether the loading
     * indicator is shown first.
     */
    public void loadSignHistory(boolean update) {
        if (update) {
            this.showLoading(false);
        }
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so the +1 turns 0 into "1" for the first month; both
        // values are sent as plain decimal strings without padding.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        this.apiService.getSignIn("getSignInHistory", year, month, new SignRecordsCallback(this));
    }


}
