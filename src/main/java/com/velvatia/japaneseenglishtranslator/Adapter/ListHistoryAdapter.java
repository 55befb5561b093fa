/*
 * Displays History records as RecyclerView rows, each showing its input and output text trimmed to
 * 15 characters. The adapter keeps the ArrayList it is given rather than a copy, so
 * HistoryActivity edits that same list and then calls notifyDataSetChanged. A tap goes to the
 * registered ItemClickListener with the row's adapter position. A long press opens a confirmation
 * dialog whose delete button calls HistoryActivity.XoaLichSuXem with the row's History id.
 */
package com.velvatia.japaneseenglishtranslator.Adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvatia.japaneseenglishtranslator.Model.History;
import com.velvatia.japaneseenglishtranslator.R;
import com.velvatia.japaneseenglishtranslator.activity.HistoryActivity;

import java.util.ArrayList;

public class ListHistoryAdapter extends RecyclerView.Adapter<ListHistoryAdapter.ViewHolder> {
    private ArrayList<History> list;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Typed as HistoryActivity rather than a plain Context because the delete dialog calls its
     * XoaLichSuXem; it also builds the inflater and the AlertDialog.
     */
    private HistoryActivity context;

    // data is passed into the constructor
    public ListHistoryAdapter(ArrayList<History> list, HistoryActivity context) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text longer than 15 characters is cut to its first 15 plus "...", so a 20-character
        // input shows as 18 characters, while one of exactly 15 is shown whole.
        if (list.get(position).getTextIn().length() > 15) {
            holder.mTextIN.setText(list.get(position).getTextIn().subSequence(0, 15) + "...");
        } else {
            holder.mTextIN.setText(list.get(position).getTextIn());
        }

        if (list.get(position).getTextOut().length() > 15) {
            holder.mTextOut.setText(list.get(position).getTextOut().subSequence(0, 15) + "...");
        } else {
            holder.mTextOut.setText(list.get(position).getTextOut());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextIN, mTextOut;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextIN = itemView.findViewById(R.id.textin);
            mTextOut = itemView.findViewById(R.id.textout);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Xóa dòng này");
                    builder.setCancelable(false);
                    // The positive button has no listener, so it only closes the dialog; deletion
                    // is wired to the negative button below.
                    builder.setPositiveButton("Không", null);
                    builder.setNegativeButton("Đồng ý", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // getAdapterPosition is read when the button is pressed, so it gives
                            // the row's current place even after earlier deletions shifted it; the
                            // History id, not the position, is what gets deleted.
                            context.XoaLichSuXem(list.get(getAdapterPosition()).getId());
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // consume the long press so the item click does not also fire
                    return true;
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Without a registered listener, taps are ignored; HistoryActivity registers itself
            // right after creating this adapter.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    History getItem(int id) {
        // The argument is a list position, not a History id; a position outside the list throws
        // IndexOutOfBoundsException.
        return list.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
