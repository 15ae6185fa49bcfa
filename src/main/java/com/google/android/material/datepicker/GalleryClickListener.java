/*
 * Handles gallery taps by mode. Mode 4 closes the owning activity. Any other value treats owner as
 * a GalleryAdapter and starts PhotoViewActivity with a scene transition.
 */
package com.google.android.material.datepicker;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.dradevel.compass22g.GalleryActivity;
import com.dradevel.compass22g.PhotoViewActivity;

import app.ui.GalleryAdapter;

/**
 * Click handler of the gallery: mode 4 (owner GalleryActivity) closes it; mode 5 (owner
 * GalleryAdapter) opens the viewer at the tapped thumbnail, whose tag holds its position.
 */
public final class GalleryClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; owner must have the matching type, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    public final Object owner;

    public GalleryClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4:
                ((GalleryActivity) owner).finish();
                break;
            default:
                GalleryActivity activity = ((GalleryAdapter) owner).activity;
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                // The tapped view's tag must be its Integer position, which the viewer receives as
                // the pos extra.
                intent.putExtra("pos", (Integer) view.getTag());
                // With scene-transition options the viewer's back returns through
                // GalleryActivity.onActivityReenter, which scrolls to the last photo seen.
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                break;
        }
    }
}
