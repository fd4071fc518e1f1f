/*
 * Opens one of four information pages from the about screen. A click builds an intent for WebsAct
 * that carries a title from resources and a page address ending in the language code from
 * AppUtils.getLangCode(), starts that intent, and then calls finishWithTransition with FADE2LEFT.
 * WebsAct reads the same two extra keys, titleCenter and loadUrl, so the keys must match in both
 * places.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.bz.loreley.preferences.AppUtils;

class AboutAppItemListener implements OnItemSelectListener {
    final AboutAppAct activity;

    AboutAppItemListener(AboutAppAct aboutAppAct) {
        activity = aboutAppAct;
    }

    @Override
    public void onPositionChanged(View view, int position, int viewType) {
        Intent intent = new Intent(activity, WebsAct.class);
        // Positions 0 to 3 are the question, team, agreement and privacy rows. Any other position
        // adds no extras, so WebsAct opens with a null title, and because its loadUrl is null it
        // loads nothing.
        switch (position) {
            case 0://常见问题
                intent.putExtra("titleCenter", activity.getResources().getString(R.string.usualQuestions));
                intent.putExtra("loadUrl", "https://www.app-site.example/info/qa?lang=" + AppUtils.getLangCode());
                break;
            case 1://制作团队
                intent.putExtra("titleCenter", activity.getResources().getString(R.string.productionTeam));
                intent.putExtra("loadUrl", "https://www.app-site.example/info/team?lang=" + AppUtils.getLangCode());
                break;
            case 2://用户协议
                intent.putExtra("titleCenter", activity.getResources().getString(R.string.permitAndProtocol));
                intent.putExtra("loadUrl", "https://www.app-site.example/info/eula?lang=" + AppUtils.getLangCode());
                break;
            case 3://隐私保护
                intent.putExtra("titleCenter", activity.getResources().getString(R.string.privateProtect));
                intent.putExtra("loadUrl", "https://www.app-site.example/info/privacy?lang=" + AppUtils.getLangCode());
                break;
        }
        activity.startActivity(intent);
        activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
    }
}
