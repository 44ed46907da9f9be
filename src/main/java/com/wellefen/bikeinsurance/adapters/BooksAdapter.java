/*
 * Binds a list of BooksModel entries to RecyclerView rows, each showing a book cover loaded with
 * Glide, a colored background and, for paid books, a lock icon. While the public SHOW_SHIMMER flag
 * is true, the adapter reports 30 placeholder rows that only show the loading view and never read
 * booksModels. The owner clears the flag and calls a notify method to switch to real data.
 * filterList swaps in a copy of a new list, and taps on a cover are passed to the optional
 * OnItemClickListener.
 */
package com.wellefen.bikeinsurance.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellefen.bikeinsurance.databinding.BooksRecyclerLayoutBinding;
import com.wellefen.bikeinsurance.models.BooksModel;
import com.wellefen.bikeinsurance.utils.RandomColors;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;

import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder> {

    public static final String TAG = "MyTag";
    ArrayList<BooksModel> booksModels;
    Activity mCtx;
    public boolean SHOW_SHIMMER = true;
    private OnItemClickListener mListener;
    RandomColors randomColors;
    /**
     * When true, every bound row is resized to fixed dimensions computed by convertPixelsToDp.
     */
    boolean changeWidth;

    public BooksAdapter(Activity mCtx, ArrayList<BooksModel> booksModels, OnItemClickListener mListener, boolean changeWidth) {
        this.mCtx = mCtx;
        this.booksModels = booksModels;
        this.mListener = mListener;
        this.randomColors = new RandomColors();
        this.changeWidth = changeWidth;
    }

    @NonNull
    @Override
    public BooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BooksRecyclerLayoutBinding view;

        view = BooksRecyclerLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BooksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BooksViewHolder holder, int position) {

        if (changeWidth){
            // At densityDpi 480 this is 1100 / (480 / 160), about 366.67, which the int cast
            // truncates to 366; the height of 1400 becomes 466 the same way.
            holder.view.booksLayout.setWidth((int) convertPixelsToDp(1100, mCtx));
            holder.view.booksLayout.setHeight((int) convertPixelsToDp(1400, mCtx));
        }



        // A color is taken on every bind, so a row that is rebound after scrolling may get a
        // different background.
        int randomColor = randomColors.getColor();

        holder.view.booksLayout.setBackgroundColor(randomColor);

        if (SHOW_SHIMMER) {
            holder.view.loading.setVisibility(View.VISIBLE);
        } else {
            // Only values that are non-empty and contain "http" are handed to Glide; anything else
            // goes to the clearing branch.
            if (!booksModels.get(position).getBooksImage().equals("")
                    && booksModels.get(position).getBooksImage().contains("http")) {

                Glide.with(mCtx)
                        .load(booksModels.get(position).getBooksImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d(TAG, "onError: " + e.getMessage());
                                holder.view.loading.setVisibility(View.GONE);
                                // Returning false leaves Glide's own failure handling on the
                                // target in place; the listener only hides the spinner.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.view.loading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(holder.view.bookImage);
            } else {
                // Clearing cancels any pending load and empties the view, so a recycled holder
                // does not keep the previous book's cover.
                Glide.with(mCtx).clear(holder.view.bookImage);
                holder.view.loading.setVisibility(View.GONE);
            }

            // The check ignores letter case, so "Paid" and "PAID" match. For other categories this
            // bind does not set the lock icon's visibility, and it stays as the layout or an
            // earlier bind left it.
            if (booksModels.get(position).getBookCategory().toLowerCase().contains("paid")) {
                if (SharedPrefsManager.getIsPremiumUser(mCtx)) {
                    holder.view.lockImg.setVisibility(View.GONE);
                } else {
                    holder.view.lockImg.setVisibility(View.VISIBLE);
                }
            }

            if (mListener != null) {
                holder.view.bookImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is used to look up the book when the
                        // cover is tapped.
                        mListener.onItemClick(booksModels.get(position));
                    }
                });
            }
        }

    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline; at 480 dpi, 10 dp becomes 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    // Converts pixels to density-independent pixels
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter, then
     * redraws every row.
     */
    public void filterList(ArrayList<BooksModel> filterList) {
        booksModels = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Placeholder count while loading, otherwise the real size of the list.
        return SHOW_SHIMMER ? 30 : booksModels.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BooksModel booksModel);
    }

    class BooksViewHolder extends RecyclerView.ViewHolder {

        BooksRecyclerLayoutBinding view;

        public BooksViewHolder(BooksRecyclerLayoutBinding itemView) {
            super(itemView.getRoot());
            this.view = itemView;
        }
    }
}
