/*
 * Lists the device's image albums and offers three other sources: the camera, a server image
 * picker and a full media rescan. Intent extras set the flags that steer each path. isNeedCut
 * sends images through the image editor, with an optional fixed cut size, and isPublish sends the
 * final path on to PublishActivity instead of back to the caller. Albums are scanned on a
 * background thread, and DirAdapter renders dirList with each album's first image as its cover.
 * The camera branch and the editor callback end the same way, with the image path carried under
 * the "outFilePath" extra.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.imageutil.CameraHelper;
import com.brivofen.bz.loreley.imgutl.imgloader2.Album;
import com.brivofen.bz.loreley.imgutl.imgloader2.ImageItem;
import com.brivofen.bz.loreley.imgutl.imgloader2.LocalImageLoader;
import com.brivofen.bz.loreley.imgutl.imgloader2.MediaAlbumLoader;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.activity.ActivityObserver;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.TuAnimType;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 介绍：本地图片目录选择
 */
public class LocalImageDirSelectAct extends NoTitleFragAct implements TuCameraFragment.TuCameraFragmentDelegate,
        TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate{

    DirAdapter dirAdapter;
    MediaAlbumLoader imageScanner;
    /**
     * Backs DirAdapter, which reads it directly. bind takes items.get(0), so each listed album
     * must hold at least one image.
     */
    List<Album> dirList = new ArrayList<Album>();
    /**
     * Defaults to 300 and can be overridden by the "showPhotoMinWidthHeight" extra.
     */
    int showPhotoMinSize = 300;

    private LocalImageLoader imageLoader;

    private LinearLayout cloudLayout;
    private CameraHelper cameraHelper;
    private TextView scanTextView;
    private RecyclerView dirRecyclerView;
    /**
     * A zero in either dimension means openEditor applies no fixed cut size.
     */
    private int cutWidth, cutHeight ;
    boolean isPublish = false, isNeedCut, isChange;
    private boolean showServerPhotos;
    private boolean showTitleRight;

    /**
     * Request codes for the server image picker, the crop result and PublishActivity; the camera
     * result arrives under 523 instead.
     */
    private final int requestServiceImage = 100;
    private final int requestCrop = 101;
    private final int requestPublish = 102;

    public LocalImageDirSelectAct(){
        this.handler = new LocalImageDirHandler(this);
    }

    @Override
    public void initData(Bundle bundle) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_local_image_dir_select, null);
        setContentView(anchorView);

        // The flags are read before the title bar is set up because showTitleRight is passed to it
        // for the camera button. isPublish keeps its default of false when the extra is absent.
        isPublish = getIntent().getBooleanExtra("isPublish", isPublish);
        showTitleRight = getIntent().getBooleanExtra("showTitleRight", false);
        isChange = getIntent().getBooleanExtra("ischange", false);
        showServerPhotos = getIntent().getBooleanExtra("showServerPhotos", false);
        isNeedCut = getIntent().getBooleanExtra("isNeedCut", false);
        cutWidth = getIntent().getIntExtra("cutWidth", 0);
        cutHeight = getIntent().getIntExtra("cutHeight", 0);
        showPhotoMinSize = getIntent().getIntExtra("showPhotoMinWidthHeight", showPhotoMinSize);

        setupTitleBarDefault(R.id.titleView, true,
                null,
                R.mipmap.ic_back,
                true,
                getResources().getString(R.string.album),
                null,
                showTitleRight,
                null,
                R.mipmap.ic_camera);

        // Views and the album scanner are set up before the first scan starts, which shows the
        // loading indicator.
        initViews();
        this.loadDirs(true);
    }

    public void initViews() {
        this.cameraHelper = new CameraHelper(this);
        this.imageLoader = new LocalImageLoader(this.handler);
        this.cloudLayout = (LinearLayout) findViewById(R.id.llicloud);

        // The server image entry is clickable only when showServerPhotos is set; otherwise it is
        // removed from the layout with GONE.
        if (showServerPhotos) {
            this.cloudLayout.setOnClickListener(this);
        } else {
            this.cloudLayout.setVisibility(View.GONE);
        }

        this.dirRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(false);
        this.dirRecyclerView.setLayoutManager(layoutManager);
        this.dirRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.dirAdapter = new DirAdapter();
        this.dirRecyclerView.setAdapter(this.dirAdapter);
        this.scanTextView = (TextView) this.anchorView.findViewById(R.id.tvScan);
        this.scanTextView.setOnClickListener(this);

        // The album loader is a shared instance initialised with this activity. The rescan button
        // shows only when AppUtils reports storage ready.
        this.imageScanner = MediaAlbumLoader.getInstance();
        this.imageScanner.init(this);
        if (AppUtils.isStorageReady(this)) {
            this.scanTextView.setVisibility(View.VISIBLE);
        } else {
            this.scanTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Scans on a new thread so the UI thread is not blocked; showLoading only controls the
     * indicator.
     */
    public void loadDirs(boolean showLoading) {
        if (showLoading) {
            this.showLoading(false);
        }
        new Thread(new LocalImageScanTask(this)).start();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop that does not return RESULT_OK does nothing and leaves this screen open. A
        // successful crop goes on to the editor with the cropped file when isNeedCut is set, or is
        // otherwise passed back unchanged.
        switch (requestCode) {
            case requestCrop:
                if (resultCode == RESULT_OK) {
                    if (isNeedCut) {
                        String outPath = data.getStringExtra("outFilePath");
                        openEditor(outPath);
                    } else {
                        this.setResult(resultCode, data);
                        this.finish();
                    }
                }
                break;
            // Server picker and publish results are always forwarded as this screen's result, but
            // the screen closes only on RESULT_OK.
            case requestServiceImage:
            case requestPublish:
                this.setResult(resultCode, data);
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            // photo taken with the camera
            case 523:
                if (resultCode == RESULT_OK){
                    // The photo path comes from cameraHelper's capture file, not from data.
                    String path = cameraHelper.getCaptureFile().getAbsolutePath();
                    if(isNeedCut){
                        openEditor(path);
                    } else {
                        // When publishing, the captured path goes on to PublishActivity under
                        // requestPublish. Otherwise it returns to the caller as "outFilePath" with
                        // RESULT_OK, as from the editor.
                        if(isPublish){
                            Intent i = new Intent(this, PublishActivity.class);
                            i.putExtra("outFilePath", path);
                            startActivityForResult(i, requestPublish);
                            finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                        } else {
                            Intent i = new Intent();
                            i.putExtra("outFilePath", path);
                            setResult(RESULT_OK, i);
                            finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isClickAllowed()) {
            // The llicloud case can only be reached when showServerPhotos gave that view a
            // listener.
            switch (view.getId()) {
                case R.id.llTitleLeft:
                    finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                    break;
                case R.id.llTitleRight:
                    AppUtils.trackEvent(this, "LocalImageDirSelectAct_llTitleRight", null, null);
                    cameraHelper.startCapture(this);
                    break;
                case R.id.llicloud:
                    // The picker is started for a result before this screen runs its FADE2LEFT
                    // transition.
                    startActivityForResult(new Intent(this, ServiceImageSelectAct.class), requestServiceImage);
                    finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT,false);
                    break;
                case R.id.tvScan:
                    this.scanMedia();
                    break;
            }
        }
    }

    public void scanMedia() {
        this.showLoading(false);
        // Rescans the whole external storage root for JPEG files. A folder is not scanned below
        // it, so each JPEG file under the root is listed, followed by the root itself. The
        // listener reloads the albums once the last path is scanned.
        List<String> paths = new ArrayList<String>();
        addJpegFiles(Environment.getExternalStorageDirectory(), paths);
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        MediaScannerConnection.scanFile(this,
                paths.toArray(new String[paths.size()]),
                new String[]{"image/jpeg"}, new LocalImageMediaScanListener(this, paths.size()));
    }

    /**
     * Walks dir depth-first and adds each file ending in .jpg or .jpeg, matched
     * case-insensitively, so IMG_01.JPG counts. Folders themselves are never added. listFiles
     * returns null for a path it cannot list, which ends that branch without adding anything.
     */
    void addJpegFiles(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addJpegFiles(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // The camera fragment is dismissed before the editor opens. The captured image always goes
        // to the editor here, whatever isNeedCut says.
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        openEditor(result.imageSqlInfo.path);
    }

    /**
     * Builds the editor with filters, filter history, online filters and saving to the album
     * enabled. It then shows the editor as a modal navigation activity, with this activity as the
     * delegate for the edited result.
     */
    public void openEditor(String imagePath){
        TuEditTurnAndCutOption editTurnAndCutOption = new TuEditTurnAndCutOption();

        editTurnAndCutOption.setEnableFilters(true);
        editTurnAndCutOption.setEnableFiltersHistory(true);
        // A fixed cut size applies only when both sizes are non-zero and isNeedCut is set. For
        // example, cutWidth 600 and cutHeight 400 force a 600 by 400 cut, while cutHeight 0 leaves
        // the cut free.
        if(cutWidth != 0 && cutHeight != 0 && isNeedCut ){
            editTurnAndCutOption.setCutSize(new TuSdkSize(cutWidth, cutHeight));
        }
        editTurnAndCutOption.setEnableOnlineFilter(true);
        editTurnAndCutOption.setDisplayFiltersSubtitles(true);
        editTurnAndCutOption.setSaveToAlbum(true);
        TuEditTurnAndCutFragment fragment = editTurnAndCutOption.fragment();
        // The whole file is decoded into an in-memory bitmap with no sampling options.
        fragment.setImage(BitmapFactory.decodeFile(imagePath));
        fragment.setDelegate(this);
        // The transition animations are set on the shared ActivityObserver instance before the
        // push, so the editor opens with a push animation.
        ActivityObserver.ins.setAnimPush(TuAnimType.push);
        ActivityObserver.ins.setAnimPop(TuAnimType.empty);
        ActivityObserver.ins.setAnimDismiss(TuAnimType.empty);
        ActivityObserver.ins.setAnimPresent(TuAnimType.push);
        TuSdkHelperComponent componentHelper = new TuSdkHelperComponent(this);
        componentHelper.pushModalNavigationActivity(fragment);
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {

    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        // The editor is dismissed here only when it is not showing a result preview.
        if(!fragment.isShowResultPreview()){
            fragment.hubDismissRightNow();
            fragment.dismissActivityWithAnim();
        }
        // Ends the same two ways as the camera branch in handleActivityResult: the path goes to
        // PublishActivity under requestPublish, or returns as "outFilePath" with RESULT_OK.
        if(isPublish){
            Intent i = new Intent(this, PublishActivity.class);
            i.putExtra("outFilePath", result.imageSqlInfo.path);
            startActivityForResult(i, requestPublish);
            finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
        } else {
            Intent i = new Intent();
            i.putExtra("outFilePath", result.imageSqlInfo.path);
            setResult(RESULT_OK, i);

            finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT,true);
        }

    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
        return false;
    }

    /**
     * Renders dirList as one row per album, showing its count, name and first image as the cover.
     * Row taps go to LocalImageDirClickListener with the row position.
     */
    class DirAdapter extends RecyclerView.Adapter {
        final LocalImageDirSelectAct activity = LocalImageDirSelectAct.this;
        LocalImageLoader.ImageCallback imageCallback = new LocalImageDirTagMatchCallback(this);

        public DirAdapter() {
        }

        @Override
        public int getItemCount() {
            return dirList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            DirViewHolder holder = (DirViewHolder) viewHolder;
            this.bindItem(holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return this.createItemView(viewGroup, i);
        }

        public void bindItem(DirViewHolder holder, int position) {
            // A new listener bound to this position is attached on every bind, so a recycled row
            // never keeps a previous row's position.
            holder.rootView.setOnClickListener(new LocalImageDirClickListener(this, position));
            holder.bind(position);
        }

        public DirViewHolder createItemView(ViewGroup viewGroup, int i) {
            return new DirViewHolder(getLayoutInflater().inflate(R.layout.lay_item_local_image_dir_select, viewGroup, false));
        }

        class DirViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView countView;
            private View rootView;

            public DirViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.iconView = (ImageView) rootView.findViewById(R.id.ivItemPicListIco);
                this.titleView = (TextView) rootView.findViewById(R.id.tvItemLocalImageDirSelectTitle);
                this.countView = (TextView) rootView.findViewById(R.id.tvItemLocalImageDirSelectCount);
            }

            public void bind(int position) {
                this.countView.setText(String.valueOf(dirList.get(position).count));
                this.titleView.setText(dirList.get(position).name);
                // Requires a non-empty items list; the first item serves as the album cover.
                ImageItem item = dirList.get(position).items.get(0);
                // The tag is set to the same image id passed to the loader before the load starts,
                // so the tag reflects the latest bind when the load finishes.
                this.iconView.setTag(item.imageId);
                imageLoader.displayImage(this.iconView,
                        item.imagePath,
                        item.imageId,
                        imageCallback
                );
            }
        }
    }
}
