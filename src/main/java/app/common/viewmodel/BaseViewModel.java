package app.common.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.mirotra.customer.core.common.application.Application;

/** A screen's view model, with the screen's saved state (its activity's extras on first start). */
public abstract class BaseViewModel extends AndroidViewModel {

    protected final SavedStateHandle savedStateHandle;

    public BaseViewModel(@NonNull android.app.Application application, SavedStateHandle savedStateHandle) {
        super(application);
        // Keys set here survive the process being killed and the screen restored.
        this.savedStateHandle = savedStateHandle;
    }

    public Application getApp() {
        // getApplication is generic, so the return type picks the app's Application class; a
        // different class throws ClassCastException here.
        return getApplication();
    }

    protected abstract String getTag();
}
