/*
 * Shows one row per BooksCategoryModel, each with a title, a "view more" control and a horizontal
 * nested list of that category's books driven by its own BooksAdapter. While SHOW_SHIMMER is true
 * it reports 10 placeholder rows that only show the loading layout. Once the flag is cleared, each
 * bind builds the nested adapter for its row. Category clicks and book clicks both go to a single
 * OnItemClickListener.
 */
package com.wellefen.bikeinsurance.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellefen.bikeinsurance.databinding.CategoryRecyclerLayoutBinding;
import com.wellefen.bikeinsurance.models.BooksCategoryModel;
import com.wellefen.bikeinsurance.models.BooksModel;
import com.wellefen.bikeinsurance.utils.RandomColors;

import java.util.ArrayList;

public class BooksCategoryAdapter extends RecyclerView.Adapter<BooksCategoryAdapter.CategoryViewHolder> {

    public static final String TAG = "MyTag";
    ArrayList<BooksCategoryModel> booksCategoryLists;
    Activity mCtx;
    public boolean SHOW_SHIMMER = true;
    private OnItemClickListener mListener;
    RandomColors randomColors;
    /**
     * Passed through to each nested BooksAdapter so its book rows get the fixed size.
     */
    boolean changeWidth;

    public BooksCategoryAdapter(Activity mCtx, ArrayList<BooksCategoryModel> booksCategoryLists, OnItemClickListener mListener, boolean changeWidth) {
        this.mCtx = mCtx;
        this.booksCategoryLists = booksCategoryLists;
        this.mListener = mListener;
        this.changeWidth = changeWidth;
        this.randomColors = new RandomColors();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryRecyclerLayoutBinding view;

        view = CategoryRecyclerLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        int randomColor = randomColors.getColor();

        holder.view.loadingLayout.setBackgroundColor(randomColor);

        if (SHOW_SHIMMER) {
            holder.view.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.view.loadingLayout.setVisibility(View.GONE);

            // A new nested adapter is built on every bind and shares the category's own book list
            // rather than a copy. Its book taps are forwarded to onBookClick.
            BooksAdapter booksAdapter = new BooksAdapter(mCtx, booksCategoryLists.get(position).getBooksModels(), new BooksAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BooksModel booksModel) {
                    mListener.onBookClick(booksModel);
                }
            }, changeWidth);
            holder.view.booksRecyclerView.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false));
            holder.view.booksRecyclerView.setAdapter(booksAdapter);

            // The nested adapter starts in placeholder mode with 30 items. Clearing the flag and
            // then notifying switches it to the category's real books.
            booksAdapter.SHOW_SHIMMER = false;

            booksAdapter.notifyDataSetChanged();

            holder.view.categoryTxt.setText(booksCategoryLists.get(position).getCategoryName());

            if (mListener != null) {
                holder.view.viewMoreTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time picks the category passed to the
                        // listener.
                        mListener.onCategoryClick(booksCategoryLists.get(position));
                    }
                });
            }
        }

    }

    public void filterList(ArrayList<BooksCategoryModel> filterList) {
        booksCategoryLists = new ArrayList<>(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Placeholder count while loading, otherwise one row per category.
        return SHOW_SHIMMER ? 10 : booksCategoryLists.size();
    }

    /**
     * Receives taps on a row's "view more" control as well as taps on a cover inside its nested
     * book list.
     */
    public interface OnItemClickListener {
        void onCategoryClick(BooksCategoryModel booksCategoryModel);
        void onBookClick(BooksModel booksModel);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        CategoryRecyclerLayoutBinding view;

        public CategoryViewHolder(CategoryRecyclerLayoutBinding itemView) {
            super(itemView.getRoot());
            this.view = itemView;
        }
    }
}
