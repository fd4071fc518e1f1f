/*
 * Dispatches one server call per task: the ApiMethod given to the constructor picks exactly one
 * static ApiRequests method, and the string arguments passed to the task are forwarded to it by
 * position. Every enum constant has its own case, so the switch only falls through to the empty
 * default if a constant without a case is added. Whatever string the call returns, including null,
 * is given to handleResponse from the base task. The override itself always returns null.
 */
package com.brivofen.bz.loreley.request;

import com.brivofen.app.loreley.base.BaseAsyncTask;
import com.brivofen.bz.loreley.service.impl.ApiRequests;

/**
 * Runs the selected API call in the background and hands the raw response on.
 */
public class ApiRequest extends BaseAsyncTask {

    /**
     * Assigned only in the constructor and read by fetchInBackground to choose the single
     * ApiRequests call this task makes.
     */
    private ApiMethod method;

    /**
     * Each constant has exactly one case in fetchInBackground; a new constant without a case would
     * reach the empty default and pass a null response on.
     */
    public enum ApiMethod {
        registerdevice,
        mailregister,
        sendcode,
        mobileregister,
        login,
        fetch,
        latest,
        getlists,
        cloudphotos,
        exchange,
        like,
        history,
        uploadphoto,
        showtags,
        musicstyles,
        uploadvoice,
        photolist,
        profileget,
        profileset,
        modifygender,
        profileinit,
        signin,
        getsignin,
        other,
        followOrUnFollow,
        blocklist,
        collectlist,
        feedback,
        newpassword,
        logout,
        followerlist,
        likelistsAllOfUser,
        checkAppVersion,
        spam,
        showreason,
        photodetail,
        photodelete,
        musiclist,
        photoMute,
        likelistsOfPointPhoto,
        uicontrol,
        session,
        policycontrol
    }

    /**
     * A null method makes the switch in fetchInBackground throw NullPointerException, because
     * switching on a null enum reference does so.
     */
    public ApiRequest(ApiMethod method) {
        this.method = method;
    }

    /**
     * Arguments are read by index, so their order must match the parameter order of the matching
     * ApiRequests method; the response leaves this method only through handleResponse.
     */
    @Override
    protected String fetchInBackground(String... params) {
        // Stays null if the default branch is reached, and is also null whenever the chosen call
        // itself returns null.
        String res = null;
        // Each case reads a fixed number of params, from three up to eight; passing fewer than
        // that number throws ArrayIndexOutOfBoundsException, and any extra values are ignored.
        switch (method) {
            case registerdevice:
                // Reads params[0] through params[7], the largest count of any case alongside
                // uploadphoto; a seven-element array fails here when params[7] is read.
                res = ApiRequests.registerDevice(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
                break;
            case mailregister:
                res = ApiRequests.mailRegister(params[0], params[1], params[2], params[3], params[4]);
                break;
            case sendcode:
                res = ApiRequests.sendCode(params[0], params[1], params[2], params[3], params[4]);
                break;
            case mobileregister:
                res = ApiRequests.mobileRegister(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
                break;
            case login:
                res = ApiRequests.login(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
                break;
            case fetch:
                res = ApiRequests.fetchFeed(params[0], params[1], params[2], params[3]);
                break;
            case latest:
                res = ApiRequests.latestFeed(params[0], params[1], params[2], params[3]);
                break;
            case getlists:
                res = ApiRequests.getDiscoverLists(params[0], params[1], params[2]);
                break;
            case cloudphotos:
                res = ApiRequests.cloudPhotos(params[0], params[1], params[2], params[3]);
                break;
            case exchange:
                res = ApiRequests.exchangePhoto(params[0], params[1], params[2], params[3], params[4]);
                break;
            case like:
                res = ApiRequests.likePhoto(params[0], params[1], params[2], params[3], params[4]);
                break;
            case history:
                res = ApiRequests.discoverHistory(params[0], params[1], params[2], params[3]);
                break;
            case uploadphoto:
                res = ApiRequests.uploadPhoto(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
                break;
            case showtags:
                res = ApiRequests.showUploadTags(params[0], params[1], params[2]);
                break;
            case musicstyles:
                res = ApiRequests.getMusicStyles(params[0], params[1], params[2]);
                break;
            case uploadvoice:
                res = ApiRequests.uploadVoice(params[0], params[1], params[2], params[3], params[4]);
                break;
            case photolist:
                res = ApiRequests.photoList(params[0], params[1], params[2], params[3]);
                break;
            case profileget:
                res = ApiRequests.getProfile(params[0], params[1], params[2]);
                break;
            case profileset:
                // Six params are read here, one fewer than profileinit below.
                res = ApiRequests.setProfile(params[0], params[1], params[2], params[3], params[4], params[5]);
                break;
            case modifygender:
                res = ApiRequests.modifyGender(params[0], params[1], params[2], params[3]);
                break;
            case profileinit:
                res = ApiRequests.initProfile(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
                break;
            case signin:
                res = ApiRequests.signIn(params[0], params[1], params[2]);
                break;
            case getsignin:
                res = ApiRequests.getSignInRecord(params[0], params[1], params[2], params[3], params[4]);
                break;
            // The constant other maps to getOtherProfile; it is not a catch-all, since the default
            // branch below plays that role.
            case other:
                res = ApiRequests.getOtherProfile(params[0], params[1], params[2], params[3]);
                break;
            case followOrUnFollow:
                res = ApiRequests.followUser(params[0], params[1], params[2], params[3], params[4]);
                break;
            case blocklist:
                res = ApiRequests.getBlockList(params[0], params[1], params[2], params[3]);
                break;
            case collectlist:
                res = ApiRequests.getCollectList(params[0], params[1], params[2]);
                break;
            case feedback:
                res = ApiRequests.sendFeedback(params[0], params[1], params[2], params[3]);
                break;
            case newpassword:
                res = ApiRequests.changePassword(params[0], params[1], params[2], params[3], params[4]);
                break;
            case logout:
                res = ApiRequests.logout(params[0], params[1], params[2]);
                break;
            case followerlist:
                res = ApiRequests.getFollowerList(params[0], params[1], params[2]);
                break;
            case likelistsAllOfUser:
                res = ApiRequests.getLikeLists(params[0], params[1], params[2], params[3]);
                break;
            case checkAppVersion:
                res = ApiRequests.getAppVersion(params[0], params[1], params[2]);
                break;
            case spam:
                // Seven params are read here, the same count as login, mobileregister and
                // profileinit.
                res = ApiRequests.reportSpam(params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
                break;
            case showreason:
                res = ApiRequests.showReportReasons(params[0], params[1], params[2]);
                break;
            case photodetail:
                res = ApiRequests.getPhotoDetail(params[0], params[1], params[2], params[3]);
                break;
            case photodelete:
                res = ApiRequests.deletePhoto(params[0], params[1], params[2], params[3]);
                break;
            case musiclist:
                res = ApiRequests.getPhotoMusicList(params[0], params[1], params[2], params[3]);
                break;
            case photoMute:
                res = ApiRequests.mutePhoto(params[0], params[1], params[2], params[3]);
                break;
            case likelistsOfPointPhoto:
                res = ApiRequests.getPhotoLikeLists(params[0], params[1], params[2], params[3], params[4]);
                break;
            case uicontrol:
                res = ApiRequests.getUiControl(params[0], params[1], params[2]);
                break;
            case session:
                res = ApiRequests.getSession(params[0], params[1], params[2]);
                break;
            case policycontrol:
                res = ApiRequests.getPolicyControl(params[0], params[1], params[2]);
                break;
            // Does nothing, so res keeps its initial null and that null goes on to handleResponse.
            default:
        }
        // Runs after every branch of the switch, so a null res is passed on unchanged.
        handleResponse(res);
        return null;
    }
}
