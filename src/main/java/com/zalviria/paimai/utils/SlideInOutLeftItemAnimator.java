/*
 * Replaces the default add and remove animations of a RecyclerView with horizontal slides that are
 * one list width long. New rows start a full list width to the left and glide to their place;
 * removed rows glide the same distance off to the left. Each animation reports its start and
 * finish to the base animator, as RecyclerView requires. The list is held so the slide distance
 * follows its current width.
 */
package com.zalviria.paimai.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** Added rows slide in from the left edge of the list; removed rows slide out to the left. */
public class SlideInOutLeftItemAnimator extends DefaultItemAnimator {

    private final RecyclerView recyclerView;

    public SlideInOutLeftItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Stops any slide still running on a recycled view before it is moved to its start
        // position, so two animations never fight over translationX.
        view.animate().cancel();
        // A negative offset of the full list width puts the row just past the left edge; with a
        // 1080 px wide list it starts at -1080.
        view.setTranslationX(-recyclerView.getWidth());
        dispatchAddStarting(holder);
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the listener so later animate() calls on this reused view do not report
                // this holder finished again.
                view.animate().setListener(null);
                view.setTranslationX(0);
                dispatchAddFinished(holder);
            }
        }).start();
        // Returning false tells RecyclerView the animation has already started, so
        // runPendingAnimations has nothing queued for it.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        dispatchRemoveStarting(holder);
        view.animate().translationX(-recyclerView.getWidth()).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        // A removed view may be recycled for another row, so its offset goes back
                        // to 0 once it is off screen.
                        view.setTranslationX(0);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // Stops the slide and puts the view back at offset 0 before the base class finishes its
        // own bookkeeping for this holder.
        item.itemView.animate().cancel();
        item.itemView.setTranslationX(0);
        super.endAnimation(item);
    }
}
