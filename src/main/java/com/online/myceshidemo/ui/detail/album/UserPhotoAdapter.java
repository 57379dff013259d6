/*
 * Binds UserPhoto items for a recycler list in one of two modes fixed at construction. Mode 0 only
 * shows or hides a status overlay, while any other mode loads the photo thumbnail and lets a tap
 * replace it. A tap opens the photo picker, uploads the chosen file through UserApi behind a
 * loading dialog, and on success loads the returned thumbnail into the tapped ImageView.
 * showLoading and dismissLoading share the loadingDialog field.
 */
package com.online.myceshidemo.ui.detail.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.myceshidemo.R;
import com.online.myceshidemo.common.ImgUtils;
import com.online.myceshidemo.data.api.ApiCallback;
import com.online.myceshidemo.data.api.UserApi;
import com.online.myceshidemo.data.model.UpLoadMyPhoto;
import com.online.myceshidemo.data.model.UserPhoto;
import com.online.myceshidemo.ui.photo.PhotoSelectActivity;
import com.online.myceshidemo.view.DialogLoading;

import java.io.File;

public class UserPhotoAdapter extends CommonRecyclerViewAdapter{

    private int itemType=0; //0显示状态遮罩  其他值显示自己的相册
    /**
     * The dialog shown during an upload. It is null when none is showing, and dismissLoading
     * resets it.
     */
    private DialogLoading loadingDialog;

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Casts each item to UserPhoto, so the list must hold only UserPhoto objects.
        bindPhoto((UserPhoto)item,position,holder);
    }

    public UserPhotoAdapter(Context context, int itemLayoutId, int itemType) {
        super(context, itemLayoutId);
        this.itemType = itemType;
    }

    public void bindPhoto(UserPhoto photo, int position, RecyclerViewHolder holder) {
        // A null photo returns without touching the holder, so a recycled holder keeps whatever
        // its previous item set.
        if (photo != null) {

            if(itemType==0){
                // A null or empty status hides the layer, as a fresh holder has it.
                if (!TextUtils.isEmpty(photo.getStatus())) {
                    // Only status "1" hides the overlay. Any other non-empty value, for example
                    // "0" or "2", shows it.
                    if (photo.getStatus().equals("1")) {
                        holder.getView(R.id.layout_layer).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.layout_layer).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.layout_layer).setVisibility(View.GONE);
                }

            }else{
                // Declared final so the click listener below can pass this exact ImageView to
                // uploadPhoto.
                final ImageView ivPhoto = (ImageView) holder.getView(R.id.item_photo_iv);
                ImgUtils.load(mContext,photo.getFileUrlMinimum(),ivPhoto);

                // Each bind sets a new listener, replacing the one from the holder's previous
                // item.
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadPhoto(ivPhoto);
                    }
                });
            }
        }
    }


    public void uploadPhoto(final ImageView imageView) {
        PhotoSelectActivity.start(mContext, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String filePath) {
                // An empty path means no picture was chosen, so no dialog is shown and nothing is
                // uploaded.
                if (!TextUtils.isEmpty(filePath)) {
                    showLoading();

                    UserApi.uploadPhoto(new File(filePath), false,
                            new ApiCallback<UpLoadMyPhoto>() {
                                @Override
                                public void onResult(UpLoadMyPhoto data, boolean isEmpty) {
                                    // Dismissed in both onResult and onError, so the dialog closes
                                    // however the upload ends.
                                    dismissLoading();
                                    if (data != null) {
                                        ImgUtils.load(mContext, data.getUserPhoto().getFileUrlMinimum(), imageView);

                                    }
                                }

                                @Override
                                public void onError(String message, boolean isNetworkError) {
                                    dismissLoading();
                                }
                            });
                }
            }
        });
    }


    private void showLoading() {
        loadingDialog = DialogLoading.create(mContext).showDialog();

    }
    private void dismissLoading() {
        // Does nothing if no dialog exists or it is already hidden. The reference is cleared only
        // after a dialog that was showing is dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }



}
