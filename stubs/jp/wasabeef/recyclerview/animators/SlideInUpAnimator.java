// Stand-in for recyclerview-animators' SlideInUpAnimator (the served 1.1.0 predates the
// RecyclerView 28 item animator API): added items slide up into place.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideInUpAnimator extends DefaultItemAnimator {

    /**
     * Only added items move here, and they don't fade. The library's animator also fades them in,
     * and it slides removed items down as they fade out.
     */
    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setTranslationY(0);
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        holder.itemView.setTranslationY(0);
        super.endAnimation(holder);
    }
}
