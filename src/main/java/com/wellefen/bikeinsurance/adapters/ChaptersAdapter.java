/*
 * Lists ChaptersModel titles in a RecyclerView, coloring each row's icons and loading view with
 * one color taken from randomColors on each bind. While SHOW_SHIMMER is true it reports 10 rows
 * that only show the loading view. Once the flag is cleared, the rows show chapter titles. Taps on
 * a row and on its menu icon go to the optional listener, and filterList replaces the data with a
 * copy and redraws.
 */
package com.wellefen.bikeinsurance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.databinding.ChaptersRecyclerLayoutBinding;
import com.wellefen.bikeinsurance.models.ChaptersModel;
import com.wellefen.bikeinsurance.utils.RandomColors;

import java.util.ArrayList;

public class ChaptersAdapter extends RecyclerView.Adapter<ChaptersAdapter.ChaptersViewHolder> {

    public static final String TAG = "MyTag";
    ArrayList<ChaptersModel> chaptersList;
    Context mCtx;
    public boolean SHOW_SHIMMER = true;
    private OnItemClickListener mListener;
    RandomColors randomColors;

    public ChaptersAdapter(Context mCtx, ArrayList<ChaptersModel> chaptersList, OnItemClickListener mListener) {
        this.mCtx = mCtx;
        this.chaptersList = chaptersList;
        this.mListener = mListener;
        this.randomColors = new RandomColors();
    }

    @NonNull
    @Override
    public ChaptersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChaptersRecyclerLayoutBinding view;

        view = ChaptersRecyclerLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChaptersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChaptersViewHolder holder, int position) {

        int randomColor = randomColors.getColor();

        // One color per bind is applied to both icons and to the loading background.
        holder.view.bookIcon.setTint(randomColor);
        holder.view.menuIcon.setTint(randomColor);

        holder.view.loading.setBackgroundColor(randomColor);

        if (SHOW_SHIMMER) {
            holder.view.loading.setVisibility(View.VISIBLE);
        } else {
            holder.view.loading.setVisibility(View.GONE);

            holder.view.titleText.setText(chaptersList.get(position).getChapterTitle());

            if (mListener != null) {
                holder.view.mainContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onItemClicked(chaptersList.get(position));
                    }
                });

                holder.view.menuIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped icon view is passed along with the chapter.
                        mListener.menuBtnClicked(chaptersList.get(position), view);
                    }
                });
            }
        }

    }

    /**
     * Copies the given list so later changes by the caller do not reach the adapter, then redraws
     * every row.
     */
    public void filterList(ArrayList<ChaptersModel> filterList) {
        chaptersList = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Placeholder count while loading, otherwise the real size of the list.
        return SHOW_SHIMMER ? 10 : chaptersList.size();
    }

    /**
     * A tap on the row body maps to onItemClicked and a tap on the menu icon to menuBtnClicked.
     */
    public interface OnItemClickListener {
        void onItemClicked(ChaptersModel chaptersModel);
        void menuBtnClicked(ChaptersModel chaptersModel, View view);
        void onShareClicked(ChaptersModel chaptersModel);
        void onDownloadClicked(ChaptersModel chaptersModel);
        void onPdfClicked(ChaptersModel model);
    }

    class ChaptersViewHolder extends RecyclerView.ViewHolder {

        ChaptersRecyclerLayoutBinding view;

        public ChaptersViewHolder(ChaptersRecyclerLayoutBinding itemView) {
            super(itemView.getRoot());
            this.view = itemView;
        }
    }
}
