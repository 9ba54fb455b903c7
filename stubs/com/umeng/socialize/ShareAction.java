// Stand-in for Umeng's share SDK: shows the share board as a dialog and hands the chosen
// platform's app the link or the image with an Intent.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        this.image = images[0];
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Every dismissal calls the config's dismiss listener: backing out of the board, or a choice,
     * which dismisses the board before its share starts.
     */
    public void open(ShareBoardConfig config) {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) labels[i] = displayList[i].label;
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    config.getOnDismissListener().onDismiss();
                    share(displayList[which]);
                })
                .setOnCancelListener(dialog -> config.getOnDismissListener().onDismiss())
                .show();
    }

    private void share(SHARE_MEDIA media) {
        listener.onStart(media);
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            listener.onError(media, new Throwable(media.label + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(media.packageName);
        if (web != null) {
            intent.setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, web.getUrl());
        } else {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image.getUri());
        }
        activity.startActivity(intent);
        listener.onResult(media);
    }
}
