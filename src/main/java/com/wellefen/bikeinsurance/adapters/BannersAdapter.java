/*
 * Feeds an image slider with banner pages: onCreateViewHolder inflates an ItemSliderImageBinding,
 * BannersViewHolder keeps it, and onBindViewHolder loads the banner image with Glide and wires a
 * tap handler. A tap opens the banner's URL with an ACTION_VIEW intent when URLUtil accepts it.
 * getCount and both callbacks read the same list that the constructor received, and that list is
 * kept by reference rather than copied.
 */
package com.wellefen.bikeinsurance.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellefen.bikeinsurance.R;
import com.wellefen.bikeinsurance.databinding.ItemSliderImageBinding;
import com.wellefen.bikeinsurance.models.BannerModel;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class BannersAdapter extends SliderViewAdapter<BannersAdapter.BannersViewHolder> {
    Context context;
    /**
     * The constructor always replaces this empty list with the caller's list, so passing null
     * makes getCount throw.
     */
    ArrayList<BannerModel> mSliderItems = new ArrayList<>();
    public BannersAdapter(Context context,ArrayList<BannerModel> mSliderItems)
    {
        this.context=context;
        this.mSliderItems=mSliderItems;
    }

    @Override
    public BannersViewHolder onCreateViewHolder(ViewGroup parent) {
        final ItemSliderImageBinding view = ItemSliderImageBinding.inflate(LayoutInflater.from(context), parent, false);

        return new BannersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannersViewHolder viewHolder, final int position) {
        // centerInside fits the image without cropping, RESOURCE caches the decoded result, and
        // RGB_565 uses 2 bytes per pixel instead of 4. thumbnail(0.08f) first shows an 8% version,
        // for example 80x40 for a 1000x500 image.
        Glide.with(context).load(mSliderItems.get(position).getImage()).apply(new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.colorAccent)
                .format(DecodeFormat.PREFER_RGB_565))
                .thumbnail(0.08f)
                .into(viewHolder.bannerView.imageView);
        // A listener is set on every bind, which replaces the one left on a recycled view, so each
        // tap uses the position of the latest bind.
        viewHolder.bannerView.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the list at tap time, not at bind time, and anything
                // URLUtil rejects does nothing.
                boolean validURL = URLUtil.isValidUrl(mSliderItems.get(position).getUrl());
                if (validURL) {
                        Intent browserIntent=new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(mSliderItems.get(position).getUrl()));
                    context.startActivity(browserIntent);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public class BannersViewHolder extends SliderViewAdapter.ViewHolder {
        ItemSliderImageBinding bannerView;

        public BannersViewHolder(ItemSliderImageBinding itemView) {
            super(itemView.getRoot());
            bannerView = itemView;
        }
    }
    interface BannerClicked{
        void onBannerClick(int position);
    }
}
