/*
 * Displays a list of AppItem entries as RecyclerView cells, each inflated from ad_start_grid_list,
 * showing the item's name and loading its icon through Glide. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to the typed createAppViewHolder and
 * bindViewHolder. A separate touch listener turns gestures over the list's children into
 * ItemClickListener callbacks carrying the touched child and its position.
 */
package com.jalromex.bassequalizer.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalromex.bassequalizer.R;

import java.util.ArrayList;

public class AppGridAdapter extends RecyclerView.Adapter {

    /**
     * Positions index straight into this list, and getItemCount and bindViewHolder read it afresh
     * on each call.
     */
    private ArrayList<AppItem> items;
    private Context context;


    public AppGridAdapter(Context context, ArrayList<AppItem> items) {
        this.items = items;
        this.context = context;
    }


    /**
     * Passing the parent gives the cell its layout params, while attachToRoot false leaves adding
     * the view to RecyclerView itself.
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ad_start_grid_list, parent, false);
        return new AppViewHolder(view);
    }

    public void bindViewHolder(AppViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // Marking the name selected lets it scroll its text when its layout uses marquee
        // ellipsizing.
        holder.nameView.setSelected(true);
        // With disk caching off, each bind reloads the icon from its source, decodes it at 200 by
        // 200 pixels and plays blink_splash when it appears.
        Glide.with(context).load(items.get(position).getIcon()).diskCacheStrategy(DiskCacheStrategy.NONE).override(200, 200).animate(R.anim.blink_splash).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AppViewHolder instances.
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }



    public class AppViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;

        /**
         * Both views are looked up once per holder, so each later bind skips searching the view
         * tree.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.appName1);
            iconView = itemView.findViewById(R.id.appIcon1);
        }
    }


    // Reports taps and long presses on the items of a RecyclerView.
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView,
                                         final ItemClickListener listener) {
            this.listener = listener;
            // onSingleTapUp returns true, so the detector reports true only for the up event that
            // ends a tap, which is the signal onInterceptTouchEvent waits for.
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // The child is found from the press coordinates, so a long press on
                            // empty space between cells reports nothing.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && listener != null) {
                                listener.onItemLongClick(childView, recyclerView.getChildPosition(childView));
                            }
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View childView = recyclerView.findChildViewUnder
                    (motionEvent.getX(), motionEvent.getY());
            // Because the checks short-circuit, the detector is only fed events that land on a
            // child while a listener is set.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(childView, recyclerView.getChildPosition(childView));
            }
            // Returning false never claims the gesture, so children and scrolling still get every
            // event and onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }


    /**
     * Receives the tapped child view and its position, for both short taps and long presses.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
