/*
 * Displays a local image. It reads a file path from the "url" argument, passes it to
 * CommonUtils.loadLocalImage together with the image view, and on tap finishes the hosting
 * activity with a fade.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorronor.waimaibiz.activity.LookLocalImageActivity;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

public class LookLocalImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_look_image, null);
        String imgPath=this.getArguments().getString("url");
        ImageView imageView = content.findViewById(R.id.img);
        CommonUtils.loadLocalImage(getActivity(), imgPath, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade transition is applied right after finish. The cast requires the
                // fragment to be hosted by LookLocalImageActivity; any other host makes it throw
                // ClassCastException.
                getActivity().finish();
                ((LookLocalImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });

        return content;
    }
}
