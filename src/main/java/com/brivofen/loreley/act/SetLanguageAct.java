/*
 * Lets the user pick the app language from LoreleyApp.languageNames, shown as a checked list. The
 * language in effect when the activity object is created is kept in originalLanguage.
 * selectedLanguage starts at that value, and the title bar's complete button starts disabled.
 * Completing with a different selection switches the app language and sets a result that tells the
 * caller whether the language actually changed.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.CheckListAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置语言
 */
public class SetLanguageAct extends NoTitleFragAct {

    /**
     * Read during field initialisation, before onCreate, and fixed for the life of this instance.
     */
    final int originalLanguage = LoreleyApp.getLanguage();
    int selectedLanguage;
    CheckListAdapter adapter;
    private ListView listView;
    List<Boolean> selectedFlags;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_set_language, null);
        setContentView(anchorView);
        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true, getResources().getString(R.string.language), null, true, getResources().getString(R.string.complete), -1);
        // The button starts disabled, because the selection still equals the original language.
        setCompleteEnabled(false);
        initLanguageList();
    }

    /**
     * The enabled state and the text colour change together, so a disabled complete button also
     * looks grey.
     */
    public void setCompleteEnabled(boolean flag) {
        titleRightLayout.setEnabled(flag);
        if (flag) {
            titleRightText.setTextColor(getResources().getColor(R.color.c585861));
        } else {
            titleRightText.setTextColor(getResources().getColor(R.color.cc7c6cd));
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isClickAllowed())
            return;
        switch (view.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(TransitionType.FADE2RIGHT, true);
                break;
            case R.id.llTitleRight:
                // With the selection unchanged, a tap does nothing and the screen stays open.
                if (selectedLanguage != originalLanguage) {
                    changeLanguage(selectedLanguage);
                    finishWithTransition(TransitionType.FADE2RIGHT, true);
                }
                break;
        }
    }

    public void initLanguageList() {
        selectedLanguage = originalLanguage;
        selectedFlags = new ArrayList<>();
        // Builds one flag per language name, all false, and then checks the current one. For
        // example, three names with language 1 give [false, true, false]. The language value is
        // used as an index, so it must lie between 0 and length-1, or set throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < LoreleyApp.languageNames.length; i++) {
            selectedFlags.add(false);
        }
        selectedFlags.set(selectedLanguage, true);
        adapter = new CheckListAdapter(getLayoutInflater(), LoreleyApp.languageNames, selectedFlags, R.mipmap.ic_right_green, new SetLanguageItemListener(this));
        listView = (ListView) findViewById(R.id.listViewNoDivider);
        listView.setAdapter(adapter);
    }

    public void changeLanguage(int languageType) {
        ((LoreleyApp) getApplication()).switchLanguage(languageType, false);
        // The check uses the language after the switch, so if switchLanguage leaves it unchanged
        // the caller gets RESULT_CANCELED; otherwise it gets 528002.
        if (originalLanguage != LoreleyApp.getLanguage()) {
            setResult(528002);
        } else {
            setResult(RESULT_CANCELED);
        }
    }
}
