/*
 * Base for the app's fragments: it turns framework lifecycle calls into abstract hooks and builds
 * a shared title bar. setArguments feeds parseArguments, and onCreate feeds initData. onCreateView
 * calls createContentView and returns the rootView that hook must set, and onDestroyView calls
 * releaseViews before dropping the cached title views. onResume and onPause report page start and
 * end to Umeng analytics under getPageName, and title bar clicks and segment changes come back to
 * the fragment itself. Several helpers cast the host activity to NoTitleFragAct, so any other host
 * makes them throw ClassCastException.
 */
package com.brivofen.app.loreley.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: Fragment基类,提供生命状态管理，标题栏等默认实现
 */
public abstract class BaseFragment extends Fragment implements OnClickListener,
        OnCheckedChangeListener {

    /**
     * createContentView must assign this; onCreateView returns it, and setupTitleBar looks up
     * every view inside it.
     */
    protected View rootView;// Fragment根View

    /**
     * Found through the contentViewId given to setupTitleBar, and cached until onDestroyView
     * clears it.
     */
    protected View contentView;

    /**
     * Title bar views are found lazily by setupTitleBar and reused on later calls for the same
     * view hierarchy.
     */
    protected RelativeLayout titleBar;// App标题栏
    protected LinearLayout leftLayout;
    protected ImageView leftIcon;
    protected TextView leftText;

    protected LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;

    protected LinearLayout centerLayout;
    protected TextView centerText;
    protected RadioGroup segmentGroup;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The subclass hook runs before the framework's own result dispatch.
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // createContentView must assign rootView; if it does not, null is returned and the
        // fragment has no view.
        createContentView(inflater, container, savedInstanceState);

        return rootView;
    }

    public abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }



    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use getPageName, so it has to return the same
        // value each time for the start and end to match.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    public abstract String getPageName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the framework has torn down the view. Subclasses drop their view references
        // here, and the title bar views cached by setupTitleBar are dropped too, so a recreated
        // view sets up its own title bar.
        releaseViews();
        contentView = null;
        titleBar = null;
        leftLayout = null;
        leftIcon = null;
        leftText = null;
        rightLayout = null;
        rightIcon = null;
        rightText = null;
        centerLayout = null;
        centerText = null;
        segmentGroup = null;
    }

    public abstract void releaseViews();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // parseArguments runs on every setArguments call, right after the bundle is stored, and
        // gets the bundle as passed, which may be null.
        parseArguments(args);
    }

    public abstract void parseArguments(Bundle args);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs after super.onCreate and before onCreateView, so the views do not exist
        // yet.
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void startActivity(Intent intent) {
        // Stops any active playback before leaving for another screen; startActivityForResult does
        // the same.
        dismissPopup();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        dismissPopup();
        super.startActivityForResult(intent, requestCode);
    }

    private void dismissPopup() {
        // Checks for an attached host and its media player service; isPlayingId(null) decides
        // whether stopPlayback(true) is sent. The casts throw if the host is not a NoTitleFragAct.
        if (getActivity() != null
                && ((NoTitleFragAct) getActivity()).getMediaPlayerService() != null
                && ((NoTitleFragAct) getActivity()).getMediaPlayerService()
                .isPlayingId(null)) {
            ((NoTitleFragAct) getActivity()).getMediaPlayerService()
                    .stopPlayback(true);
        }
    }

    /**
     * 配置默认标题栏
     *
     * @param contentViewId         内容id
     * @param leftShow              左侧是否显示
     * @param leftTitle             左侧标题
     * @param leftIconId            左侧icon id
     * @param centerShow            中间是否显示
     * @param centerTitle           中间标题
     * @param segmentTitles         片段标题
     * @param rightShow             右侧是否显示
     * @param rightTitle            右侧标题
     * @param rightIconId           右侧icon id
     */
    public void setupTitleBar(int contentViewId,
                              boolean leftShow,
                              String leftTitle,
                              int leftIconId,
                              boolean centerShow,
                              String centerTitle,
                              String[] segmentTitles,
                              boolean rightShow,
                              String rightTitle,
                              int rightIconId) {
        // Views are looked up once per view and cached. Call this only after createContentView has
        // set rootView.
        if (contentView == null) {
            // findViewById yields null when the id is absent, and later calls keep retrying until
            // a match is found.
            contentView = rootView.findViewById(contentViewId);
        }

        if (titleBar == null) {
            titleBar = (RelativeLayout) rootView
                    .findViewById(R.id.rltitleviewparams);
        }
        // From KitKat on, the title bar gets a top margin equal to the stored status_bar_height,
        // or 20dp in pixels if none is stored; this runs on every call, not just the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar
                    .getLayoutParams();
            lp.setMargins(
                    0,
                    PreferenceUtils.getInt(getActivity(),
                            "spNameAppSettings",
                            "status_bar_height",
                            AppUtils.dpToPx(getActivity(), 20.0F)), 0,
                    0);
            titleBar.setLayoutParams(lp);

        }

        if (leftLayout == null) {
            leftLayout = (LinearLayout) rootView
                    .findViewById(R.id.llTitleLeft);
            // The click listener is set only when the view is first found, so it is registered
            // once per view hierarchy.
            leftLayout.setOnClickListener(this);
        }
        if (leftShow) {
            leftLayout.setVisibility(View.VISIBLE);
            if (leftText == null) {
                leftText = (TextView) rootView
                        .findViewById(R.id.tvTitleLeft);
            }
            // An empty title keeps the existing text, and a leftIconId of -1 keeps the existing
            // icon; the right side follows the same rules.
            if (!TextUtils.isEmpty(leftTitle)) {
                leftText.setText(leftTitle);
            }

            if (leftIcon == null) {
                leftIcon = (ImageView) rootView
                        .findViewById(R.id.ivTitleLeft);
            }
            if (leftIconId != -1) {
                leftIcon.setImageResource(leftIconId);
            }
        } else {
            leftLayout.setVisibility(View.GONE);
        }

        if (rightLayout == null) {
            rightLayout = (LinearLayout) rootView
                    .findViewById(R.id.llTitleRight);
            rightLayout.setOnClickListener(this);
        }

        if (rightShow) {
            rightLayout.setVisibility(View.VISIBLE);
            if (rightText == null) {
                rightText = (TextView) rootView
                        .findViewById(R.id.tvTitleRight);
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                rightText.setText(rightTitle);
            }
            if (rightIcon == null) {
                rightIcon = (ImageView) rootView
                        .findViewById(R.id.ivTitleRight);
            }

            if (rightIconId != -1) {
                rightIcon.setImageResource(rightIconId);
            }
        } else {
            rightLayout.setVisibility(View.GONE);
        }

        if (centerLayout == null) {
            centerLayout = (LinearLayout) rootView
                    .findViewById(R.id.llTitleCenter);
        }
        if (centerShow) {
            centerLayout.setVisibility(View.VISIBLE);
            if (centerText == null) {
                centerText = (TextView) rootView
                        .findViewById(R.id.tvTitleCenter);
            }
            // Unlike on the sides, an empty centre title hides the centre text view.
            if (!TextUtils.isEmpty(centerTitle)) {
                centerText.setText(centerTitle);
            } else {
                centerText.setVisibility(View.GONE);
            }
            if (segmentGroup == null) {
                segmentGroup = (RadioGroup) rootView
                        .findViewById(R.id.rgTitle);
                segmentGroup.setOnCheckedChangeListener(this);
            }
            // A null array hides the segment group, exactly two titles label the two radio
            // buttons, and any other count throws after the left, right and centre changes above
            // are already applied.
            if (segmentTitles == null) {
                segmentGroup.setVisibility(View.GONE);
            } else if (segmentTitles.length == 2) {
                segmentGroup.setVisibility(View.VISIBLE);
                ((RadioButton) rootView.findViewById(R.id.rbTitleFromMe))
                        .setText(segmentTitles[0]);
                ((RadioButton) rootView.findViewById(R.id.rbTitleToMe))
                        .setText(segmentTitles[1]);
            } else {
                throw new IllegalArgumentException("只支持2个segment");
            }

        } else {
            centerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 关闭加载对话框
     */
    public boolean dismissLoadingDialog() {
        // Returns true only when the host is attached and not finishing, which is when the dismiss
        // request is passed on.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((NoTitleFragAct) getActivity()).dismissLoadingDialog();
            return true;
        }
        return false;
    }

    /**
     * 统一处理后台所有调用数据附带的 操作及给出提示
     */
    public boolean processData(ErrorInfo errorInfo, boolean needClose) {
        // Delegates to the host's handleResponse and returns its answer; a detached or finishing
        // host gives false without handling the error.
        if (getActivity() != null && !getActivity().isFinishing()) {
            return ((NoTitleFragAct) getActivity()).handleResponse(errorInfo, needClose);
        }
        return false;
    }
}
