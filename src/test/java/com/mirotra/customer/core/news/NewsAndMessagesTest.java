/*
 * Drives the news and messages sections of MainActivity through Robolectric against the server
 * from TestSupport.server(), checking the rows that appear and the screens they open. Each test
 * launches a drawer section, waits on TestSupport.idleUntil with a condition on the views, and
 * then asserts texts. News rows are opened by clicking a row and building NewsActivity from the
 * intent that MainActivity recorded. The token in AuthSession is static state, so signOut clears
 * it after each test to keep one test's sign-in out of the next.
 */
package com.mirotra.customer.core.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.NavDrawerSection;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAndMessagesTest {

    @After
    public void signOut() {
        AuthSession.setAuthToken(null);
    }

    @Test
    public void newsListedAndTappedArticleShown() throws Exception {
        StandInServer server = TestSupport.server();
        MainActivity main = TestSupport.launch(NavDrawerSection.NEWS);
        LinearLayout list = main.findViewById(R.id.list);
        // The rows are filled in later, so the wait is on the row count; only once both rows exist
        // is the second row's text read.
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("New store", text(list.getChildAt(1)));

        NewsActivity news = open(main, list.getChildAt(0));
        TestSupport.idleUntil(() -> text(news.findViewById(R.id.news_heading)).equals("Our summer menu is here"));
        assertEquals("Cold drinks and salads in every store.", text(news.findViewById(R.id.news_body)));
        assertEquals("Summer menu", news.getTitle().toString());

        // Deletes the "news-2" entry from server state after the list is already on screen, so the
        // row is still there while its article is gone; opening the second row is then expected to
        // end in the not-found text.
        server.state.news.remove("news-2");
        NewsActivity gone = open(main, list.getChildAt(1));
        TestSupport.idleUntil(() -> text(gone.findViewById(R.id.state_text)).equals("News not found"));
    }

    @Test
    public void newsAnswerArrivingAfterTheSectionIsLeftIsDropped() throws Exception {
        StandInServer server = TestSupport.server();
        synchronized (server) { // the stand-in answers once the lock is let go
            // Launching and switching to STORES both happen while the lock is held, so the news
            // answer can only arrive after the section has been left. The test has no assertion of
            // its own and passes if idleUntilAnswered returns without an exception.
            TestSupport.launch(NavDrawerSection.NEWS).openSection(NavDrawerSection.STORES);
            TestSupport.idle();
        }
        TestSupport.idleUntilAnswered();
    }

    @Test
    public void signedInUsersMessagesListedWithTypesOrEmptyState() throws Exception {
        TestSupport.server();
        // The token must be set before the launch, because the messages section is fetched for the
        // signed-in user; the two rows asserted below are what this token is expected to get.
        AuthSession.setAuthToken("user-token");
        LinearLayout list = TestSupport.launch(NavDrawerSection.MESSAGES).findViewById(R.id.list);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("System", text(list.getChildAt(0).findViewById(R.id.message_type)));
        View gift = list.getChildAt(1);
        assertEquals("Promo code", text(gift.findViewById(R.id.message_type)));
        assertEquals("A gift", text(gift.findViewById(R.id.message_subject)));
        assertEquals("Promo code: COFFEE, valid for 7 days", text(gift.findViewById(R.id.message_promo_codes)));

        // A different token and a fresh launch are expected to return no messages, so the
        // empty-state text is shown instead of rows.
        AuthSession.setAuthToken("new-user-token");
        TextView state = TestSupport.launch(NavDrawerSection.MESSAGES).findViewById(R.id.state_text);
        TestSupport.idleUntil(() -> text(state).equals("You have no messages."));
    }

    /**
     * Clicking a row only makes MainActivity start an intent, which Robolectric records instead of
     * launching. idle() lets the click's work finish, and then NewsActivity is built from the
     * recorded intent.
     */
    private static NewsActivity open(MainActivity main, View row) {
        row.performClick();
        TestSupport.idle();
        return Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Casts without checking, so it throws ClassCastException for any view that is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
