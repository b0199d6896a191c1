/*
 * Each subclass gives its screen name, and helpers act only while a view and host exist. Rx work
 * started for the view goes into one composite, which is emptied when the view is destroyed.
 * Errors show as an alert that has a single OK button.
 */
package app.client.core.shared.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;

import com.mirotra.customer.core.common.network.NetworkErrors;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The app's one base fragment: it inflates the layout named by the "layoutIdArg" argument, then
 * hands the view to {@link #initViews(View)} before the subclass's own onViewCreated code runs.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * onDestroyView clears this composite rather than unsubscribing it, so it still accepts new
     * subscriptions when the view is created again.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract String getScreenName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, and a missing
        // "layoutIdArg" reads as 0, which names no layout.
        return inflater.inflate(requireArguments().getInt("layoutIdArg"), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs inside super.onViewCreated, so a subclass that overrides onViewCreated and calls
        // super first has initViews done before its own code.
        initViews(view);
    }

    protected void initViews(View view) {
    }

    public View findView(int id) {
        // Null before onCreateView, after onDestroyView, or when no child has the id.
        return getView() == null ? null : getView().findViewById(id);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public boolean hasView() {
        // A fragment can stay added after its view is destroyed, so both conditions are checked.
        return isAdded() && getView() != null;
    }

    public boolean shouldHandleBackPress() {
        return false;
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is another activity type, and returns null while
        // detached.
        return (BaseActivity) getActivity();
    }

    public void hideKeyboard() {
        // instanceof is false for null, so nothing happens while detached or hosted by another
        // activity type.
        if (getActivity() instanceof BaseActivity) {
            getBaseActivity().hideKeyboard();
        }
    }

    /** Readies the screen when it shows (again): no keyboard left open from the screen before. */
    public void prepareScreen() {
        hideKeyboard();
    }

    public void registerDialog(DialogFragment dialog) {
        // Makes this fragment the dialog's target with request code 0, so the dialog can send its
        // results back here.
        dialog.setTargetFragment(this, 0);
    }

    public void showError(NetworkErrors.Description error) {
        // Skipped while detached, because the builder needs an activity context.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setTitle(error.title).setMessage(error.getText())
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before super, so callbacks stop before the views are released.
        subscriptions.clear();
        super.onDestroyView();
    }
}
