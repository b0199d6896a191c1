/*
 * Every screen built on this class starts the same way. onCreate sets the layout from
 * getLayoutResId and wires the toolbar if the layout has one. On a fresh start it then adds the
 * fragment from createFragment into fragment_container. After that, subclasses move between
 * fragments in that same container with addFragment, replaceFragment and popBackStack, and
 * getCurrentFragment reads whatever sits in it. The back arrow appears only when showsBackButton
 * returns true, and pressing it runs the normal back handling.
 */
package app.customer.mobile.core.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.mulholland.customer.R;

/**
 * The app's one base activity: a toolbar (when the layout has one) over a container that hosts one
 * fragment, the one {@link #createFragment()} gives on the first start.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This may return null, in which case the container starts empty and nothing is added.
     */
    protected abstract Fragment createFragment();

    protected abstract String getScreenName();

    /**
     * An override must still provide a fragment_container view, since every fragment call here
     * uses that id; the toolbar id is optional.
     */
    protected int getLayoutResId() {
        return R.layout.base_a;
    }

    public boolean showsBackButton() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // This must come after setContentView, because the toolbar is looked up in the layout that
        // call sets.
        setupToolbar();
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding it here again would put a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                // commitNow is used instead of commit so the fragment is attached before onCreate
                // returns, and getCurrentFragment finds it right away.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            }
        }
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setToolbar(toolbar);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (showsBackButton()) {
            showBackButton();
        }
    }

    public void showBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the system back: it pops the fragment back stack first and only
        // leaves the screen when the stack is empty.
        onBackPressed();
        return true;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void addFragment(Fragment fragment) {
        // The new fragment goes on top of the current one and is recorded, so back removes it
        // again and shows the one beneath.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment);
        // Without this entry the replaced fragment is dropped, and back does not bring it back.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    public void addToolbarButton(View button) {
        ViewGroup toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Gravity END places the button at the trailing edge of the toolbar.
            toolbar.addView(button, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // Hiding the keyboard needs a window token, which comes from the focused view; when
        // nothing has focus the call is skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
