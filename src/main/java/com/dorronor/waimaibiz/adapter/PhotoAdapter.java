/*
 * Shows a list of image URLs as square thumbnails, each loaded by CommonUtils with a placeholder.
 * Either setter replaces the list, and getPhotos reads it back.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorronor.waimaibiz.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of photo URLs: a review's photos (ShopEvaluationAdapter) or a refund request's
 * (OrderDetailActivity).
 */
public class PhotoAdapter extends BaseListAdapter<String> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> photos) {
        setItems(photos);
    }

    public void setPhotos(ArrayList<String> photos) {
        setItems(photos);
    }

    /**
     * Returns the items field itself rather than a copy.
     */
    public List<String> getPhotos() {
        return items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Every view this adapter creates is an ImageView, so a recycled one can be cast. A new
        // one gets a square 70 dp size through AbsListView.LayoutParams, the type a list or grid
        // parent expects, and crops the image to fill it.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = CommonUtils.dpToPx(context, 70);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        CommonUtils.loadImageWithPlaceholder(context, imageView, items.get(position));
        return imageView;
    }
}
