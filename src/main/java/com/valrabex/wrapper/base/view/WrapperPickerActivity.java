/*
 * Lets a subclass pick images from the system gallery and receive them as LocalMedia entries.
 * showPictureSelector stores the selection limit in a field and launches the picker. Later,
 * onActivityResult reads that same field to trim the returned URIs, turns each URI into a file
 * path and passes the list to the subclass through obtainMediaResult. The limit is therefore set
 * by the launch call before the result arrives.
 */
package com.valrabex.wrapper.base.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.core.manager.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过系统相册选图的 Activity，结果交给 obtainMediaResult
 */
public abstract class WrapperPickerActivity<P extends MvpBasePresenter> extends WrapperSwipeActivity<P> {

    /**
     * Ties the gallery result back to this screen; results with other request codes pass through
     * onActivityResult without being handled.
     */
    private static final int REQUEST_PICK_IMAGE = 0x2701;

    private int maxSelect = 1;

    /**
     * @param max 最多选择数量；其余参数（相机、裁剪、压缩、圆形裁剪）由系统相册决定
     */
    public void showPictureSelector(int max, boolean camera, boolean crop, boolean compress, boolean circle) {
        // A zero or negative max becomes 1, so a call with max 0 opens the single-pick action with
        // no multiple-selection extra.
        maxSelect = Math.max(1, max);
        Intent intent = new Intent(maxSelect > 1 ? Intent.ACTION_GET_CONTENT : Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (maxSelect > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, only this toast is shown and obtainMediaResult is
            // never called.
            showToast("未找到相册");
        }
    }

    public abstract void obtainMediaResult(List<LocalMedia> resultList);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or another request code ends here with no callback.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) return;
        List<Uri> uris = new ArrayList<>();
        // A multi-select result carries its items in ClipData, while a single pick carries one URI
        // in getData, so ClipData is checked first.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            // Null entries are skipped, and the list stops growing at maxSelect: with a limit of 3
            // and five returned images, only the first three are kept.
            if (uri == null || result.size() >= maxSelect) continue;
            String path = FileManager.getRealFilePath(this, uri);
            // When the URI cannot be resolved to a file path, its string form is stored instead,
            // so path may hold a content URI.
            if (path == null) path = uri.toString();
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // The cut path is set to the same value, so code that reads the cropped path gets the
            // picked file.
            media.setCutPath(path);
            result.add(media);
        }
        // An empty result never reaches the subclass.
        if (!result.isEmpty()) obtainMediaResult(result);
    }
}
