/*
 * Shows books in a RecyclerView, binding each BooksModel to an inflated view-binding row. While
 * SHOW_SHIMMER is true it reports 30 placeholder rows with only their loading indicator shown, and
 * never reads the list. Once the caller sets it false and notifies the adapter, rows show the book
 * image loaded through Glide and a lock for paid books when the user is not premium, and they pass
 * image taps to the OnItemClickListener. filterList swaps in a copy of a new list and redraws
 * every row.
 */
package com.wellefen.bikeinsurance.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellefen.bikeinsurance.databinding.BooksRecyclerLayoutHomeBinding;
import com.wellefen.bikeinsurance.models.BooksModel;
import com.wellefen.bikeinsurance.utils.RandomColors;
import com.wellefen.bikeinsurance.utils.SharedPrefsManager;

import java.util.ArrayList;

public class HomeBooksAdapter extends RecyclerView.Adapter<HomeBooksAdapter.BooksViewHolder> {
    ArrayList<BooksModel> booksModels;
    /**
     * Public so the owning screen can switch from placeholders to real data; changing it alone
     * does not redraw the list, so a notify call must follow.
     */
    public boolean SHOW_SHIMMER=true;
    public static final String TAG="MyTag";
    Activity mCtx;
    private OnItemClickListener mListener;
    RandomColors randomColors;

    public interface OnItemClickListener {
        void onItemClick(BooksModel item);

    }


    public HomeBooksAdapter(Activity mCtx, ArrayList<BooksModel> booksModels,OnItemClickListener listener) {
        this.mCtx = mCtx;
        this.booksModels = booksModels;
        this.mListener=listener;
        randomColors = new RandomColors();
    }

    @Override
    public BooksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BooksRecyclerLayoutHomeBinding view = BooksRecyclerLayoutHomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BooksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BooksViewHolder holder, int position) {
        // getColor is called on every bind, so a row's background is picked again each time the
        // row is rebound, not once per book.
        int color=randomColors.getColor();
        holder.view.booksLayout.setBackgroundColor(color);
        if (SHOW_SHIMMER){
            holder.view.loading.setVisibility(View.VISIBLE);
        } else{
            // Only non-empty strings containing "http" are loaded; an empty value or a bare file
            // name takes the else branch.
            if(!booksModels.get(position).getBooksImage().equals("") && booksModels.get(position).getBooksImage().contains("http"))
            {
                Glide.with(mCtx)
                        .load(booksModels.get(position).getBooksImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false here and below lets Glide carry on with its
                                // default handling, so a loaded drawable is still set into
                                // bookImage; these callbacks only hide the spinner.
                                Log.d(TAG, "onError: "+e.getMessage());
                                holder.view.loading.setVisibility(View.GONE);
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
                // Clearing cancels any pending load for this view and removes an image left over
                // from the row this holder last showed.
                Glide.with(mCtx).clear(holder.view.bookImage);
                holder.view.loading.setVisibility(View.GONE);
            }
            // The match ignores case, so a category such as "Paid Books" counts; the lock then
            // depends on the premium flag stored through SharedPrefsManager.
            if (booksModels.get(position).getBookCategory().toLowerCase().contains("paid")){
                if (SharedPrefsManager.getIsPremiumUser(mCtx)){
                    holder.view.lockImg.setVisibility(View.GONE);
                } else{
                    holder.view.lockImg.setVisibility(View.VISIBLE);
                }
            }

            if (mListener!=null){
                holder.view.bookImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when the row was bound;
                        // notifyDataSetChanged in filterList rebinds rows, so the listener reads
                        // the current list.
                        mListener.onItemClick(booksModels.get(position));
                    }
                });
            }
        }

    }

    public void filterList(ArrayList<BooksModel> filterlist) {

        // Copying keeps later edits to the caller's list from changing the adapter's data without
        // a notify.
        booksModels = new ArrayList<>(filterlist);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While the shimmer is on, the count is a fixed 30 even if the list is empty.
        return (SHOW_SHIMMER?30:booksModels.size());
    }

     class BooksViewHolder extends RecyclerView.ViewHolder {
        BooksRecyclerLayoutHomeBinding view;
        public BooksViewHolder(BooksRecyclerLayoutHomeBinding view) {
            super(view.getRoot());
            this.view=view;
        }
    }
}
