package com.pelvarix.spreadsound.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.model.BannerModel;
import com.pelvarix.spreadsound.viewholder.VideoHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages by BannerModel.type: 1 an image (resourcesUrl loaded by Glide), 2 a video page
 * whose player the activity sets up when the page is selected, 10 the local bg_sound
 * placeholder. Any other type is shown as an image page. Pages are built in code and fill the
 * banner, as ViewPager2 requires.
 */
public class MultipleTypesAdapter extends BannerAdapter<BannerModel, RecyclerView.ViewHolder> {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LOCAL = 10;

    private final Context context;
    // bg_sound while loading, on errors and for a null URL.
    private final RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.bg_sound)
            .error(R.mipmap.bg_sound)
            .fallback(R.mipmap.bg_sound);

    public MultipleTypesAdapter(Context context, List<BannerModel> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // position counts the extra pages of the infinite loop; getRealData maps it to the list.
        BannerModel model = getRealData(position);
        int type = model == null ? TYPE_IMAGE : model.getType();
        return type == TYPE_VIDEO || type == TYPE_LOCAL ? type : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(parent.getContext());
            player.setLayoutParams(matchParent());
            return new VideoHolder(player);
        }
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(matchParent());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (viewType == TYPE_LOCAL) {
            imageView.setImageResource(R.mipmap.bg_sound);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerModel data, int position, int size) {
        if (holder instanceof ImageHolder && holder.getItemViewType() == TYPE_IMAGE) {
            ImageView imageView = ((ImageHolder) holder).imageView;
            Glide.with(context).load(data.getResourcesUrl()).apply(options).into(imageView);
        }
        // Video pages are set up by the activity in onPageSelected; the placeholder page is
        // complete from onCreateHolder.
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
