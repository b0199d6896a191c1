package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the data it holds, in memory, starting from a few records of each kind. */
public class State {
    public final Map<String, News> news = new LinkedHashMap<>();
    public final Profile profile = new Profile("Anna", "Smith", 120, new Contact("+15550100", "PHONE", true));
    /** The confirmation code sent to each contact, by the contact's value. */
    public final Map<String, String> confirmationCodes = new HashMap<>();

    public State() {
        addNews(new News("news-1", "Summer menu", "Our summer menu is here", "Cold drinks and salads in every store.", "2026-06-01T09:00:00"));
        addNews(new News("news-2", "New store", "A new store opens", "Visit our new store on the high street.", "2026-07-15T10:30:00"));
    }

    public void addNews(News item) {
        news.put(item.newsId, item);
    }

    public static class News {
        public String newsId;
        public String title;
        public String h1;
        public String body;
        public String publishDate;

        public News(String newsId, String title, String h1, String body, String publishDate) {
            this.newsId = newsId;
            this.title = title;
            this.h1 = h1;
            this.body = body;
            this.publishDate = publishDate;
        }
    }

    public static class Profile {
        public String firstName;
        public String lastName;
        public int points;
        public List<Contact> contacts = new ArrayList<>();

        public Profile(String firstName, String lastName, int points, Contact contact) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.points = points;
            contacts.add(contact);
        }

        public Contact contact(String value) {
            for (Contact contact : contacts) {
                if (contact.value.equals(value)) {
                    return contact;
                }
            }
            return null;
        }
    }

    public static class Contact {
        public String value;
        public String type;
        public boolean confirmed;

        public Contact(String value, String type, boolean confirmed) {
            this.value = value;
            this.type = type;
            this.confirmed = confirmed;
        }
    }

    static <T> List<T> list(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        return list;
    }
}
