/*
 * Keeps the four state views in a fixed array, and each show call walks that array so only the
 * chosen view is visible. Views left unset in the Builder stay null and are skipped. An animation
 * resource left at 0 means the change happens without a fade.
 */
package app.client.core.shared.main.utils;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows one of a screen's states (loading, content, error, empty) and hides the others, fading
 * between them. The checkout view shows along with the content.
 */
public class StateLayout {
    private final View[] views;
    private final View checkout;
    private final int fadeIn;
    private final int fadeOut;

    private StateLayout(Builder builder) {
        // This order sets the indexes the show methods use: 0 loading, 1 content, 2 error, 3
        // empty.
        views = new View[]{builder.loading, builder.content, builder.error, builder.empty};
        checkout = builder.checkout;
        fadeIn = builder.fadeIn;
        fadeOut = builder.fadeOut;
    }

    public void showLoading() {
        show(views[0]);
    }

    public void showContent() {
        show(views[1]);
    }

    public void showError() {
        show(views[2]);
    }

    public void showEmpty() {
        show(views[3]);
    }

    /**
     * Example: showError passes views[2]. Loading, content and empty are hidden, error is shown,
     * and checkout is hidden because the shown view is not views[1].
     */
    private void show(View shown) {
        for (View view : views) {
            setShown(view, view == shown);
        }
        // Compared by reference; when both the content view and the requested state's view are
        // null, the two match and checkout is shown.
        setShown(checkout, shown == views[1]);
    }

    private void setShown(View view, boolean shown) {
        // Returns early when the view is already in the wanted state, so repeated calls start no
        // animation. VISIBLE counts as shown; INVISIBLE and GONE count as hidden.
        if (view == null || (view.getVisibility() == View.VISIBLE) == shown) {
            return;
        }
        int animation = shown ? fadeIn : fadeOut;
        if (animation != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animation));
        }
        // Hidden views become GONE, so they take no layout space.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private View loading;
        private View content;
        private View error;
        private View empty;
        private View checkout;
        private int fadeIn;
        private int fadeOut;

        public Builder loadingView(View view) {
            loading = view;
            return this;
        }

        public Builder contentView(View view) {
            content = view;
            return this;
        }

        public Builder errorView(View view) {
            error = view;
            return this;
        }

        public Builder emptyView(View view) {
            empty = view;
            return this;
        }

        public Builder checkoutView(View view) {
            checkout = view;
            return this;
        }

        public Builder fadeInAnimation(int animRes) {
            fadeIn = animRes;
            return this;
        }

        public Builder fadeOutAnimation(int animRes) {
            fadeOut = animRes;
            return this;
        }

        public StateLayout build() {
            return new StateLayout(this);
        }
    }
}
