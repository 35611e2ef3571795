/*
 * Serves as the base for the icon-and-text binding; it passes only the root and the local field
 * count to ViewDataBinding and keeps no view references.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * 图片与描述信息
 */
public abstract class ImageTextBindingBase extends ViewDataBinding {
    protected ImageTextBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageView ivIcon
            , TextView tvText) {
        super(bindingComponent, root, localFieldCount);
    }
}
