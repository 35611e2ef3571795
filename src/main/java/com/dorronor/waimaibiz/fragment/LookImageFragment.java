/*
 * Shows one remote image, loaded by Glide from the "url" argument, and closes the hosting
 * image-viewer activity with a fade when the image is tapped.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.activity.LookImageActivity;
import com.jusssh.waimai.R;

public class LookImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_look_image, null);
        String imgUrl=this.getArguments().getString("url");
        ImageView imageView= content.findViewById(R.id.img);
        // Concatenating with an empty string turns a null url into the text "null", so Glide
        // always receives a string; if the load fails, the error drawable is shown instead.
        Glide.with(getActivity()).load(""+imgUrl).error(R.mipmap.icon_defult).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ((LookImageActivity)getActivity()).overridePendingTransition(R.anim.act_fade_in_center,R.anim.act_fade_out_center);
            }
        });

        return content;
    }
}
