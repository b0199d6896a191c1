package app.client.android.core.common.message;

/** Messages a presenter shows on its screen. */
public interface MessageView {
    /**
     * For failures; showMessage takes text already written for the user.
     */
    void showErrorMessage(Throwable error);

    void showMessage(String title, String message);
}
